/*
 * Watches the close-system-dialogs broadcast and clears LockState.unlocked when the reason is
 * "homekey", "recentapps" or "dream", so LockCheckTask shows the lock screen again for the same
 * app. The receiver acts only while a listener is set.
 */
package applock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.lock.LockState;

public class SystemDialogMonitor {

    public Context context;
    public SystemDialogReceiver receiver;
    public IntentFilter filter;

    public DialogListener listener;

    public SystemDialogMonitor(Context context) {
        this.context = context;
        // The filter matches only ACTION_CLOSE_SYSTEM_DIALOGS, the action the receiver checks.
        filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    public class SystemDialogReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Any exception, such as one from a null action, is printed and the broadcast is
            // otherwise ignored.
            try {
                if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                    // A missing reason, or any reason other than the three listed, leaves the
                    // unlocked flag as it is.
                    String reason = intent.getStringExtra("reason");

                    if (reason != null && listener != null) {
                        if (reason.equals("homekey")) {
                            LockState.unlocked = Boolean.FALSE;
                        } else if (reason.equals("recentapps")) {
                            LockState.unlocked = Boolean.FALSE;
                        } else if (reason.equals("dream")) {
                            LockState.unlocked = Boolean.FALSE;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public interface DialogListener {
    }
}
