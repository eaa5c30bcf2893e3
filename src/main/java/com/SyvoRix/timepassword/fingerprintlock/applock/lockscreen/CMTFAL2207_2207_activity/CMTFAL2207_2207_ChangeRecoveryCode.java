/*
 * Takes a new recovery code from a text field and stores it, refusing an empty entry with a toast
 * and otherwise closing once it is saved. The saved keys are the ones the forgot-password screen
 * checks.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import app.listeners.ChangeRecoveryBackClickListener;
import app.lock.AppLockPrefs;
import ui.binding.RecoveryCodeBinding;
import util.KeyboardUtil;

/**
 * Replaces the stored recovery code with a new one.
 */
public class CMTFAL2207_2207_ChangeRecoveryCode extends AppCompatActivity {

    public AppLockPrefs prefs;
    public RecoveryCodeBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmtfal2207_2207_activity_change_recovery_code);
        binding = RecoveryCodeBinding.bind(findViewById(android.R.id.content));
        prefs = new AppLockPrefs(this);
        binding.ivBack.setOnClickListener(new ChangeRecoveryBackClickListener(this));
        binding.btnSave.setOnClickListener(v -> saveCode());
    }

    /** Stores the typed code (trimmed; empty is refused) as the recovery code and closes. */
    public void saveCode() {
        // Trimming means an entry of only spaces counts as empty, so "  " is refused while " 1234
        // " is stored as "1234".
        String code = binding.etRecoveryCode.getText().toString().trim();
        if (code.isEmpty()) {
            Toast.makeText(this, R.string.cmtfal2207_2207_enter_recovery_code, Toast.LENGTH_SHORT).show();
            return;
        }
        KeyboardUtil.hideKeyboard(this);
        prefs.editor.putString("RECOVERY_CODE", code);
        prefs.editor.putBoolean("ISSET_RECOVERY_CODE", true);
        // commit() writes both keys together and synchronously, before finish() ends the screen.
        prefs.editor.commit();
        Toast.makeText(this, R.string.cmtfal2207_2207_recovery_code_changed, Toast.LENGTH_SHORT).show();
        finish();
    }
}
