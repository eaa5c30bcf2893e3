/*
 * Finishes a Remove App request once the interstitial reports done: it drops the package from the
 * store and from both lists, notifies the adapter and the row callback, and closes the dialog.
 */
package app.intruder.ui;

import app.ads.AdCallback;

public class RemoveAppAdCallback implements AdCallback {
    public final RemoveAppClickListener listener;

    public RemoveAppAdCallback(RemoveAppClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDone() {
        this.listener.adapter.lockStore.setPackageLocked(this.listener.app.packageName, false);
        this.listener.adapter.lockStore.removePackage(this.listener.app.packageName);
        // position is the one captured when the row was bound, so it indexes filteredApps as that
        // list was at bind time.
        this.listener.adapter.filteredApps.remove(this.listener.position);
        this.listener.adapter.notifyItemRemoved(this.listener.position);
        this.listener.adapter.notifyItemRangeChanged(this.listener.position, this.listener.adapter.filteredApps.size());

        for (int i = 0; i < this.listener.adapter.apps.size(); i++) {
            if (this.listener.adapter.apps.get(i).packageName.equals(this.listener.app.packageName)) {
                this.listener.adapter.apps.remove(i);
            }
        }
        this.listener.adapter.notifyDataSetChanged();


        this.listener.adapter.appLockCallback.onRowChanged(this.listener.app.packageName, this.listener.position);

        this.listener.dialog.dismiss();
    }
}
