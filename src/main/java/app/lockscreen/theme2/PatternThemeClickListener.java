/*
 * Handles a tap on one pattern-theme row in the strip. The theme is applied only when screen lock
 * is enabled, a recovery code exists and the lock type is already a pattern. In that case the
 * theme's line colour and image names go into the shared settings, the strip is refreshed,
 * AppState.themeChanged is raised, and a dialog offers a wallpaper change through
 * PatternWallpaperAdListener or closing through PatternStripDialogDismissListener. Otherwise the
 * user is sent to set up what is missing, the recovery code first and then the pattern, and
 * nothing is saved.
 */
package app.lockscreen.theme2;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_SetSLockPatternA;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_SetSLockRecovery;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;
import com.google.android.material.button.MaterialButton;

import model.Theme;
import app.ads.AdManager;
import app.lock.AppState;
import util.ViewInflater;

public class PatternThemeClickListener implements View.OnClickListener {
    /**
     * Supplies the shared settings and the host activity that every toast, dialog and launched
     * screen here uses.
     */
    public final PatternThemeStripAdapter adapter;
    public final Theme theme;
    /**
     * Row whose selection marker is shown or hidden once the theme has been saved.
     */
    public final PatternThemeStripAdapter.PatternThemeViewHolder holder;

    public PatternThemeClickListener(PatternThemeStripAdapter adapter, Theme theme, PatternThemeStripAdapter.PatternThemeViewHolder holder) {
        this.adapter = adapter;
        this.theme = theme;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // With screen lock off, nothing is written and the user only sees a toast.
        if (adapter.settings.isScreenlockEnabled()) {
            Intent intent;

            if (adapter.settings.isScreenlockRecoveryCodeSet()) {
                if (adapter.settings.isScreenlockPattern()) {
                    // Each key is committed on its own, so each value is written to storage before
                    // the next one is put.
                    adapter.settings.editor.putString("SET_SCREENLOCK_TYPE", "2");
                    adapter.settings.editor.commit();
                    adapter.settings.editor.putString("SET_PATTERN_LINECOLOR", theme.lineColor);
                    adapter.settings.editor.commit();
                    adapter.settings.editor.putString("CURRENT_PATTERN_NORMAL_IMAGE_NAME", theme.normalImageName);
                    adapter.settings.editor.commit();
                    adapter.settings.editor.putString("CURRENT_PATTERN_ACTIVE_IMAGE_NAME", theme.activeImageName);
                    adapter.settings.editor.commit();

                    // Reads the stored normal image name back and compares it with this theme's,
                    // so this row's marker follows what the settings report, not the tap itself.
                    if (adapter.settings.getCurrentPatternNormalImageName().equals(theme.normalImageName)) {
                        holder.selectedLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.selectedLayout.setVisibility(View.GONE);
                    }

                    // Rebinds every row, so markers on other themes in the strip can update as
                    // well as this one.
                    adapter.notifyDataSetChanged();
                    AppState.themeChanged = true;
                    Toast.makeText(adapter.activity, "Theme Changed", Toast.LENGTH_SHORT).show();

                    // The dialog uses the wallpaper-change layout, and its native ad slot is
                    // filled from nativeAdIds[1] before the two buttons are wired.
                    Dialog dialog = new Dialog(adapter.activity, R.style.cmtfal2207_2207_MyDialog);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    ViewInflater.setupDialog(0, dialog.getWindow(), dialog, false, R.layout.cmtfal2207_2207_dialog_changewallaper);
                    AdManager.getInstance(adapter.activity).loadNativeAd(dialog.findViewById(R.id.Cmtfal22072207native_container), "EFEBEB", "1", AdManager.nativeAdIds[1], "", 0);
                    MaterialButton btnOk = dialog.findViewById(R.id.Cmtfal22072207btnOk);
                    ImageView tvClose = dialog.findViewById(R.id.Cmtfal22072207tvClose);
                    btnOk.setOnClickListener(new PatternWallpaperAdListener(adapter, dialog));
                    tvClose.setOnClickListener(new PatternStripDialogDismissListener(adapter, dialog));
                    dialog.show();

                } else {
                    // A recovery code exists but the lock type is not a pattern, so the pattern
                    // setup screen opens and the theme is not saved; a later tap is needed to
                    // apply it.
                    intent = new Intent(adapter.activity, CMTFAL2207_2207_SetSLockPatternA.class);
                    adapter.activity.startActivity(intent);
                    AppState.onScreenlockChanged(adapter.activity);
                }
            } else {
                // Without a recovery code, nextScreen is set to 2 before the recovery screen
                // opens; the pin listener stores 3 at the same step.
                AppState.nextScreen = 2;
                intent = new Intent(adapter.activity, CMTFAL2207_2207_SetSLockRecovery.class);
                adapter.activity.startActivity(intent);
                AppState.onScreenlockChanged(adapter.activity);
            }

        } else {
            Toast.makeText(adapter.activity, "Please first enable screen lock", Toast.LENGTH_SHORT).show();
        }
    }
}
