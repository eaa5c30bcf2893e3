/*
 * Holds a list item's root layout, a frame container and primary and secondary text views, all
 * passed to the constructor.
 */
package ui.binding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

public final class ViewHolderBinding {
    public final RelativeLayout root;
    public final FrameLayout container;
    public final TextView primaryText;
    public final TextView secondaryText;

    /**
     * Each reference is assigned as given, with no null checks, and cannot change afterwards
     * because the fields are final.
     */
    public ViewHolderBinding(RelativeLayout root, LinearLayout rowLayout, LottieAnimationView lottieView, FrameLayout container, TextView primaryText, TextView secondaryText) {
        this.root = root;
        this.container = container;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }
}
