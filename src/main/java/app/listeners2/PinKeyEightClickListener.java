/*
 * Forwards a click to SetSLockPin.onKeyPressed, always passing the binding's keyEight view as the
 * argument rather than the view that was clicked.
 */
package app.listeners2;

import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_SetSLockPin;

public class PinKeyEightClickListener implements View.OnClickListener {
    public final CMTFAL2207_2207_SetSLockPin pin;

    public PinKeyEightClickListener(CMTFAL2207_2207_SetSLockPin pin) {
        this.pin = pin;
    }

    @Override
    public void onClick(View view) {
        pin.onKeyPressed(pin.binding.keyEight);
    }
}
