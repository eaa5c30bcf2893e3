/*
 * Gives the lock security screen final references to its back arrow and four switch images, all
 * found together by bind.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

/**
 * Lock security screen views: back arrow and the pattern, PIN, fingerprint and invisible-pattern
 * switch images.
 */
public final class LockSecurityBinding {
    public final ImageView ivBack;
    public final ImageView patternSwitch;
    public final ImageView pinSwitch;
    public final ImageView fingerprintSwitch;
    public final ImageView invisiblePatternSwitch;

    /**
     * All five parameters are ImageViews, so the compiler cannot catch a swapped pair; callers
     * must pass them in the declared order.
     */
    public LockSecurityBinding(ImageView ivBack, ImageView patternSwitch, ImageView pinSwitch, ImageView fingerprintSwitch,
                               ImageView invisiblePatternSwitch) {
        this.ivBack = ivBack;
        this.patternSwitch = patternSwitch;
        this.pinSwitch = pinSwitch;
        this.fingerprintSwitch = fingerprintSwitch;
        this.invisiblePatternSwitch = invisiblePatternSwitch;
    }

    /**
     * Arguments follow the constructor order exactly. For example, the fourth lookup,
     * fingerprintSwitch, lands in the fourth parameter. An absent id stores null.
     */
    public static LockSecurityBinding bind(View rootView) {
        return new LockSecurityBinding(rootView.findViewById(R.id.Cmtfal22072207ivBack),
                rootView.findViewById(R.id.Cmtfal22072207patternSwitch),
                rootView.findViewById(R.id.Cmtfal22072207pinSwitch),
                rootView.findViewById(R.id.Cmtfal22072207fingerprintSwitch),
                rootView.findViewById(R.id.Cmtfal22072207invisiblePatternSwitch));
    }
}
