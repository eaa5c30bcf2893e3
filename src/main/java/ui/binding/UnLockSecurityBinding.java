/*
 * Holds the unlock security screen's back arrow, attempt-limit row and its value text, found by id
 * under the root view in bind and kept in final fields.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

/**
 * Unlock security screen views: back arrow, the attempt-limit row and its value text.
 */
public final class UnLockSecurityBinding {
    public final ImageView ivBack;
    public final LinearLayout lytAttempts;
    public final TextView tvAttemptLimit;

    public UnLockSecurityBinding(ImageView ivBack, LinearLayout lytAttempts, TextView tvAttemptLimit) {
        this.ivBack = ivBack;
        this.lytAttempts = lytAttempts;
        this.tvAttemptLimit = tvAttemptLimit;
    }

    /**
     * The fields are final, so a binding only reflects the views of the layout it was built from
     * and must be rebuilt after that layout is inflated again.
     */
    public static UnLockSecurityBinding bind(View rootView) {
        return new UnLockSecurityBinding(rootView.findViewById(R.id.Cmtfal22072207ivBack),
                rootView.findViewById(R.id.Cmtfal22072207lytAttempts),
                rootView.findViewById(R.id.Cmtfal22072207tvAttemptLimit));
    }
}
