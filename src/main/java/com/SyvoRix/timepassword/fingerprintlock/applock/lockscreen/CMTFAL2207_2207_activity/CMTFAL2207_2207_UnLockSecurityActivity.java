/*
 * Lets the user pick the stored attempt limit. onCreate shows the current value, and a tap on the
 * row opens showOptionDialog. A radio tap then goes to chooseOption, which saves the number, syncs
 * the four checks and the label, and closes the dialog.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity;

import android.os.Bundle;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import app.listeners.UnLockOptionTwoListener;
import app.lock.AppLockPrefs;
import app.view.OptionDialog;
import ui.binding.UnLockSecurityBinding;

/**
 * Unlock security: how many wrong attempts (1 to 4) a lock screen counts before it takes the
 * intruder photo (UNLOCK_ATTEMPT_LIMIT).
 */
public class CMTFAL2207_2207_UnLockSecurityActivity extends AppCompatActivity {

    public AppLockPrefs prefs;
    public UnLockSecurityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmtfal2207_2207_activity_unlock_security);
        binding = UnLockSecurityBinding.bind(findViewById(android.R.id.content));
        prefs = new AppLockPrefs(this);
        binding.ivBack.setOnClickListener(v -> onBackPressed());
        binding.lytAttempts.setOnClickListener(v -> showOptionDialog());
        applyUnlockOption(prefs.getUnlockAttemptLimit());
    }

    /** Shows the chosen attempt limit. */
    public void applyUnlockOption(int limit) {
        binding.tvAttemptLimit.setText(getString(R.string.cmtfal2207_2207_attempts_value, limit));
    }

    /** The four limits as radio options, the stored one checked; a tap stores it and closes. */
    public OptionDialog showOptionDialog() {
        OptionDialog dialog = new OptionDialog(this);
        dialog.setContentView(R.layout.cmtfal2207_2207_dialog_unlock_option);
        // The order of this array fixes the mapping: index i stands for limit i + 1.
        RadioButton[] options = {dialog.findViewById(R.id.Cmtfal22072207rb1), dialog.findViewById(R.id.Cmtfal22072207rb2),
                dialog.findViewById(R.id.Cmtfal22072207rb3), dialog.findViewById(R.id.Cmtfal22072207rb4)};
        int limit = prefs.getUnlockAttemptLimit();
        for (int i = 0; i < options.length; i++) {
            // A stored value outside 1 to 4 leaves every option unchecked.
            options[i].setChecked(limit == i + 1);
            // Copied into a per-iteration local so that each lambda captures its own option number
            // rather than the loop counter.
            int option = i + 1;
            options[i].setOnClickListener(v -> chooseOption(option, options, dialog));
        }
        // Replaces the listener just set on the second option, so a tap on option 2 goes to
        // UnLockOptionTwoListener instead of chooseOption.
        options[1].setOnClickListener(new UnLockOptionTwoListener(this, options[0], options[1], options[2], options[3], dialog));
        dialog.show();
        return dialog;
    }

    /** Option n: limit n, as UnLockOptionTwoListener does for option 2. */
    public void chooseOption(int option, RadioButton[] options, OptionDialog dialog) {
        // The limit is saved first. The checks and the label then follow the option argument, not
        // a fresh read of prefs.
        prefs.setUnlockAttemptLimit(option);
        for (int i = 0; i < options.length; i++) {
            options[i].setChecked(i + 1 == option);
        }
        applyUnlockOption(option);
        dialog.cancel();
    }
}
