/*
 * Holds the four views of the vault's toolbar row. bind searches only under the view it is given,
 * which VaultBinding passes as the toolbar container, so these ids may also appear elsewhere in
 * the screen.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

/**
 * The toolbar row of the vault screens: back arrow, title, settings icon and the menu button the
 * vault's popup menu is anchored to.
 */
public final class VaultToolbarBinding {
    public final ImageView backButton;
    public final TextView titleText;
    public final ImageView settingButton;
    public final ImageView menuButton;

    public VaultToolbarBinding(ImageView backButton, TextView titleText, ImageView settingButton, ImageView menuButton) {
        this.backButton = backButton;
        this.titleText = titleText;
        this.settingButton = settingButton;
        this.menuButton = menuButton;
    }

    /**
     * Finds the back arrow, title, settings icon and menu button under rootView; a null rootView
     * throws here, before any field is set.
     */
    public static VaultToolbarBinding bind(View rootView) {
        return new VaultToolbarBinding(rootView.findViewById(R.id.Cmtfal22072207ivBack),
                rootView.findViewById(R.id.Cmtfal22072207tvTitle),
                rootView.findViewById(R.id.Cmtfal22072207ivSetting),
                rootView.findViewById(R.id.Cmtfal22072207ivMenu));
    }
}
