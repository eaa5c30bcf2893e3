/*
 * Binds the wallpaper crop screen's back arrow, crop image and save button once by id.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import com.google.android.material.button.MaterialButton;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

/**
 * Views of the wallpaper crop screen: back arrow, the image and the save button.
 */
public final class ScreenLockCropBinding {
    public final ImageView ivBack;
    public final ImageView ivCrop;
    public final MaterialButton btnSave;

    public ScreenLockCropBinding(ImageView ivBack, ImageView ivCrop, MaterialButton btnSave) {
        this.ivBack = ivBack;
        this.ivCrop = ivCrop;
        this.btnSave = btnSave;
    }

    /**
     * The btnSave id must hold a MaterialButton in this layout, or the cast throws
     * ClassCastException. ivBack and ivCrop are both ImageViews, so their order matters. A missing
     * id stores null.
     */
    public static ScreenLockCropBinding bind(View rootView) {
        return new ScreenLockCropBinding(rootView.findViewById(R.id.Cmtfal22072207ivBack),
                rootView.findViewById(R.id.Cmtfal22072207ivCrop),
                rootView.findViewById(R.id.Cmtfal22072207btnSave));
    }
}
