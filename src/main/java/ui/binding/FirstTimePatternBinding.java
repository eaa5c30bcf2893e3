/*
 * Finds the four views of the first-time pattern set-up screen once and keeps them in final
 * fields.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_patternlockview.CMTFAL2207_2207_PatternLockView;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

/**
 * First lock set-up screen views: the title, the hint line, the pattern grid and the redraw link.
 */
public final class FirstTimePatternBinding {
    public final TextView tvTitle;
    public final TextView tvInfo;
    /**
     * Uses the patternlockview package's CMTFAL2207_2207_PatternLockView, the same class as
     * AppPatternLockBinding and ShowPassdBinding. A layout holding the themes-package class here
     * would fail the cast in bind.
     */
    public final CMTFAL2207_2207_PatternLockView patternLockView;
    public final TextView tvReset;

    public FirstTimePatternBinding(TextView tvTitle, TextView tvInfo, CMTFAL2207_2207_PatternLockView patternLockView, TextView tvReset) {
        this.tvTitle = tvTitle;
        this.tvInfo = tvInfo;
        this.patternLockView = patternLockView;
        this.tvReset = tvReset;
    }

    /**
     * Missing ids give null fields. tvTitle, tvInfo and tvReset are all TextViews, so their order
     * here must match the constructor.
     */
    public static FirstTimePatternBinding bind(View rootView) {
        return new FirstTimePatternBinding(rootView.findViewById(R.id.Cmtfal22072207tvTitle),
                rootView.findViewById(R.id.Cmtfal22072207tvInfo),
                rootView.findViewById(R.id.Cmtfal22072207patternLockView),
                rootView.findViewById(R.id.Cmtfal22072207tvReset));
    }
}
