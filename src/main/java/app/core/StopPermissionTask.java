package app.core;

import android.content.Context;
import android.content.Intent;

import bolts.Continuation;
import bolts.Task;
import bolts.TaskCompletionSource;
import unified.vpn.sdk.StartVPNServiceShadowActivity;

/**
 * Continuation that asks the permission activity to close its dialog, then passes on the flag
 * given at construction.
 */
public final class StopPermissionTask implements Continuation {

    public final ServiceSession manager;
    public final boolean granted;

    public StopPermissionTask(ServiceSession serviceSession, boolean granted) {
        this.manager = serviceSession;
        this.granted = granted;
    }

    @Override
    public final Object then(Task task) {
        ServiceSession manager = this.manager;
        // The new-task flag is needed to start an activity from a context that may not
        // be an activity.
        Context context = manager.context;
        TaskCompletionSource<Void> pendingPermission = StartVPNServiceShadowActivity.pendingPermission;
        // Asks the shadow activity to close the permission dialog
        context.startActivity(new Intent(context, StartVPNServiceShadowActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("extra:stop", true));
        manager.logger.debug(null, "Stop permission dialog");
        // Always the constructor's flag; the incoming task is ignored.
        return this.granted;
    }
}
