/*
 * Handles a tap on a PIN theme cell by checking in order that screen lock is enabled, a recovery
 * code is set and PIN is the current lock type. When all pass, the lock type and the theme's image
 * name are saved through the adapter's shared settings editor, the grid is refreshed and the
 * follow-up dialog shown; otherwise the user goes to recovery or PIN setup, or is told to enable
 * screen lock first.
 */
package app.lockscreen.theme2;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.lock.AppState;
import model.Theme;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_SetSLockPin;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_SetSLockRecovery;

public class PinThemeSelectListener implements View.OnClickListener {
    public final PinThemeGridAdapter adapter;
    public final Theme theme;
    public final PinThemeGridAdapter.PinViewHolder holder;

    public PinThemeSelectListener(PinThemeGridAdapter adapter, Theme theme, PinThemeGridAdapter.PinViewHolder holder) {
        this.adapter = adapter;
        this.theme = theme;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (adapter.settings.isScreenlockEnabled()) {
            Intent intent;
            if (adapter.settings.isScreenlockRecoveryCodeSet()) {
                if (adapter.settings.isScreenlockSetPin()) {
                    // Update settings with the selected PIN
                    adapter.settings.editor.putString("SET_SCREENLOCK_TYPE", "3");
                    // Committed at once and synchronously, so the type is stored before the image
                    // name is written.
                    adapter.settings.editor.commit();

                    adapter.settings.editor.putString("CURRENT_PIN_IMAGE_NAME", theme.normalImageName);
                    adapter.settings.editor.commit();

                    // Update UI based on the current PIN
                    if (adapter.settings.getCurrentPinImageName().equals(theme.normalImageName)) {
                        holder.selectedLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.selectedLayout.setVisibility(View.GONE);
                    }

                    // Rebinds every cell so the selection marker is recomputed for all themes, not
                    // only this holder.
                    adapter.notifyDataSetChanged();
                    AppState.themeChanged = true;
                    Toast.makeText(adapter.activity, "Theme Changed", Toast.LENGTH_SHORT).show();
                    adapter.showDialog();
                    // Returning here skips the startActivity below, which only the setup branches
                    // use.
                    return;
                } else {
                    intent = new Intent(adapter.activity, CMTFAL2207_2207_SetSLockPin.class);
                }
            } else {
                // Stores 3 in shared AppState before the recovery screen opens, where the pattern
                // listener stores 2.
                AppState.nextScreen = 3;
                intent = new Intent(adapter.activity, CMTFAL2207_2207_SetSLockRecovery.class);
            }

            adapter.activity.startActivity(intent);
            // Runs after either setup screen is launched, in both the recovery and PIN setup
            // branches.
            AppState.onScreenlockChanged(adapter.activity);

        } else {
            Toast.makeText(adapter.activity, "Please first enable screen lock", Toast.LENGTH_SHORT).show();

        }
    }
}
