/*
 * Binds the image preview screen's toolbar, picture and unhide button, found once by bind.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

/**
 * Image preview views: the toolbar, the picture and the unhide button.
 */
public final class PreviewImageBinding {
    public final VaultToolbarBinding toolbar;
    public final ImageView imageView;
    public final TextView unhideButton;

    public PreviewImageBinding(VaultToolbarBinding toolbar, ImageView imageView, TextView unhideButton) {
        this.toolbar = toolbar;
        this.imageView = imageView;
        this.unhideButton = unhideButton;
    }

    /**
     * Uses the same toolbar and tvUnhide ids as PreviewVideoBinding; only the ivPreview lookup
     * differs. A missing id leaves the field null.
     */
    public static PreviewImageBinding bind(View rootView) {
        return new PreviewImageBinding(VaultToolbarBinding.bind(rootView.findViewById(R.id.Cmtfal22072207toolbar)),
                rootView.findViewById(R.id.Cmtfal22072207ivPreview),
                rootView.findViewById(R.id.Cmtfal22072207tvUnhide));
    }
}
