package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_InitialScreens;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

/**
 * The start screen: accepting the privacy terms (IsFirstTimePrivacy) and Start lead into the app.
 */
public class CMTFAL2207_2207_Init_StartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmtfal2207_2207_activity_init_start);
        findViewById(R.id.Cmtfal22072207btnStart).setOnClickListener(v -> {
            getSharedPreferences(getPackageName() + getString(R.string.cmtfal2207_2207_app_name), Context.MODE_PRIVATE)
                    .edit().putBoolean("IsFirstTimePrivacy", false).commit();
            openHome(this);
            finish();
        });
    }

    /**
     * Opens the app's home: once a lock is set up, the app's own unlock screen of the lock in use
     * (pattern when pattern lock is on and PIN lock is off or lock type 0 was chosen, else PIN) in
     * the stored style (THEME_NO 1 colour, 2 custom image, else plain; patterns have no custom
     * screen); Init_MainActivity when no lock is set up.
     */
    public static void openHome(Activity from) {
        app.lock.AppLockPrefs prefs = new app.lock.AppLockPrefs(from);
        int style = prefs.getThemeNo();
        Class<?> screen = CMTFAL2207_2207_Init_MainActivity.class;
        if (prefs.isPatternLock() && (!prefs.isPinLock() || prefs.preferences.getInt("LOCK_TYPE", -1) == 0)) {
            screen = style == 1 ? com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen.CMTFAL2207_2207_ColorPatternActivity.class
                    : com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen.CMTFAL2207_2207_PatternActivity.class;
        } else if (prefs.isPinLock()) {
            screen = style == 1 ? com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen.CMTFAL2207_2207_ColorPinActivity.class
                    : style == 2 ? com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen.CMTFAL2207_2207_CustomPinActivity.class
                    : com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen.CMTFAL2207_2207_PinActivity.class;
        }
        from.startActivity(new Intent(from, screen));
    }
}
