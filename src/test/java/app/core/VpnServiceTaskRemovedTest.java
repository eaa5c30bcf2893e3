/*
 * Checks that removing the task of a running VPNService makes it stop the VPN client once, with
 * the reason "m_ui", and then stop itself. A recording VpnClient is put into the VpnSdk singleton
 * before the service starts, so the service's stop call reaches it. The after-hook clears the
 * singleton so the next test gets a fresh instance.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.personal.adsdk.VPNService;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * Removing the app's task while VPNService runs stops the VPN with "m_ui" and stops the
 * service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VpnServiceTaskRemovedTest {

    @After
    public void resetSdk() {
        // Clears the singleton this test filled, so getInstance in a later test does not return
        // the instance that still holds the recording client.
        VpnSdk.instance = null;
    }

    @Test
    public void taskRemovedStopsVpnAndService() {
        List<String> reasons = new ArrayList<>();
        // Must be set before the service is built. The subclass records each reason and then runs
        // the normal stop, so whatever the real stop does still happens.
        VpnSdk.getInstance().vpn = new VpnClient() {
            @Override
            public void stop(String reason, CompletionCallback callback) {
                reasons.add(reason);
                super.stop(reason, callback);
            }
        };
        VPNService service = Robolectric.buildService(VPNService.class).create().startCommand(0, 1).get();

        service.onTaskRemoved(new Intent());

        assertEquals(List.of("m_ui"), reasons);
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(ShadowLog.getLogsForTag("TAG").stream().anyMatch(l -> l.msg.startsWith("discomplete")));
    }
}
