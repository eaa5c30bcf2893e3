/*
 * Handles a tap on one PIN-theme row in the strip. The theme is applied only when screen lock is
 * on, a recovery code exists and the lock type is already a PIN. In that case the theme's image
 * name is saved, the strip is refreshed, AppState.themeChanged is raised, and a dialog offers a
 * wallpaper change through PinWallpaperAdListener or closing through
 * PinStripDialogDismissListener. Otherwise the recovery screen or the PIN setup screen opens
 * instead, and nothing is saved.
 */
package app.lockscreen.theme2;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_SetSLockPin;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_SetSLockRecovery;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;
import com.google.android.material.button.MaterialButton;

import model.Theme;
import app.ads.AdManager;
import app.lock.AppState;
import util.ViewInflater;

public class PinThemeClickListener implements View.OnClickListener{
    /**
     * Supplies the shared settings and the host activity for every toast, dialog and launched
     * screen.
     */
    public final PinThemeStripAdapter adapter;
    public final Theme theme;
    /**
     * Row whose selection marker is toggled once the image name has been saved.
     */
    public final PinThemeStripAdapter.PinThemeViewHolder holder;

    public PinThemeClickListener(PinThemeStripAdapter adapter, Theme theme, PinThemeStripAdapter.PinThemeViewHolder holder) {
        this.adapter = adapter;
        this.theme = theme;
        this.holder = holder;
    }
    @Override
    public void onClick(View view) {
        // When screen lock is disabled, the tap only shows a toast.
        if (adapter.settings.isScreenlockEnabled()) {
            Intent intent;

            if (adapter.settings.isScreenlockRecoveryCodeSet()) {
                if (adapter.settings.isScreenlockSetPin()) {
                    // Type "3" and the image name are committed one after the other. Unlike the
                    // pattern strip, the PIN theme stores only the normal image name.
                    adapter.settings.editor.putString("SET_SCREENLOCK_TYPE", "3");
                    adapter.settings.editor.commit();
                    adapter.settings.editor.putString("CURRENT_PIN_IMAGE_NAME", theme.normalImageName);
                    adapter.settings.editor.commit();

                    // The marker follows the image name the settings report after the commit,
                    // compared with this theme's.
                    if (adapter.settings.getCurrentPinImageName().equals(theme.normalImageName)) {
                        holder.selectedLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.selectedLayout.setVisibility(View.GONE);
                    }

                    // Rebinds all rows so that markers on previously chosen themes can refresh.
                    adapter.notifyDataSetChanged();
                    AppState.themeChanged = true;
                    Toast.makeText(adapter.activity, "Theme Changed", Toast.LENGTH_SHORT).show();

                    // Same wallpaper-change dialog as in the pattern strip, with the native ad
                    // loaded from nativeAdIds[1] before the buttons get their listeners.
                    Dialog dialog = new Dialog(adapter.activity, R.style.cmtfal2207_2207_MyDialog);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    ViewInflater.setupDialog(0, dialog.getWindow(), dialog, false, R.layout.cmtfal2207_2207_dialog_changewallaper);
                    AdManager.getInstance(adapter.activity).loadNativeAd(dialog.findViewById(R.id.Cmtfal22072207native_container), "EFEBEB", "1", AdManager.nativeAdIds[1], "", 0);
                    MaterialButton btnOk = dialog.findViewById(R.id.Cmtfal22072207btnOk);
                    ImageView tvClose = dialog.findViewById(R.id.Cmtfal22072207tvClose);
                    btnOk.setOnClickListener(new PinWallpaperAdListener(adapter, dialog));
                    tvClose.setOnClickListener(new PinStripDialogDismissListener(adapter, dialog));
                    dialog.show();
                } else {
                    // The lock type is not a PIN, so the PIN setup screen opens instead and this
                    // theme is left unsaved.
                    intent = new Intent(adapter.activity, CMTFAL2207_2207_SetSLockPin.class);
                    adapter.activity.startActivity(intent);
                    AppState.onScreenlockChanged(adapter.activity);
                }
            } else {
                // Without a recovery code, nextScreen is set to 3 before the recovery screen
                // opens; the pattern listener uses 2 here.
                AppState.nextScreen = 3;
                intent = new Intent(adapter.activity, CMTFAL2207_2207_SetSLockRecovery.class);
                adapter.activity.startActivity(intent);
                AppState.onScreenlockChanged(adapter.activity);
            }

        } else {
            Toast.makeText(adapter.activity, "Please first enable screen lock", Toast.LENGTH_SHORT).show();
        }
    }
}
