/*
 * Provides shared steps for the theme tests. freshPrefs and screenLockPrefs reset the app's
 * settings file and static flags and return an editor that callers extend and then commit.
 * controller and start build a screen and idle the looper. row lays out a list so a holder exists,
 * and resOf, drawable and field turn drawables, names and private fields into values the tests can
 * compare. Static state lives on across tests in the same JVM, so every test must begin with
 * freshPrefs or screenLockPrefs.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.themes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import app.ads.AdManager;
import app.lock.AppState;
import com.personal.adsdk.AppOpenManager;

/** Shared steps of the theme tests: the settings file, starting screens, laying out grids. */
final class ThemesSupport {

    private ThemesSupport() {
    }

    static Context context() {
        // Every settings read, resource lookup and Intent in the tests goes through this
        // application.
        return RuntimeEnvironment.getApplication();
    }

    /** The settings file, cleared; no ad is loaded, so every ad step goes straight on. */
    static SharedPreferences.Editor freshPrefs() {
        // With no interstitial, every ad step proceeds at once, so the next started activity is
        // the real target.
        AdManager.interstitial = null;
        AppOpenManager.fromTask = false;
        // These static fields are set by screens under test, so they are reset here.
        AppState.nextScreen = 0;
        AppState.themeChanged = false;
        // clear() on an Editor is applied before any puts in the same edit, whatever their order,
        // so chained puts survive the commit. Nothing changes until the caller commits.
        return context().getSharedPreferences("AppLOCK_PREF", 0).edit().clear();
    }

    /** The settings of a screen lock that is on, with a recovery code, of the given type ("2" or "3"). */
    static SharedPreferences.Editor screenLockPrefs(String type) {
        // The type picks the matching flag: "3" sets SCREENLOCK_SET_PIN and "2" sets
        // SCREENLOCK_SET_PATTERN. Any other value sets neither flag.
        return freshPrefs().putBoolean("SET_SCREENLOCK_ENABLE", true)
                .putBoolean("ISSET_SCREENLOCK_RECOVERY_CODE", true).putString("SCREENLOCKRECOVERY_CODE", "5555")
                .putString("SET_SCREENLOCK_TYPE", type)
                .putBoolean("SCREENLOCK_SET_PIN", type.equals("3")).putString("SET_SCREENLOCK_PASSCODE", "1234")
                .putBoolean("SCREENLOCK_SET_PATTERN", type.equals("2")).putString("SET_SCREENLOCK_PATTERN", "0123");
    }

    static <T extends Activity> ActivityController<T> controller(Class<T> type, Intent intent) {
        // setup drives the activity through create, start, resume and making it visible.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // Runs main-looper work due within 50 ms, such as posted runnables, before the caller
        // looks at the screen.
        idle(50);
        return controller;
    }

    static <T extends Activity> T start(Class<T> type) {
        return controller(type, new Intent(context(), type)).get();
    }

    static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** Lays a list out on a phone-sized area so its rows exist, and gives the row at position. */
    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // An exact 1080 by 6000 area gives the list room to create holders for rows that would be
        // off a real screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        // scrollToPosition only takes effect at the next layout, so the measure and layout are
        // repeated.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        // The result is null if the row still has no holder, and callers dereference it directly.
        return list.findViewHolderForAdapterPosition(position);
    }

    /** The drawable resource a drawable was made from (0 for none). */
    static int resOf(Drawable drawable) {
        // A null drawable gives 0, the same value drawable() gives for an unknown name.
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    /** A private field's value: the pattern view keeps its node images to itself. */
    static Object field(Object owner, String name) throws Exception {
        // getDeclaredField searches only the runtime class itself, not its superclasses, and
        // throws NoSuchFieldException if the field is absent.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    static int drawable(String name) {
        // getIdentifier returns 0 when no drawable has this name.
        return context().getResources().getIdentifier(name, "drawable", context().getPackageName());
    }
}
