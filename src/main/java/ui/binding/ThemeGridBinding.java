/*
 * Gathers the back arrow, title and grid of the theme and wallpaper grid screens into final
 * fields, looked up once by bind from the screen's root view.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

/**
 * Views of a grid screen (more PIN themes, more pattern themes, wallpapers): back arrow, title, grid.
 */
public final class ThemeGridBinding {
    public final ImageView ivBack;
    public final TextView tvTitle;
    public final RecyclerView recyclerView;

    public ThemeGridBinding(ImageView ivBack, TextView tvTitle, RecyclerView recyclerView) {
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.recyclerView = recyclerView;
    }

    /**
     * Each findViewById result is cast by inference to the matching constructor parameter type, so
     * an id bound to a view of another class fails here with ClassCastException.
     */
    public static ThemeGridBinding bind(View rootView) {
        return new ThemeGridBinding(rootView.findViewById(R.id.Cmtfal22072207ivBack),
                rootView.findViewById(R.id.Cmtfal22072207tvTitle),
                rootView.findViewById(R.id.Cmtfal22072207recyclerView));
    }
}
