/*
 * Checks a day count typed into a dialog's EditText. After an ad step, it stores the count in the
 * settings activity's preferences and shows it on the settings screen. Empty text and zero only
 * get a toast; any other value goes through AdManager, and its callback does the saving.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.ads.AdCallback;
import app.ads.AdManager;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_SettingActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

public class AutoDeleteDaysClickListener implements View.OnClickListener {
    private final CMTFAL2207_2207_SettingActivity activity;
    private final EditText text;
    private final Dialog dialog;

    public AutoDeleteDaysClickListener(CMTFAL2207_2207_SettingActivity activity, EditText text, Dialog dialog) {
        this.activity = activity;
        this.text = text;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Trimming lets " 7 " count as 7, and it sends input that is only whitespace into the
        // empty branch.
        String days = text.getText().toString().trim();
        if (days.isEmpty()) {
            Toast.makeText(activity, "Please enter days", Toast.LENGTH_SHORT).show();
        } else {
            // Zero days, however many zero digits are typed, is refused. The stored value and the
            // label both parse the same trimmed text, so "7" gives 7 and "7 Days".
            if (Integer.parseInt(days) == 0) {
                Toast.makeText(activity, "Invalid days", Toast.LENGTH_SHORT).show();
            } else {
                // Saving and the label update wait in onDone, but the dialog is dismissed as soon
                // as showAd returns, so closing it does not depend on the callback having run.
                AdManager.getInstance(activity).showAd(R.mipmap.ad_ic_launcher, activity, new AdCallback() {
                    @Override
                    public void onDone() {
                        activity.appPrefs.editor.putInt("AUTO_DELETE_DAY", Integer.parseInt(days)).commit();
                        activity.views.autoDeleteDaysText.setText(Integer.parseInt(days) + " Days");
                    }
                }, "", AdManager.defaultAdId);

                dialog.dismiss();
            }
        }
    }
}
