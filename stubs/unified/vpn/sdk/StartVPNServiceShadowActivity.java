// Stand-in for the Unified VPN SDK (unified.vpn.sdk, Pango/AnchorFree "Hydra"), which can't be had here:
// StartVPNServiceShadowActivity, the VPN-permission activity.
package unified.vpn.sdk;

import android.app.Activity;
import android.os.Bundle;

import bolts.TaskCompletionSource;

/**
 * Stand-in for the Unified VPN SDK's activity that asks for the VPN permission, which can't be had
 * here. Started with "extra:stop" it closes at once.
 */
public class StartVPNServiceShadowActivity extends Activity {
    /**
     * The permission request waiting for the user, if any.
     */
    public static TaskCompletionSource<Void> pendingPermission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("extra:stop", false)) {
            finish();
        }
    }
}
