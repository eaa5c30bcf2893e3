/*
 * Shows the skip screen. Its button adds one to IsSkipCount, asks openOnboarding for the next
 * screen, and finishes so that back does not return here.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_InitialScreens;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

/**
 * Shown once after the permission screen; counts itself in IsSkipCount and goes on to the next onboarding screen.
 */
public class CMTFAL2207_2207_Init_SkipActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmtfal2207_2207_activity_init_skip);
        findViewById(R.id.Cmtfal22072207btnSkip).setOnClickListener(v -> {
            SharedPreferences pref = getSharedPreferences(getPackageName() + getString(R.string.cmtfal2207_2207_app_name), Context.MODE_PRIVATE);
            // openOnboarding picks this screen only while the count is 0. After one tap the count
            // goes from 0 to 1, and the flow moves on to Premium or the home.
            pref.edit().putInt("IsSkipCount", pref.getInt("IsSkipCount", 0) + 1).commit();
            CMTFAL2207_2207_Init_SplashActivity.openOnboarding(this);
            finish();
        });
    }
}
