/*
 * Finds the screen-lock settings views once and keeps them in final fields: three rows typed as
 * TextView and four switch images.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

/**
 * Views of the screen-lock settings: the back arrow, the PIN, pattern and system-lock rows, and
 * the four switch images.
 */
public final class SLockSettingBinding {
    public final ImageView ivBack;
    /**
     * The row fields are named differently from their ids: setPinRow comes from tvSetPin,
     * setPatternRow from tvSetPattern and setNewPasswordRow from tvSetNewPassword.
     */
    public final TextView setPinRow;
    public final TextView setPatternRow;
    public final TextView setNewPasswordRow;
    /**
     * patternSwitch is read from the patternSwitch id, the same id LockSecurityBinding reads for
     * its own patternSwitch.
     */
    public final ImageView patternSwitch;
    public final ImageView soundSwitch;
    public final ImageView vibrateSwitch;
    public final ImageView timeFormatSwitch;

    public SLockSettingBinding(ImageView ivBack, TextView setPinRow, TextView setPatternRow, TextView setNewPasswordRow,
                               ImageView patternSwitch, ImageView soundSwitch, ImageView vibrateSwitch, ImageView timeFormatSwitch) {
        this.ivBack = ivBack;
        this.setPinRow = setPinRow;
        this.setPatternRow = setPatternRow;
        this.setNewPasswordRow = setNewPasswordRow;
        this.patternSwitch = patternSwitch;
        this.soundSwitch = soundSwitch;
        this.vibrateSwitch = vibrateSwitch;
        this.timeFormatSwitch = timeFormatSwitch;
    }

    /**
     * Argument order must match the constructor. The three rows share the TextView type and the
     * five images share ImageView, so swapping soundSwitch and vibrateSwitch compiles. Absent ids
     * store null.
     */
    public static SLockSettingBinding bind(View rootView) {
        return new SLockSettingBinding(rootView.findViewById(R.id.Cmtfal22072207ivBack),
                rootView.findViewById(R.id.Cmtfal22072207tvSetPin),
                rootView.findViewById(R.id.Cmtfal22072207tvSetPattern),
                rootView.findViewById(R.id.Cmtfal22072207tvSetNewPassword),
                rootView.findViewById(R.id.Cmtfal22072207patternSwitch),
                rootView.findViewById(R.id.Cmtfal22072207soundSwitch),
                rootView.findViewById(R.id.Cmtfal22072207vibrateSwitch),
                rootView.findViewById(R.id.Cmtfal22072207timeFormatSwitch));
    }
}
