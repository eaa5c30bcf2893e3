/*
 * Binds the screen-lock pattern set-up screen's back arrow, message and pattern pad once.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_themes.CMTFAL2207_2207_patternLock.CMTFAL2207_2207_PatternLockView;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

/**
 * Views of the screen-lock pattern set-up: the back arrow, the message and the pattern pad.
 */
public final class SetSLockPatternBinding {
    public final ImageView ivBack;
    public final TextView tvMessage;
    /**
     * This is the themes patternLock package's CMTFAL2207_2207_PatternLockView, as in
     * CustomPreviewBinding, not the patternlockview class used by the first-time and app-lock
     * screens.
     */
    public final CMTFAL2207_2207_PatternLockView patternLockView;

    public SetSLockPatternBinding(ImageView ivBack, TextView tvMessage, CMTFAL2207_2207_PatternLockView patternLockView) {
        this.ivBack = ivBack;
        this.tvMessage = tvMessage;
        this.patternLockView = patternLockView;
    }

    /**
     * A missing id leaves its field null. A pattern view of the other package's class under this
     * id throws ClassCastException.
     */
    public static SetSLockPatternBinding bind(View rootView) {
        return new SetSLockPatternBinding(rootView.findViewById(R.id.Cmtfal22072207ivBack),
                rootView.findViewById(R.id.Cmtfal22072207tvMessage),
                rootView.findViewById(R.id.Cmtfal22072207patternLockView));
    }
}
