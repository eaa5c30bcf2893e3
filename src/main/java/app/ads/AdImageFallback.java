package app.ads;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

/**
 * On image load failure, clears the layout and calls loadAd
 */
public class AdImageFallback implements d5.f_2 {

    public final AdManager manager;
    public final ViewGroup layout;
    public final int currentPos;
    public final String hidden;
    public final String display;

    /**
     * display and hidden are later passed to loadAd in that order.
     */
    public AdImageFallback(AdManager manager, ViewGroup layout, String display, String hidden, int currentPos) {
        this.manager = manager;
        this.layout = layout;
        this.display = display;
        this.hidden = hidden;
        this.currentPos = currentPos;
    }

    @Override
    public boolean a(Object resource, Object model, e5.h_2 target, k4.a dataSource, boolean isFirstResource) {
        // Throws ClassCastException if the loaded resource is not a Drawable.
        Drawable mainDrawable = (Drawable) resource;

        return false;
    }

    @Override
    public boolean b(n4.r_2 error, Object model, e5.h_2 target, boolean isFirstResource) {
        // Cleared first so no stale view stays while loadAd fills the layout again.
        layout.removeAllViews();
        manager.loadAd(layout, display, hidden, currentPos);

        return false;
    }

}
