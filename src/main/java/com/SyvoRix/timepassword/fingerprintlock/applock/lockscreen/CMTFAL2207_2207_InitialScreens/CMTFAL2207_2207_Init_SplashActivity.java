package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_InitialScreens;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import app.initscreen.listeners.SplashCountdownTimer;
import app.initscreen.listeners.SplashFinishCallback;
import ui.binding.SplashBinding;

/**
 * The launcher: counts down, then shows its skip button.
 */
public class CMTFAL2207_2207_Init_SplashActivity extends AppCompatActivity {

    public SplashBinding binding;

    /**
     * Seconds left on the countdown; 0 once it has ended.
     */
    public long secondsLeft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmtfal2207_2207_activity_splash);
        binding = SplashBinding.bind(findViewById(android.R.id.content));
        SplashFinishCallback finishCallback = new SplashFinishCallback(this);
        binding.skipButton.setOnClickListener(v -> finishCallback.onDone());
        new SplashCountdownTimer(this, 5000, 1000).start();
    }

    /**
     * Leaves the splash for the next screen of the start path.
     */
    public void openNextScreen() {
    }
}
