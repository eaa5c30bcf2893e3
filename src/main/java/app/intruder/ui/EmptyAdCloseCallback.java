/*
 * An ad callback whose onDone takes no action; the task passed to the constructor is not stored.
 */
package app.intruder.ui;

import app.ads.AdCallback;

public class EmptyAdCloseCallback implements AdCallback {
    public EmptyAdCloseCallback(LockedAppAdapter.UnlockAllTask unlockAllTask) {
    }

    @Override // app.ads.AdCallback
    public void onDone() {
    }
}
