/*
 * Click handler for the second of four radio options in the unlock-security dialog. It writes 2 as
 * the unlock attempt limit in the activity's prefs, checks option two and clears the other three,
 * tells the activity to apply option 2 and cancels the dialog. The four buttons and the dialog are
 * given by whoever builds the dialog. The listener itself keeps no state between clicks.
 */
package app.listeners;

import android.view.View;
import android.widget.RadioButton;

import app.view.OptionDialog;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_UnLockSecurityActivity;

/**
 * Handles the second of four radio options in the option dialog. It stores the choice, shows it in
 * the buttons and closes the dialog.
 */
public class UnLockOptionTwoListener implements View.OnClickListener {
    public final CMTFAL2207_2207_UnLockSecurityActivity activity;
    public final RadioButton option1Button;
    public final RadioButton option2Button;
    public final RadioButton option3Button;
    public final RadioButton option4Button;
    public final OptionDialog dialog;

    /**
     * option1Button to option4Button must be the same instances shown in dialog, in order, or the
     * checked state the user sees will not match the stored limit.
     */
    public UnLockOptionTwoListener(CMTFAL2207_2207_UnLockSecurityActivity activity,
                                   RadioButton option1Button,
                                   RadioButton option2Button,
                                   RadioButton option3Button,
                                   RadioButton option4Button,
                                   OptionDialog dialog) {
        this.activity = activity;
        this.option1Button = option1Button;
        this.option2Button = option2Button;
        this.option3Button = option3Button;
        this.option4Button = option4Button;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The value stored here must match the one passed to applyUnlockOption below.
        activity.prefs.setUnlockAttemptLimit(2);
        // All four buttons are set by hand so that exactly one shows as checked.
        option1Button.setChecked(false);
        option2Button.setChecked(true);
        option3Button.setChecked(false);
        option4Button.setChecked(false);
        // This runs after the pref write and the button updates, so by the time the activity
        // applies option 2 all three are already consistent.
        activity.applyUnlockOption(2);
        // Dialog.cancel also fires any cancel listener set on the dialog before dismissing it,
        // unlike the dismiss used by the other dialog listeners.
        dialog.cancel();
    }
}
