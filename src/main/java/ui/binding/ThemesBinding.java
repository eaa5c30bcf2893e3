/*
 * Collects the themes screen's views into one object: bind looks each up by id under the root view
 * and the constructor stores them in final fields. The screen code then holds the colour row, both
 * tabs and both theme grids without further lookups.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

/**
 * Views of the app-lock themes screen: back arrow, the row of colour themes, the two tabs and the
 * two grids.
 */
public final class ThemesBinding {
    public final ImageView ivBack;
    public final LinearLayout lytColors;
    public final TextView tvPinTab;
    public final TextView tvPatternTab;
    public final RecyclerView rvPinThemes;
    public final RecyclerView rvPatternThemes;

    public ThemesBinding(ImageView ivBack, LinearLayout lytColors, TextView tvPinTab, TextView tvPatternTab, RecyclerView rvPinThemes, RecyclerView rvPatternThemes) {
        this.ivBack = ivBack;
        this.lytColors = lytColors;
        this.tvPinTab = tvPinTab;
        this.tvPatternTab = tvPatternTab;
        this.rvPinThemes = rvPinThemes;
        this.rvPatternThemes = rvPatternThemes;
    }

    /**
     * Arguments follow the constructor order: back arrow, colour row, PIN tab, pattern tab, PIN
     * grid, pattern grid. Swapping two ids of the same view type still compiles but binds the
     * wrong view.
     */
    public static ThemesBinding bind(View rootView) {
        return new ThemesBinding(rootView.findViewById(R.id.Cmtfal22072207ivBack),
                rootView.findViewById(R.id.Cmtfal22072207lytColors),
                rootView.findViewById(R.id.Cmtfal22072207tvPinTab),
                rootView.findViewById(R.id.Cmtfal22072207tvPatternTab),
                rootView.findViewById(R.id.Cmtfal22072207rvPinThemes),
                rootView.findViewById(R.id.Cmtfal22072207rvPatternThemes));
    }
}
