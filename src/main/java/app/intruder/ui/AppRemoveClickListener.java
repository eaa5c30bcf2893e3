package app.intruder.ui;

import android.content.res.Resources;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import app.ads.AdCallback;
import app.ads.AdManager;
import app.lock.AppState;
import app.model.AppItem;

/**
 * Handles the unlock icon on a locked-app row. It slides the row out, then unlocks the package and
 * drops it from both adapter lists.
 */
public class AppRemoveClickListener implements View.OnClickListener {
    public final LockedAppAdapter owner;
    public final LockedAppAdapter.LockedAppViewHolder holder;
    public final AppItem app;
    /**
     * This is the adapter position at bind time. A later bind after notifyItemRangeChanged gives
     * the row a new listener.
     */
    public final int position;


    public AppRemoveClickListener(LockedAppAdapter owner, LockedAppAdapter.LockedAppViewHolder holder, AppItem app, int position) {
        this.owner = owner;
        this.holder = holder;
        this.app = app;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        try {
            Animation animation = AnimationUtils.loadAnimation(owner.context, android.R.anim.slide_out_right);
            animation.setDuration(100);
            AppRemoveClickListener.this.holder.itemView.startAnimation(animation);
            // Rows are removed only when the package is stored as locked; otherwise
            // only the slide-out animation plays.
            if (AppRemoveClickListener.this.owner.lockStore.isPackageLocked(AppRemoveClickListener.this.app.packageName)) {
                final String packageName = AppRemoveClickListener.this.app.packageName;
                // The package stays stored as locked until the delayed removal, so the icon drops
                // this listener to keep a second tap from removing at the same position; the
                // rebind after the removal sets a new one.
                v.setOnClickListener(null);
                // Remove the row once the slide-out animation has finished
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Every fifth removal shows an interstitial
                        if ((++AppState.adCounter) % 5 == 1) {
                            AdManager.getInstance(owner.activity).showInterstitial(R.mipmap.ad_ic_launcher, owner.activity, new AdCallback() {
                                @Override
                                public void onDone() {

                                }
                            }, "", AdManager.adPlacement);
                        }
                        // The package is unlocked and forgotten before its row is dropped from
                        // filteredApps, which is the list on screen.
                        owner.lockStore.setPackageLocked(packageName, false);
                        owner.lockStore.removePackage(packageName);
                        owner.filteredApps.remove(position);
                        AppRemoveClickListener.this.owner.notifyItemRemoved(position);
                        // Rows after the removed one are rebound, so their listeners get positions
                        // shifted down by one.
                        owner.notifyItemRangeChanged(position, owner.filteredApps.size());

                        // When no filter is active, both fields refer to one list, so the row is
                        // already gone and nothing matches here.
                        for (int i = 0; i < owner.apps.size(); i++) {
                            if (owner.apps.get(i).packageName.equals(packageName)) {
                                owner.apps.remove(i);
                            }
                        }
                        owner.notifyDataSetChanged();
                    }
                }, animation.getDuration());
                // This runs at once, before the delayed removal, with the bind-time position.
                this.owner.appLockCallback.onRowChanged(packageName, this.position);
            }
        } catch (Resources.NotFoundException e) {
            // Only Resources.NotFoundException is caught; other exceptions propagate.
            e.printStackTrace();
        }
    }
}
