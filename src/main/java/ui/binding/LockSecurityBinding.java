package ui.binding;

import android.view.View;
import android.widget.ImageView;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

/**
 * Lock security screen views: back arrow and the pattern and PIN switch images.
 */
public final class LockSecurityBinding {
    public final ImageView ivBack;
    public final ImageView patternSwitch;
    public final ImageView pinSwitch;

    public LockSecurityBinding(ImageView ivBack, ImageView patternSwitch, ImageView pinSwitch) {
        this.ivBack = ivBack;
        this.patternSwitch = patternSwitch;
        this.pinSwitch = pinSwitch;
    }

    public static LockSecurityBinding bind(View rootView) {
        return new LockSecurityBinding(rootView.findViewById(R.id.Cmtfal22072207ivBack),
                rootView.findViewById(R.id.Cmtfal22072207patternSwitch),
                rootView.findViewById(R.id.Cmtfal22072207pinSwitch));
    }
}
