/*
 * Handles a tap on a pattern theme cell by checking three settings in order: screen lock enabled,
 * recovery code set, and pattern as the current lock type. When all pass, the theme's line color
 * and image names go through the adapter's shared settings editor, the grid is refreshed and the
 * follow-up dialog shown; otherwise the user is sent to recovery or pattern setup, or told to
 * enable screen lock first.
 */
package app.lockscreen.theme2;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.lock.AppState;
import model.Theme;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_SetSLockPatternA;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_SetSLockRecovery;

public class PatternThemeSelectListener implements View.OnClickListener {
    public final PatternThemeGridAdapter adapter;
    public final Theme theme;
    public final PatternThemeGridAdapter.PatternViewHolder holder;

    public PatternThemeSelectListener(PatternThemeGridAdapter adapter, Theme theme, PatternThemeGridAdapter.PatternViewHolder holder) {
        this.adapter = adapter;
        this.theme = theme;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (adapter.settings.isScreenlockEnabled()) {
            Intent intent;
            if (adapter.settings.isScreenlockRecoveryCodeSet()) {
                if (adapter.settings.isScreenlockPattern()) {
                    // Update settings with the selected pattern
                    adapter.settings.editor.putString("SET_SCREENLOCK_TYPE", "2");
                    // Each put is committed straight away, and commit writes synchronously, so
                    // every value is stored before the next key is set.
                    adapter.settings.editor.commit();

                    adapter.settings.editor.putString("SET_PATTERN_LINECOLOR", theme.lineColor);
                    adapter.settings.editor.commit();

                    adapter.settings.editor.putString("CURRENT_PATTERN_NORMAL_IMAGE_NAME", theme.normalImageName);
                    adapter.settings.editor.commit();

                    adapter.settings.editor.putString("CURRENT_PATTERN_ACTIVE_IMAGE_NAME", theme.activeImageName);
                    adapter.settings.editor.commit();

                    // Update UI based on the current pattern
                    if (adapter.settings.getCurrentPatternNormalImageName().equals(theme.normalImageName)) {
                        holder.selectedLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.selectedLayout.setVisibility(View.GONE);
                    }

                    // Rebinds every cell so the selection marker is recomputed for all themes, not
                    // only this holder.
                    adapter.notifyDataSetChanged();
                    AppState.themeChanged = true;
                    Toast.makeText(adapter.activity, "Theme Changed", Toast.LENGTH_SHORT).show();
                    // Show the dialog after the theme change
                    adapter.showDialog();
                    // Returning here skips the startActivity below, which only the setup branches
                    // use.
                    return;
                } else {
                    intent = new Intent(adapter.activity, CMTFAL2207_2207_SetSLockPatternA.class);
                }
            } else {
                // Stores 2 in shared AppState before the recovery screen opens; the PIN listener
                // stores 3 on the same path.
                AppState.nextScreen = 2;
                intent = new Intent(adapter.activity, CMTFAL2207_2207_SetSLockRecovery.class);
            }

            adapter.activity.startActivity(intent);
            // Runs after either setup screen is launched, in both the recovery and pattern setup
            // branches.
            AppState.onScreenlockChanged(adapter.activity);

        } else {
            Toast.makeText(adapter.activity, "Please first enable screen lock", Toast.LENGTH_SHORT).show();

        }
    }
}
