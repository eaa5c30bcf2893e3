/*
 * Glide request listener that reacts to a failed image load by emptying the given layout and
 * asking the AdManager to load an ad into that same layout, with the stored unit id, unit name and
 * position. A successful load only casts the resource to a Drawable. Both callbacks return false,
 * which tells Glide the event was not consumed, so Glide still updates the target itself.
 */
package app.ads;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * On image load failure, clears the layout and calls loadAd
 */
public class AdImageFallback implements RequestListener<Object> {

    public final AdManager manager;
    public final ViewGroup layout;
    public final int currentPos;
    public final String unitName;
    public final String unitId;

    /**
     * unitId and unitName are later passed to loadAd in that order.
     */
    public AdImageFallback(AdManager manager, ViewGroup layout, String unitId, String unitName, int currentPos) {
        this.manager = manager;
        this.layout = layout;
        this.unitId = unitId;
        this.unitName = unitName;
        this.currentPos = currentPos;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target<Object> target, DataSource dataSource, boolean isFirstResource) {
        Drawable mainDrawable = (Drawable) resource;

        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException error, Object model, Target<Object> target, boolean isFirstResource) {
        // The layout is emptied before loadAd receives it, so the views from the failed attempt
        // are gone first.
        layout.removeAllViews();
        manager.loadAd(layout, unitId, unitName, currentPos);

        return false;
    }

}
