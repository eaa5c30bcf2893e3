/*
 * Tests the charging animation feature. The settings screen's switch and list store the choice in
 * AppLockPrefs. PlugInControlReceiver is fed power broadcasts directly, and NewSLock must show or
 * hide its animation view from both inputs together. The lock notices changes from its own
 * background threads, so the checks wait in real time with waitReal instead of only idling the
 * looper. A second test checks that both clock pages refresh and that the lock's threads end when
 * it is destroyed.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.screenlock;

import static com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.screenlock.ScreenLockSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_broadcast.CMTFAL2207_2207_PlugInControlReceiver;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_BatteryChargingAnimation;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_NewSLock;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Set;

import app.lock.AppLockPrefs;

/**
 * Job 5: the charging animation screen switches the animation on and chooses it; with power
 * connected the lock shows it, and with the switch off it doesn't.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargingJobTest {

    @Test
    public void animationFollowsPowerAndSwitch() throws Exception {
        // Both tests start from freshPrefs with type "0", committed without extra keys.
        freshPrefs("0").commit();
        AppLockPrefs prefs = new AppLockPrefs(context());

        // The charging animation screen: switch on, choose the second animation.
        CMTFAL2207_2207_BatteryChargingAnimation screen = start(CMTFAL2207_2207_BatteryChargingAnimation.class);
        // One click turns the switch on. The stored flag and the switch image are both checked
        // afterwards.
        screen.binding.switchButton.performClick();
        assertTrue(prefs.isLockscreenCharingEnabled());
        // getCreatedFromResId tells which drawable resource the switch image was loaded from.
        assertEquals(R.drawable.cmtfal2207_2207_switch_on_btn_magenta, shadowOf(screen.binding.switchButton.getDrawable()).getCreatedFromResId());
        // The list has no window size under Robolectric, so it is measured and laid out at
        // 1080x1920 by hand. Without a layout pass, findViewHolderForAdapterPosition finds no
        // holder.
        screen.binding.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.binding.recyclerView.layout(0, 0, 1080, 1920);
        // Adapter position 1 is the second item, and choosing it stores the name ending in
        // animation1.
        screen.binding.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("cmtfal2207_2207_batryanimation1", prefs.getCurrentBatteryAnimationName());
        // Choosing an animation also shows a dialog; tapping OK must close it.
        android.app.Dialog applied = ShadowDialog.getLatestDialog();
        assertTrue(applied.isShowing());
        applied.findViewById(R.id.Cmtfal22072207btnOk).performClick();
        assertFalse(applied.isShowing());

        // Power connected: the lock shows the animation, on both clock pages of the swipe lock.
        new CMTFAL2207_2207_PlugInControlReceiver().onReceive(context(), new Intent(Intent.ACTION_POWER_CONNECTED));
        // The receiver is called before the lock starts, so the lock already sees power connected
        // when it comes up.
        CMTFAL2207_2207_NewSLock lock = start(CMTFAL2207_2207_NewSLock.class);
        // 300 ms of real time gives the lock's roughly 100 ms charging poll a few rounds to post
        // the change.
        waitReal(300);
        assertEquals(View.VISIBLE, lock.lottieView.getVisibility());
        // The pager holds two pages, and each has its own animation view that must also be
        // visible.
        assertEquals(2, lock.viewPager.getChildCount());
        for (int i = 0; i < 2; i++) {
            assertEquals(View.VISIBLE, lock.viewPager.getChildAt(i).findViewById(R.id.Cmtfal22072207animationView).getVisibility());
        }

        // Switched off: it goes.
        screen.binding.switchButton.performClick();
        // The lock is not restarted here; the running lock has to hide the view by itself within
        // the wait below.
        assertFalse(prefs.isLockscreenCharingEnabled());
        waitReal(300);
        assertEquals(View.GONE, lock.lottieView.getVisibility());

        // On again but unplugged: not shown either.
        prefs.setLockscreenCharingEnabled(true);
        // The switch is already back on before this disconnect, so the view going away can only
        // come from the power state.
        new CMTFAL2207_2207_PlugInControlReceiver().onReceive(context(), new Intent(Intent.ACTION_POWER_DISCONNECTED));
        waitReal(300);
        assertEquals(View.GONE, lock.lottieView.getVisibility());
    }

    /** Both clock pages of the swipe lock keep their clocks; the lock's timers and threads end with it. */
    @Test
    public void clockPagesRefreshAndStopWithTheLock() throws Exception {
        freshPrefs("0").commit();
        // Threads alive before the lock starts are recorded, so only threads the lock creates are
        // checked later.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<CMTFAL2207_2207_NewSLock> controller =
                Robolectric.buildActivity(CMTFAL2207_2207_NewSLock.class).setup();
        CMTFAL2207_2207_NewSLock lock = controller.get();
        idle(50);
        // Both clocks are blanked first, so the later match proves the lock rewrote them and is
        // not just reading the first draw.
        for (int i = 0; i < 2; i++) {
            ((TextView) lock.viewPager.getChildAt(i).findViewById(R.id.Cmtfal22072207tvClockTime)).setText("");
        }
        // 600 ms covers more than one 400 ms clock tick.
        waitReal(600);
        for (int i = 0; i < 2; i++) {
            CharSequence clock = ((TextView) lock.viewPager.getChildAt(i).findViewById(R.id.Cmtfal22072207tvClockTime)).getText();
            // The failure message is the clock text itself, for example a blank left unrefreshed.
            assertTrue(clock.toString(), clock.toString().matches("\\d\\d:\\d\\d"));
        }

        // The full lifecycle down to destroy is run, because the lock is expected to stop its
        // threads in those callbacks.
        controller.pause().stop().destroy();
        assertThreadsEnded(before, CMTFAL2207_2207_NewSLock.class);
    }
}
