/*
 * Collects the theme chooser's five views in one bind call, keeping the PIN strip, the pattern
 * strip and their links as separate final fields.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

/**
 * Views of the theme chooser: back arrow, the PIN and pattern strips and their "more" links.
 */
public final class ChangeThemeBinding {
    public final ImageView ivBack;
    public final RecyclerView rvPinThemes;
    public final RecyclerView rvPatternThemes;
    public final TextView tvMorePin;
    public final TextView tvMorePattern;

    public ChangeThemeBinding(ImageView ivBack, RecyclerView rvPinThemes, RecyclerView rvPatternThemes, TextView tvMorePin, TextView tvMorePattern) {
        this.ivBack = ivBack;
        this.rvPinThemes = rvPinThemes;
        this.rvPatternThemes = rvPatternThemes;
        this.tvMorePin = tvMorePin;
        this.tvMorePattern = tvMorePattern;
    }

    /**
     * Argument order must follow the constructor, because the two RecyclerViews share a type and
     * so do the two TextViews. Swapping rvPinThemes with rvPatternThemes still compiles, but then
     * the PIN strip lands in the pattern field. A missing id gives a null field.
     */
    public static ChangeThemeBinding bind(View rootView) {
        return new ChangeThemeBinding(rootView.findViewById(R.id.Cmtfal22072207ivBack),
                rootView.findViewById(R.id.Cmtfal22072207rvPinThemes),
                rootView.findViewById(R.id.Cmtfal22072207rvPatternThemes),
                rootView.findViewById(R.id.Cmtfal22072207tvMorePin),
                rootView.findViewById(R.id.Cmtfal22072207tvMorePattern));
    }
}
