/*
 * Checks three things: advanced-settings switches persist through AppLockPrefs, the locker service
 * acts on those preferences when usage events report an app moving to the foreground, and the
 * fake-icon screen switches which launcher alias is enabled. AsyncTask work runs inline on the
 * calling thread, and the main looper is idled after clicks so that posted writes land before
 * assertions. Every check reads state from a new AppLockPrefs or from the PackageManager rather
 * than from the activity's own fields, so only persisted state counts.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.AppStart;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_AdvancedActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_FakeIconActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_MainScreenActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_SettingMainActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_fakeicon.CMTFAL2207_2207_CalculatorIcon;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_fakeicon.CMTFAL2207_2207_DefaultIcon;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_services.CMTFAL2207_2207_LockerService;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.lock.AppLockPrefs;

/**
 * Advanced settings and the fake launcher icons.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Robolectric's application, set again before each test.
     */
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Makes AsyncTask background work run synchronously, so any write it does has finished
        // when the click returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void advancedTogglesStoreAndShowTheirState() {
        // The advanced screen is reached by clicking its entry, and it is built from the captured
        // intent so that it receives the same extras.
        CMTFAL2207_2207_SettingMainActivity main = Robolectric.buildActivity(CMTFAL2207_2207_SettingMainActivity.class).setup().get();
        main.binding.advancedEntry.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        CMTFAL2207_2207_AdvancedActivity advanced = Robolectric.buildActivity(CMTFAL2207_2207_AdvancedActivity.class, intent).setup().get();
        // The starting values are recorded, so the test holds whatever the defaults are; each
        // click must flip its value.
        boolean vault = advanced.prefs.isVaultEnabled();
        boolean alert = advanced.prefs.isNewAppAlertEnabled();
        advanced.binding.vaultSwitch.performClick();
        advanced.binding.newAppAlertSwitch.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // A new instance reads what was persisted rather than the activity's in-memory copy.
        AppLockPrefs prefs = new AppLockPrefs(app);
        assertEquals(!vault, prefs.isVaultEnabled());
        assertEquals(!alert, prefs.isNewAppAlertEnabled());

        // This instance is built without an intent, so it must take the switch state from storage:
        // if vault started true, it is now off and shows switch_off_btn.
        CMTFAL2207_2207_AdvancedActivity again = Robolectric.buildActivity(CMTFAL2207_2207_AdvancedActivity.class).setup().get();
        assertEquals(shadowOf(again.binding.vaultSwitch.getDrawable()).getCreatedFromResId(),
                vault ? R.drawable.cmtfal2207_2207_switch_off_btn : R.drawable.cmtfal2207_2207_switch_on_btn_green);
    }

    @Test
    public void lockEngineActsOnTheSwitches() {
        AppLockPrefs prefs = new AppLockPrefs(app);
        // Committed directly through the editor before the service is created.
        prefs.editor.putBoolean("PRE_SETUP", true).commit();
        // The package is marked locked and also added to the list, so the service has a locked app
        // to react to.
        prefs.setPackageLocked("com.example.bank", true);
        prefs.addPackage("com.example.bank", null, null, false);
        // Starts the service; from here on it runs off the main looper, which the test advances by
        // idling.
        Robolectric.buildService(CMTFAL2207_2207_LockerService.class).create().startCommand(0, 1);
        UsageStatsManager usm = app.getSystemService(UsageStatsManager.class);

        // "lock the Settings app" on the main screen: the engine locks com.android.settings
        CMTFAL2207_2207_MainScreenActivity main = Robolectric.buildActivity(CMTFAL2207_2207_MainScreenActivity.class).setup().get();
        // Starting from disabled means the click must turn the setting on.
        prefs.setSettingEnabled(false);
        main.binding.lockHolder.lockSwitch.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(prefs.isSettingEnabled());
        // Old started activities are cleared, so the next one can only come from the service.
        shadowOf(app).clearNextStartedActivities();
        // The event is stamped 1 ms before now, so it already lies in the past when the service
        // reads events.
        shadowOf(usm).addEvent("com.android.settings", System.currentTimeMillis() - 1, UsageEvents.Event.MOVE_TO_FOREGROUND);
        // 1600 ms of looper time is enough for the service to see the event and start the lock
        // screen.
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        // The lock screen's intent carries the package to unlock under GET_PACKAGEID.
        assertEquals("com.android.settings", shadowOf(app).getNextStartedActivity().getStringExtra("GET_PACKAGEID"));

        // app lock off in the advanced settings: a locked app opens no lock screen
        CMTFAL2207_2207_AdvancedActivity advanced = Robolectric.buildActivity(CMTFAL2207_2207_AdvancedActivity.class).setup().get();
        // The click turns app lock off, as the next assertion checks.
        advanced.binding.appLockSwitch.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(prefs.isAppLockEnabled());
        shadowOf(app).clearNextStartedActivities();
        shadowOf(usm).addEvent("com.example.bank", System.currentTimeMillis() - 1, UsageEvents.Event.MOVE_TO_FOREGROUND);
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        // A null here means nothing was started, even though the package is still marked locked.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    /**
     * Returns the PackageManager enabled state of the given activity-alias component.
     */
    int state(Class<?> alias) {
        return app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, alias));
    }

    /**
     * Opens the fake-icon screen the way a user would, then lays the list out at 1080x4000 so that
     * every row has a bound holder.
     */
    CMTFAL2207_2207_FakeIconActivity openFakeIcon() {
        CMTFAL2207_2207_MainScreenActivity main = Robolectric.buildActivity(CMTFAL2207_2207_MainScreenActivity.class).setup().get();
        main.binding.fakeIconEntry.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CMTFAL2207_2207_FakeIconActivity.class.getName(), intent.getComponent().getClassName());
        CMTFAL2207_2207_FakeIconActivity fake = Robolectric.buildActivity(CMTFAL2207_2207_FakeIconActivity.class, intent).setup().get();
        RecyclerView list = fake.binding.iconList;
        // A RecyclerView creates holders only during layout; without this,
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return fake;
    }

    /**
     * Only works for positions that are laid out; for any other position the lookup returns null
     * and this throws.
     */
    View row(CMTFAL2207_2207_FakeIconActivity fake, int position) {
        return fake.binding.iconList.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void fakeIconSwitchesTheLauncherEntry() {
        CMTFAL2207_2207_FakeIconActivity fake = openFakeIcon();
        // Row 1 is the calculator alias: tapping it enables that alias and disables the default.
        row(fake, 1).findViewById(R.id.Cmtfal22072207main).performClick();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state(CMTFAL2207_2207_CalculatorIcon.class));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state(CMTFAL2207_2207_DefaultIcon.class));
        // FAKE_ICON stores the index of the chosen row, here 1.
        assertEquals(1, new AppLockPrefs(app).preferences.getInt("FAKE_ICON", 0));

        // the launcher now resolves to the Calculator alias
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Exactly one launcher entry resolves, so the default alias really is off.
        assertEquals(1, app.getPackageManager().queryIntentActivities(launcher, 0).size());
        // The launcher intent now targets the activity behind the enabled alias, whose class name
        // ends in Init_SplashActivity.
        assertTrue(AppStart.launcherIntent(app).getComponent().getClassName().endsWith("Init_SplashActivity"));

        // the choice shows as selected when the screen opens again
        CMTFAL2207_2207_FakeIconActivity again = openFakeIcon();
        // The saved choice's label is white and the other row's label is not.
        assertEquals(Color.WHITE, ((TextView) row(again, 1).findViewById(R.id.Cmtfal22072207tvLabel)).getCurrentTextColor());
        assertFalse(Color.WHITE == ((TextView) row(again, 0).findViewById(R.id.Cmtfal22072207tvLabel)).getCurrentTextColor());

        // Tapping row 0 switches back to the default alias.
        row(again, 0).findViewById(R.id.Cmtfal22072207main).performClick();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state(CMTFAL2207_2207_DefaultIcon.class));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state(CMTFAL2207_2207_CalculatorIcon.class));

        // Scrolling a short list reuses the top rows' holders further down: only row 0 (saved)
        // shows selected.
        RecyclerView list = again.binding.iconList;
        // At 200 px high only a few rows fit, so each 100 px scroll recycles holders from the top
        // rows into lower positions.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 200);
        for (int step = 0; step < 6; step++) {
            list.scrollBy(0, 100);
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                int color = ((TextView) child.findViewById(R.id.Cmtfal22072207tvLabel)).getCurrentTextColor();
                // A holder that once showed row 0 and was rebound further down must lose the white
                // label; only adapter position 0 may be white.
                assertEquals(list.getChildAdapterPosition(child) == 0, color == Color.WHITE);
            }
        }
    }
}
