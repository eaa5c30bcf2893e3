/*
 * Lets the user pick which of ten launcher icons the app shows. The list gets its pictures from
 * ICONS and its labels from a string array. When a row is chosen, onRowChanged enables the
 * matching entry of ALIASES and disables all the others. It then records the row, rebuilds the
 * list and shows a restart-device dialog. ALIASES and ICONS are read by the same row index, so
 * both arrays must keep the same length and order.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_fakeicon.CMTFAL2207_2207_AlarmIcon;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_fakeicon.CMTFAL2207_2207_CalculatorIcon;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_fakeicon.CMTFAL2207_2207_CalendarIcon;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_fakeicon.CMTFAL2207_2207_CallIcon;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_fakeicon.CMTFAL2207_2207_ClockIcon;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_fakeicon.CMTFAL2207_2207_DefaultIcon;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_fakeicon.CMTFAL2207_2207_MusicIcon;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_fakeicon.CMTFAL2207_2207_NotesIcon;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_fakeicon.CMTFAL2207_2207_RingtoneIcon;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_fakeicon.CMTFAL2207_2207_WeatherIcon;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import app.intruder.ui.FakeIconAdapter;
import app.listeners.FakeIconBackClickListener;
import app.listeners.FakeIconDismissClickListener;
import app.lock.AppLockPrefs;
import callback.RowChangeCallback;
import ui.binding.SettingsBinding;

/**
 * Disguises the app's launcher entry: each choice is a launcher activity-alias named after a class in
 * CMTFAL2207_2207_fakeicon; the chosen one is enabled, the others disabled, and its row stored as FAKE_ICON.
 */
public class CMTFAL2207_2207_FakeIconActivity extends AppCompatActivity implements RowChangeCallback {

    /**
     * The aliases in row order; row 0 is the app's own icon.
     */
    public static final Class<?>[] ALIASES = {CMTFAL2207_2207_DefaultIcon.class, CMTFAL2207_2207_CalculatorIcon.class,
            CMTFAL2207_2207_CalendarIcon.class, CMTFAL2207_2207_ClockIcon.class, CMTFAL2207_2207_AlarmIcon.class, CMTFAL2207_2207_CallIcon.class,
            CMTFAL2207_2207_MusicIcon.class, CMTFAL2207_2207_NotesIcon.class, CMTFAL2207_2207_RingtoneIcon.class, CMTFAL2207_2207_WeatherIcon.class};
    /**
     * Row i of the list shows ICONS[i], and choosing row i enables ALIASES[i], so an entry added
     * to one array needs a matching entry in the other.
     */
    public static final Integer[] ICONS = {R.mipmap.ad_ic_launcher, R.mipmap.cmtfal2207_2207_fake_calculator, R.mipmap.cmtfal2207_2207_fake_calendar,
            R.mipmap.cmtfal2207_2207_fake_clock, R.mipmap.cmtfal2207_2207_fake_alarm, R.mipmap.cmtfal2207_2207_fake_call, R.mipmap.cmtfal2207_2207_fake_music,
            R.mipmap.cmtfal2207_2207_fake_notes, R.mipmap.cmtfal2207_2207_fake_ringtone, R.mipmap.cmtfal2207_2207_fake_weather};

    public SettingsBinding binding;
    public AppLockPrefs prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmtfal2207_2207_activity_fake_icon);
        binding = SettingsBinding.bind(findViewById(android.R.id.content));
        prefs = new AppLockPrefs(this);
        binding.backButton.setOnClickListener(new FakeIconBackClickListener(this));
        // The layout manager is set once here, while showIcons may swap the adapter many times.
        binding.iconList.setLayoutManager(new LinearLayoutManager(this));
        showIcons();
    }

    private void showIcons() {
        // The adapter receives this activity as the RowChangeCallback, so a tap on a row comes
        // back to onRowChanged.
        binding.iconList.setAdapter(new FakeIconAdapter(this, ICONS, getResources().getStringArray(R.array.cmtfal2207_2207_fake_icon_labels), prefs, this));
    }

    /**
     * A row was chosen: its alias becomes the launcher entry.
     */
    @Override
    public void onRowChanged(String packageName, int position) {
        PackageManager pm = getPackageManager();
        // Exactly one alias ends up enabled: for position 3 only ALIASES[3] (ClockIcon) is
        // enabled, and rows 0–2 and 4–9 are disabled. A position outside 0–9 matches no i, so
        // every alias would be disabled.
        for (int i = 0; i < ALIASES.length; i++) {
            // DONT_KILL_APP keeps the app's process running while the component state changes.
            pm.setComponentEnabledSetting(new ComponentName(this, ALIASES[i]),
                    i == position ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
        }
        // The commit happens before showIcons, so anything the fresh adapter reads from prefs
        // already holds the new row.
        prefs.editor.putInt("FAKE_ICON", position).commit();
        showIcons();
        Dialog dialogRestartDevice = new Dialog(this, R.style.cmtfal2207_2207_MyDialog);
        dialogRestartDevice.setContentView(R.layout.cmtfal2207_2207_dialog_restart_device);
        // The dialog's OK view is handled by FakeIconDismissClickListener, which is given both
        // this activity and the dialog.
        dialogRestartDevice.findViewById(R.id.Cmtfal22072207tvOk).setOnClickListener(new FakeIconDismissClickListener(this, dialogRestartDevice));
        dialogRestartDevice.show();
    }
}
