/*
 * Click handler for the zero key of the screen-lock PIN setup screen. It forwards the binding's
 * keyTen view to onKeyPressed on SetSLockPin instead of acting on the clicked view.
 */
package app.listeners2;

import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_SetSLockPin;

/**
 * Passes keyTen (the 0 key) to onKeyPressed, so every digit key shares one entry handler.
 */
public class PinKeyZeroClickListener implements View.OnClickListener {
    public final CMTFAL2207_2207_SetSLockPin pin;

    public PinKeyZeroClickListener(CMTFAL2207_2207_SetSLockPin pin) {
        this.pin = pin;
    }

    @Override
    public void onClick(View view) {
        // The view passed to onClick is ignored, and keyTen is read from pin.binding anew on each
        // click.
        pin.onKeyPressed(pin.binding.keyTen);
    }
}
