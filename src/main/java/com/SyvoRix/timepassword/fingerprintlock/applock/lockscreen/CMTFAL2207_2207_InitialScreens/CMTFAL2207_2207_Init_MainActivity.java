/*
 * Shows the home layout and gives each of its two buttons a listener that holds this activity. The
 * listeners, not this screen, run the ad and open the main screen in the chosen mode.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_InitialScreens;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import app.initscreen.listeners.AdMainScreenTypeThreeListener;
import app.initscreen.listeners.AdMainScreenTypeTwoListener;

/**
 * The app's home: its two buttons open the main screen in mode 2 or 3, each after an ad.
 */
public class CMTFAL2207_2207_Init_MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first because findViewById below looks the buttons up in it.
        setContentView(R.layout.cmtfal2207_2207_activity_init_main);
        findViewById(R.id.Cmtfal22072207btnTypeTwo).setOnClickListener(new AdMainScreenTypeTwoListener(this));
        findViewById(R.id.Cmtfal22072207btnTypeThree).setOnClickListener(new AdMainScreenTypeThreeListener(this));
    }
}
