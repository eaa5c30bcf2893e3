/*
 * Shows a filter popup on the CMTFAL2207_2207_WhoUnlocked screen and reloads the list in the
 * chosen mode. The mode is 0 for menu_All, 1 for menu_success and 2 for menu_wrong.
 */
package app.listeners;

import android.view.MenuItem;
import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_WhoUnlocked;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import androidx.appcompat.widget.PopupMenu;

public class WhoUnlockedFilterClickListener implements View.OnClickListener {

    private final CMTFAL2207_2207_WhoUnlocked activity;

    public WhoUnlockedFilterClickListener(CMTFAL2207_2207_WhoUnlocked activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // resetSelection runs on every tap, before the menu even shows, whether or not a filter is
        // then picked.
        activity.resetSelection();

        PopupMenu popupMenu = new PopupMenu(activity, activity.views.filterHolder.anchor);
        popupMenu.getMenuInflater().inflate(R.menu.cmtfal2207_2207_popup_filter, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.Cmtfal22072207menu_All) {
                    activity.filterMode = 0;
                    // Each choice sets filterMode before a new LoadUnlockedTask is created, so the
                    // task is always started after the mode changes.
                    activity.new LoadUnlockedTask().execute(new Void[0]);
                } else if (item.getItemId() == R.id.Cmtfal22072207menu_success) {
                    activity.filterMode = 1;
                    activity.new LoadUnlockedTask().execute(new Void[0]);
                } else if (item.getItemId() == R.id.Cmtfal22072207menu_wrong) {
                    activity.filterMode = 2;
                    activity.new LoadUnlockedTask().execute(new Void[0]);
                }
                // Returning true marks the click as handled for every item, including ids that
                // match no branch and change nothing.
                return true;
            }
        });
        popupMenu.show();
    }
}
