/*
 * Shows the premium offer. Its close button is the only way on: it records the offer as seen, asks
 * openOnboarding for the next screen, and finishes so that back does not return here.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_InitialScreens;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

/**
 * The premium offer, shown the first time only (IsFirstTimePreminum); closing it goes on to the next onboarding screen.
 */
public class CMTFAL2207_2207_Init_PremiummActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmtfal2207_2207_activity_init_premium);
        findViewById(R.id.Cmtfal22072207btnClose).setOnClickListener(v -> {
            // The prefs file name is the package name plus the app name, the same file
            // openOnboarding reads. commit stores the flag before moving on.
            getSharedPreferences(getPackageName() + getString(R.string.cmtfal2207_2207_app_name), Context.MODE_PRIVATE)
                    .edit().putBoolean("IsFirstTimePreminum", false).commit();
            CMTFAL2207_2207_Init_SplashActivity.openOnboarding(this);
            finish();
        });
    }
}
