/*
 * Holds the splash screen's countdown and skip views, found once under a root view by bind, so
 * callers reach them as fields instead of repeating lookups.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

/**
 * Splash screen views: the countdown and the skip button.
 */
public final class SplashBinding {
    public final TextView countdownText;
    public final TextView skipButton;

    public SplashBinding(TextView countdownText, TextView skipButton) {
        this.countdownText = countdownText;
        this.skipButton = skipButton;
    }

    /**
     * Looks both views up by id under rootView; an id missing from the inflated layout leaves a
     * null field rather than throwing, since findViewById returns null.
     */
    public static SplashBinding bind(View rootView) {
        return new SplashBinding(rootView.findViewById(R.id.countdownText), rootView.findViewById(R.id.skipButton));
    }
}
