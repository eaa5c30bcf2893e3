/*
 * Flips the secure vault setting from inside the onDone callback of the interstitial ad call, so
 * nothing changes until that callback runs. The setting is read when the callback runs. Each
 * branch then updates three things to the opposite value: the switch image, the stored
 * VAULT_ENABLE flag and the static LockState.vaultEnabled field. Each branch also shows a short
 * toast naming the new state.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import app.ads.AdCallback;
import app.ads.AdManager;
import app.lock.LockState;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_AdvancedActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

public class AdvancedVaultToggleListener implements View.OnClickListener {
    public final CMTFAL2207_2207_AdvancedActivity activity;

    public AdvancedVaultToggleListener(CMTFAL2207_2207_AdvancedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AdManager.getInstance(activity).showInterstitial(R.mipmap.ad_ic_launcher, activity, new AdCallback() {
            @Override
            public void onDone() {
                if (activity.prefs.isVaultEnabled()) {
                    activity.binding.vaultSwitch.setImageResource(R.drawable.cmtfal2207_2207_switch_off_btn);
                    activity.prefs.editor.putBoolean("VAULT_ENABLE", false);
                    activity.prefs.editor.commit();
                    // The static field mirrors the stored flag; if only one of them were updated,
                    // the two would disagree until the next toggle.
                    LockState.vaultEnabled = false;
                    Toast.makeText(activity, "Secure Vault Disable", Toast.LENGTH_SHORT).show();
                } else {
                    activity.binding.vaultSwitch.setImageResource(R.drawable.cmtfal2207_2207_switch_on_btn_green);
                    activity.prefs.editor.putBoolean("VAULT_ENABLE", true);
                    activity.prefs.editor.commit();
                    // Setting true here keeps the in-memory flag in step with the value just
                    // committed.
                    LockState.vaultEnabled = true;
                    Toast.makeText(activity, "Secure Vault Enable", Toast.LENGTH_SHORT).show();
                }
            }
        }, "", AdManager.adScreenName);
    }
}
