/*
 * Binds the show-password screen's back arrow, password text and pattern view once by id.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_patternlockview.CMTFAL2207_2207_PatternLockView;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

/**
 * Show-password screen views: back arrow, the password text and the grid that shows a pattern.
 */
public final class ShowPassdBinding {
    public final ImageView ivBack;
    public final TextView tvPassword;
    /**
     * Typed as the patternlockview package's CMTFAL2207_2207_PatternLockView, the same class as
     * the app lock screen, so the layout must use that class or bind throws ClassCastException.
     */
    public final CMTFAL2207_2207_PatternLockView patternLockView;

    public ShowPassdBinding(ImageView ivBack, TextView tvPassword, CMTFAL2207_2207_PatternLockView patternLockView) {
        this.ivBack = ivBack;
        this.tvPassword = tvPassword;
        this.patternLockView = patternLockView;
    }

    /**
     * A missing id stores null rather than failing.
     */
    public static ShowPassdBinding bind(View rootView) {
        return new ShowPassdBinding(rootView.findViewById(R.id.Cmtfal22072207ivBack),
                rootView.findViewById(R.id.Cmtfal22072207tvPassword),
                rootView.findViewById(R.id.Cmtfal22072207patternLockView));
    }
}
