/*
 * Click handler for an app-list row. It slides the row out, rejects this app's own package, and
 * stops when usage access or overlay permission is missing. When setup is done and the package is
 * not yet locked, it notifies appLockCallback at once. After the animation it marks the package
 * locked, registers it with the lock manager, and removes it from filteredApps and apps. Before
 * setup, it shows an interstitial ad and then opens the first-time pattern screen.
 */
package app.intruder.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import app.ads.AdCallback;
import app.ads.AdManager;
import app.initscreen.listeners.AppUtils;
import app.model.AppItem;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_FirstTimePatternActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

/**
 * Click handler for one row's lock button. It locks the row's app and removes it from the
 * adapter's lists.
 */
public class LockAppClickListener implements View.OnClickListener {
    /**
     * Supplies the context, activity, lockManager, both lists and the callback used by the click.
     */
    public final AppListAdapter adapter;

    public final AppListAdapter.AppViewHolder holder;
    public final AppItem item;
    /**
     * Position captured at bind time; the delayed removal uses it as the index into filteredApps.
     */
    public final int position;

    @Override
    public void onClick(View view) {
        final Animation outanim;
        try {
            // The slide-out starts before any check, so even a rejected or permission-blocked tap
            // animates the row out.
            outanim = AnimationUtils.loadAnimation(adapter.context, android.R.anim.slide_out_right);
            // This 100 ms duration also sets the delay of the list removal below, through
            // outanim.getDuration().
            outanim.setDuration(100L);
            holder.itemView.startAnimation(outanim);
            String packageName = item.packageName;
            // The app's own package can never be locked.
            if (packageName.equals(adapter.context.getPackageName())) {
                Toast.makeText(adapter.context, "This App can't be lock", Toast.LENGTH_SHORT).show();
                return;
            }
            if (AppUtils.isAllowed(adapter.activity)) {
                // Until setup is done, the click shows an ad and then opens pattern setup instead
                // of locking.
                if (adapter.lockManager.isPreSetup()) {
                    // The stored flag is keyed by package name, and the default of false makes a
                    // package never stored count as unlocked. For an already locked package, the
                    // click does nothing more.
                    final boolean isPackageLocked = adapter.lockManager.preferences.getBoolean(packageName, false);
                    if (!isPackageLocked) {
                        // The package is stored as locked only after the delay, so the button drops
                        // this listener to keep a second tap from removing at the same position; the
                        // rebind after the removal sets a new one.
                        view.setOnClickListener(null);
                        // List removal waits for the 100 ms slide-out animation to finish.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                adapter.lockManager.setPackageLocked(packageName, true);
                                adapter.lockManager.addPackage(packageName, null, null, false);
                                // position is the one captured when the row was bound.
                                adapter.filteredApps.remove(position);
                                adapter.notifyItemRemoved(position);
                                // Rows from position onward are rebound, so their new listeners
                                // capture the shifted positions.
                                adapter.notifyItemRangeChanged(position, adapter.filteredApps.size());
                                // Also removes the package from apps. filteredApps may be that
                                // same list (the constructor and an empty search both set it so),
                                // in which case the earlier remove already dropped it.
                                for (int i = 0; i < adapter.apps.size(); i++) {
                                    if (adapter.apps.get(i).packageName.equals(packageName)) {
                                        adapter.apps.remove(i);
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }, outanim.getDuration());
                        // Called at once, before the delayed list removal runs.
                        adapter.appLockCallback.onRowChanged(packageName, position);
                    }
                } else {
                    AdManager.getInstance(adapter.activity).showInterstitialAd(R.mipmap.ad_ic_launcher, adapter.activity, new AdCallback() {
                        @Override
                        public void onDone() {
                            adapter.context.startActivity(new Intent(adapter.activity, CMTFAL2207_2207_FirstTimePatternActivity.class));
                        }
                    }, "", AdManager.defaultAdType);
                }
            }
        } catch (Resources.NotFoundException e) {
            // Only Resources.NotFoundException is caught here. Any other exception propagates.
            e.printStackTrace();
        }
    }

    /**
     * A new listener is made for each bind, so all four values describe the row at that moment.
     */
    public LockAppClickListener(AppListAdapter adapter, AppListAdapter.AppViewHolder holder, AppItem item, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
        this.position = position;
    }
}
