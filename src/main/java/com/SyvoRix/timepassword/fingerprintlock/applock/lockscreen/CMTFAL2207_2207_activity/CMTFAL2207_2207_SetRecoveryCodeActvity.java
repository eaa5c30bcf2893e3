/*
 * Screen where the user sets a recovery code. Save is handled by RecoveryCodeSubmitListener, which
 * the click animation precedes. Back leaves directly only once a code is stored; otherwise it
 * opens a Yes/No dialog. finish is overridden, so every call to it, from any listener, opens the
 * init screen when this activity is the only one left in its task.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_InitialScreens.CMTFAL2207_2207_Init_MainActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import app.listeners.RecoveryCodeDialogCloseListener;
import app.listeners.RecoveryCodeDialogDismissListener;
import app.listeners.RecoveryCodeSubmitListener;
import app.lock.AppLockPrefs;
import ui.binding.RecoveryCodeBinding;

/**
 * Recovery-code set-up, after the first lock set-up or the first unlock without a code. Save
 * (RecoveryCodeSubmitListener) stores the code; Back without a stored code asks before leaving.
 */
public class CMTFAL2207_2207_SetRecoveryCodeActvity extends AppCompatActivity {

    public AppLockPrefs prefs;
    public RecoveryCodeBinding binding;
    /** Played on the save button; the submit listener goes on when it ends. */
    public Animation clickAnimation;
    public ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmtfal2207_2207_activity_set_recovery_code);
        binding = RecoveryCodeBinding.bind(findViewById(android.R.id.content));
        prefs = new AppLockPrefs(this);
        clickAnimation = AnimationUtils.loadAnimation(this, R.anim.cmtfal2207_2207_btnclick);
        // The listener gets the whole activity, so it can reach prefs, binding, clickAnimation and
        // progressDialog.
        binding.btnSave.setOnClickListener(new RecoveryCodeSubmitListener(this));
    }

    /** Without a stored code, asks whether to leave anyway (Yes closes the screen, No stays). */
    @Override
    public void onBackPressed() {
        // Once a code is stored, Back works as usual.
        if (prefs.isRecoveryCodeSet()) {
            super.onBackPressed();
            return;
        }
        Dialog dialog = new Dialog(this, R.style.cmtfal2207_2207_MyDialog);
        // No title bar, and a transparent window background, so only the layout's own shape shows.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.cmtfal2207_2207_dialog_recovery_exit);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.findViewById(R.id.Cmtfal22072207tvYes).setOnClickListener(new RecoveryCodeDialogCloseListener(this, dialog));
        dialog.findViewById(R.id.Cmtfal22072207tvNo).setOnClickListener(new RecoveryCodeDialogDismissListener(this, dialog));
        dialog.show();
    }

    /**
     * When this screen is the last of its task (an unlock screen opened it and closed the rest),
     * leaving it opens the main screen instead of closing the app.
     */
    @Override
    public void finish() {
        // Checked before super.finish, while this activity still roots the task; for example, when
        // an unlock screen left it alone in the task, leaving starts Init_MainActivity so the app
        // stays open.
        if (isTaskRoot()) {
            startActivity(new Intent(this, CMTFAL2207_2207_Init_MainActivity.class));
        }
        super.finish();
    }
}
