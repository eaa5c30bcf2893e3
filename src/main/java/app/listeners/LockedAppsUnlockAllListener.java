/*
 * Builds and shows a confirmation dialog for unlocking every app listed on the locked-apps screen.
 * When the list has entries, the dialog is created, a native ad is loaded into it, and its title
 * and texts are set. Its three controls are then wired to listeners: the confirm text gets the
 * animated listener, and the close icon and cancel text get dismiss listeners. With an empty list,
 * only a toast is shown.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import app.ads.AdManager;
import util.ViewInflater;
import util.KeyboardUtil;
import app.lock.AppState;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_LockedAppsListActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

public class LockedAppsUnlockAllListener implements View.OnClickListener {
    public final CMTFAL2207_2207_LockedAppsListActivity activity;

    public LockedAppsUnlockAllListener(CMTFAL2207_2207_LockedAppsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The check uses the full appList, not the search-filtered view, so an active search does
        // not hide apps from this count.
        if (activity.appList.size() != 0) {
            // Clearing the search box before the dialog opens means that, when the dialog closes,
            // the list is back to its unfiltered state.
            activity.binding.searchBox.setText("");
            KeyboardUtil.hideKeyboard(activity);
            final Dialog dialog = new Dialog(activity, R.style.cmtfal2207_2207_MyDialog);
            // The no-title feature must be requested before any content is set, so it comes before
            // setUpDialog.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            ViewInflater.setupDialog(0, dialog.getWindow(), dialog, false, R.layout.cmtfal2207_2207_dialog_all_lock);
            // The ad goes into the dialog's own container, so the layout must be inflated before
            // findViewById can find it.
            AdManager.getInstance(activity).loadNativeAd(dialog.findViewById(R.id.Cmtfal22072207native_container), "EFEBEB", "1", AdManager.nativeAdIds[1], "", 0);
            TextView tvTitle = dialog.findViewById(R.id.Cmtfal22072207tvTitle);
            ImageView ivClose = dialog.findViewById(R.id.Cmtfal22072207tvClose);
            TextView tvInfo = dialog.findViewById(R.id.Cmtfal22072207tvInfo);
            TextView tvLock = dialog.findViewById(R.id.Cmtfal22072207tvLock);
            TextView tvCancel = dialog.findViewById(R.id.Cmtfal22072207tvCancel);
            tvTitle.setText("UnLock All Apps");
            tvInfo.setText("Are you sure Unlock All Apps");
            tvLock.setText("UnLocked All");
            // The confirm text is passed in along with the dialog, so its listener can act on
            // both.
            tvLock.setOnClickListener(new LockedAppsAnimatedClickListener(activity, tvLock, dialog));
            ivClose.setOnClickListener(new LockedAppsDismissClickListener(activity, dialog));
            tvCancel.setOnClickListener(new LockedAppsDismissListener(activity, dialog));
            dialog.show();
            // Returning early keeps the no-apps toast below from also showing.
            return;
        }
        AppState.showToast(this.activity, "No app found");
    }
}
