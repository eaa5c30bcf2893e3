/*
 * Tells the GridLayoutManager how many columns each item of the MPin themes list spans, based on
 * the view type that the activity's adapter reports for that position.
 */
package app.listeners2;

import androidx.recyclerview.widget.GridLayoutManager;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_MPinThemesActivity;

public class MPinThemesSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final CMTFAL2207_2207_MPinThemesActivity activity;
    public final GridLayoutManager manager;

    public MPinThemesSpanSizeLookup(CMTFAL2207_2207_MPinThemesActivity activity, GridLayoutManager manager) {
        this.activity = activity;
        this.manager = manager;
    }

    @Override
    public int getSpanSize(int position) {
        // The adapter is read from the activity on every call, so it must be assigned before any
        // layout pass runs.
        int type = activity.adapter.getItemViewType(position);
        // Type 0 spans all manager.getSpanCount() columns and type 1 takes a single column.
        if (type == 0) {
            return manager.getSpanCount();
        }
        if (type == 1) {
            return 1;
        }
        return -1;
    }
}
