/*
 * Binds the lock-screen themes hub's back arrow and its two rows once; each row field is the whole
 * LinearLayout container.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

/**
 * Views of the lock-screen themes hub: back arrow, the "change theme" and "wallpaper" rows.
 */
public final class SLockThemesBinding {
    public final ImageView ivBack;
    public final LinearLayout lytChangeTheme;
    public final LinearLayout lytWallpaper;

    public SLockThemesBinding(ImageView ivBack, LinearLayout lytChangeTheme, LinearLayout lytWallpaper) {
        this.ivBack = ivBack;
        this.lytChangeTheme = lytChangeTheme;
        this.lytWallpaper = lytWallpaper;
    }

    /**
     * A view of another class under lytChangeTheme or lytWallpaper throws ClassCastException here;
     * a missing id stores null.
     */
    public static SLockThemesBinding bind(View rootView) {
        return new SLockThemesBinding(rootView.findViewById(R.id.Cmtfal22072207ivBack),
                rootView.findViewById(R.id.Cmtfal22072207lytChangeTheme),
                rootView.findViewById(R.id.Cmtfal22072207lytWallpaper));
    }
}
