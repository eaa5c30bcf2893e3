/*
 * An ad callback used after LockAllTask finishes; onDone takes no action and the task argument is
 * not stored.
 */
package app.intruder.ui;

import app.ads.AdCallback;

public class PostExecuteAdCallback implements AdCallback {
    public PostExecuteAdCallback(AppListAdapter.LockAllTask lockAllTask) {
    }

    @Override // app.ads.AdCallback
    public void onDone() {
    }
}
