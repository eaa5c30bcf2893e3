/*
 * Wraps the views of one inflated pattern-lock layout. inflate builds the layout with no parent,
 * and bind looks up each view by id once and keeps it in a final field, so callers reach views
 * without searching again. getRoot returns the top view, which the caller must attach itself.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

/**
 * Views of the colour-themed pattern lock screen over a locked app
 * (cmtfal2207_2207_activity_app_color_pattern_lock).
 */
public final class ActivityAppColorPatternLockBinding {
    public final RelativeLayout rootView;
    /** The whole screen; it takes the theme colour. */
    public final RelativeLayout themeLayout;
    public final ImageView appIcon;
    public final TextView appNameText;
    public final TextView errorText;
    public final TextView forgetText;
    public final LinearLayout fingerActiveLayout;
    public final LinearLayout fingerInactiveLayout;
    public final FrameLayout adLayout;
    public final FrameLayout nativeContainer;

    public ActivityAppColorPatternLockBinding(RelativeLayout rootView, RelativeLayout themeLayout, ImageView appIcon, TextView appNameText, TextView errorText, TextView forgetText, LinearLayout fingerActiveLayout, LinearLayout fingerInactiveLayout, FrameLayout adLayout, FrameLayout nativeContainer) {
        this.rootView = rootView;
        this.themeLayout = themeLayout;
        this.appIcon = appIcon;
        this.appNameText = appNameText;
        this.errorText = errorText;
        this.forgetText = forgetText;
        this.fingerActiveLayout = fingerActiveLayout;
        this.fingerInactiveLayout = fingerInactiveLayout;
        this.adLayout = adLayout;
        this.nativeContainer = nativeContainer;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivityAppColorPatternLockBinding inflate(LayoutInflater inflater) {
        // With a null parent and attach set to false, the root's layout_ attributes have no parent
        // to resolve against, and the returned view is not yet in any hierarchy.
        return bind(inflater.inflate(R.layout.cmtfal2207_2207_activity_app_color_pattern_lock, null, false));
    }

    public static ActivityAppColorPatternLockBinding bind(View rootView) {
        // The root must be a RelativeLayout or the cast throws. Each findViewById result is typed
        // by the matching constructor parameter. An id missing from the layout yields null with no
        // check here, and a view of the wrong type fails with a ClassCastException at this call.
        // themeLayout is a separate view looked up by id, not rootView itself.
        return new ActivityAppColorPatternLockBinding((RelativeLayout) rootView, rootView.findViewById(R.id.Cmtfal22072207root),
                rootView.findViewById(R.id.Cmtfal22072207ivAppIcon), rootView.findViewById(R.id.Cmtfal22072207tvAppName),
                rootView.findViewById(R.id.Cmtfal22072207tvError), rootView.findViewById(R.id.Cmtfal22072207tvForget),
                rootView.findViewById(R.id.Cmtfal22072207lytFingerActive), rootView.findViewById(R.id.Cmtfal22072207lytFingerInactive),
                rootView.findViewById(R.id.Cmtfal22072207fl_ad), rootView.findViewById(R.id.Cmtfal22072207native_container));
    }
}
