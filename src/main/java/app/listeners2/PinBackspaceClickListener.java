/*
 * Removes the last entered PIN digit by editing SetSLockPin's public fields directly. It trims
 * enteredPin, empties the matching dot, and vibrates if that setting is enabled.
 */
package app.listeners2;

import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_SetSLockPin;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

public class PinBackspaceClickListener implements View.OnClickListener {
    public final CMTFAL2207_2207_SetSLockPin pin;

    public PinBackspaceClickListener(CMTFAL2207_2207_SetSLockPin pin) {
        this.pin = pin;
    }

    @Override
    public void onClick(View view) {
        // The click is ignored while inputLocked is set or when nothing has been entered, so
        // substring never runs on an empty PIN.
        if (!pin.inputLocked && pin.enteredPin.length() > 0) {
            pin.binding.pinLayout.setAnimation(pin.pinAnimation);
            pin.enteredPin = pin.enteredPin.substring(0, pin.enteredPin.length() - 1);
            // The new length indexes the dot that was just vacated: "123" becomes "12", and
            // dots[2] is emptied.
            pin.dots[pin.enteredPin.length()].setImageResource(R.drawable.cmtfal2207_2207_empty_dot_screenlock);
            if (pin.prefs.isLockscreenVibrateEnabled()) {
                pin.vibrator.vibrate(20);
            }
        }
    }
}
