/*
 * Checks that each keep-alive broadcast (boot completed, connectivity change, power connected and
 * power disconnected) makes a receiver of this app start the lock service. It also checks that
 * destroying the service leads to a "restartservice" start of it. assertStarted takes the next
 * queued service start and checks that it targets the lock service. Its failure message names the
 * action.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.locking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_services.CMTFAL2207_2207_LockerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Boot, restart, connectivity and power broadcasts start the lock service when it is not running.
 */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveTest {

    @Test
    public void broadcastsStartTheLockService() {
        Application app = RuntimeEnvironment.getApplication();
        String[] actions = {Intent.ACTION_BOOT_COMPLETED, "android.net.conn.CONNECTIVITY_CHANGE",
                Intent.ACTION_POWER_CONNECTED, Intent.ACTION_POWER_DISCONNECTED};
        for (String action : actions) {
            // setPackage limits delivery to this app's receivers.
            app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()));
            ShadowLooper.idleMainLooper();
            assertStarted(app, action);
            // Empties the queue of started services, so the next action's check reads only the
            // start that action caused.
            while (shadowOf(app).getNextStartedService() != null) {
                // several receivers answer boot
            }
        }

        // A destroyed lock service asks for its restart.
        Robolectric.buildService(CMTFAL2207_2207_LockerService.class).create().destroy();
        // Runs the main-looper work queued while the service was destroyed, so the restart request
        // it sent is delivered and starts the service.
        ShadowLooper.idleMainLooper();
        assertStarted(app, "restartservice");
    }

    static void assertStarted(Application app, String action) {
        // getNextStartedService removes the intent from the queue, so each call checks exactly one
        // start.
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(action, started);
        assertEquals(action, CMTFAL2207_2207_LockerService.class.getName(), started.getComponent().getClassName());
    }
}
