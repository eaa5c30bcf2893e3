/*
 * Settings screen for intruder photos and their auto-delete period. Each of the three switches
 * takes its state from AppLockPrefs when the screen opens. A tap reads the flag again, writes its
 * negation under the switch's key and redraws the image. The days row opens a dialog whose OK
 * listener receives the EditText and handles the value typed in.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import app.listeners.AutoDeleteDaysClickListener;
import app.listeners.SettingBackClickListener;
import app.listeners.SettingDialogDismissListener;
import app.lock.AppLockPrefs;
import ui.binding.SettingsBinding;

/**
 * Vault and intruder settings: intruder photos on or off, on failed and on successful unlocks, and
 * after how many days the lock service deletes them (only while intruder photos are on).
 */
public class CMTFAL2207_2207_SettingActivity extends AppCompatActivity {

    public SettingsBinding views;
    public AppLockPrefs appPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmtfal2207_2207_activity_setting);
        views = SettingsBinding.bind(findViewById(android.R.id.content));
        appPrefs = new AppLockPrefs(this);
        views.backButton.setOnClickListener(new SettingBackClickListener(this));
        // For a stored value of 7 this reads "7 Days"; the text is set only here, in onCreate.
        views.autoDeleteDaysText.setText(appPrefs.getAutoDeleteDay() + " Days");
        views.autoDeleteEntry.setOnClickListener(v -> showAutoDeleteDialog());
        showSwitch(views.intruderSwitch, appPrefs.isTheifEnabled());
        showSwitch(views.wrongPhotoSwitch, appPrefs.isUnsuccUnlockEnabled());
        showSwitch(views.rightPhotoSwitch, appPrefs.isSuccUnlockEnabled());
        // The current flag is read from prefs at tap time, so each tap flips whatever is stored;
        // for example, on then tap gives off.
        views.intruderSwitch.setOnClickListener(v -> toggle(views.intruderSwitch, "THEIF_ENABLE", appPrefs.isTheifEnabled()));
        views.wrongPhotoSwitch.setOnClickListener(v -> toggle(views.wrongPhotoSwitch, "UNSUCC_UNLOCK_ENABLE", appPrefs.isUnsuccUnlockEnabled()));
        views.rightPhotoSwitch.setOnClickListener(v -> toggle(views.rightPhotoSwitch, "SUCC_UNLOCK_ENABLE", appPrefs.isSuccUnlockEnabled()));
    }

    private void toggle(ImageView view, String key, boolean enabled) {
        // commit writes synchronously, so the next read of the flag returns the new value.
        appPrefs.editor.putBoolean(key, !enabled).commit();
        // The image follows the value just written, without reading prefs again.
        showSwitch(view, !enabled);
    }

    private void showSwitch(ImageView view, boolean on) {
        view.setImageResource(on ? R.drawable.cmtfal2207_2207_switch_on_btn_purple : R.drawable.cmtfal2207_2207_switch_off_btn);
    }

    public void showAutoDeleteDialog() {
        Dialog dialog = new Dialog(this, R.style.cmtfal2207_2207_MyDialog);
        dialog.setContentView(R.layout.cmtfal2207_2207_dialog_auto_delete);
        // Handed to the OK listener, which reads the typed days from it.
        EditText daysText = dialog.findViewById(R.id.Cmtfal22072207etDays);
        dialog.findViewById(R.id.Cmtfal22072207tvOk).setOnClickListener(new AutoDeleteDaysClickListener(this, daysText, dialog));
        dialog.findViewById(R.id.Cmtfal22072207tvCancel).setOnClickListener(new SettingDialogDismissListener(this, dialog));
        dialog.show();
    }
}
