/*
 * Supplies the per-item column span for the MoreThemes grid, deciding each span from the adapter's
 * view type at that position.
 */
package app.listeners2;

import androidx.recyclerview.widget.GridLayoutManager;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_MoreThemes;

public class MoreThemesSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final CMTFAL2207_2207_MoreThemes themes;
    public final GridLayoutManager manager;

    public MoreThemesSpanSizeLookup(CMTFAL2207_2207_MoreThemes themes, GridLayoutManager manager) {
        this.themes = themes;
        this.manager = manager;
    }

    @Override
    public int getSpanSize(int position) {
        // With a span count of 2, a type 0 item fills a whole row, while two type 1 items sit side
        // by side on one row.
        int type = themes.adapter.getItemViewType(position);
        // Type 0 spans all manager.getSpanCount() columns and type 1 takes one column.
        if (type == 0) {
            return manager.getSpanCount();
        }
        if (type == 1) {
            return 1;
        }
        return -1;
    }
}
