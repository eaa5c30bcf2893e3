/*
 * Shows a list of apps as RecyclerView rows, each with an icon, a name and a button handled by
 * LockAppClickListener, and shows a native ad on every tenth row. Rows come from filteredApps,
 * which starts as the same list as apps and is replaced by AppFilter when a search runs.
 * LockAllTask locks every app currently shown in the lock preferences on a background thread. It
 * then removes those apps from both lists, refreshes the rows, notifies the row callback and shows
 * an ad.
 */
package app.intruder.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import callback.RowChangeCallback;
import com.bumptech.glide.Glide;
import app.lock.AppLockPrefs;
import app.lock.ProgressDialogHelper;
import app.model.AppItem;
import util.ViewInflater;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {
    public Activity activity;
    /**
     * The list that searches filter; it is the same object as filteredApps until a non-empty
     * search replaces filteredApps.
     */
    public List<AppItem> apps;
    public RowChangeCallback appLockCallback;
    public Context context;
    /**
     * A new dialog is created each time LockAllTask starts and is dismissed when the task
     * finishes.
     */
    public Dialog progressDialog;
    public AppLockPrefs lockManager;
    /**
     * The list that rows are bound from and counted by, so row positions index into it rather than
     * into apps.
     */
    public List<AppItem> filteredApps;

    public AppListAdapter(Activity activity, Context context, List<AppItem> apps, AppLockPrefs lockManager, RowChangeCallback callback) {
        this.context = context;
        this.activity = activity;
        this.apps = apps;
        this.filteredApps = apps;
        this.lockManager = lockManager;
        this.appLockCallback = callback;
        ProgressDialogHelper.getInstance();
    }

    // RecyclerView.Adapter methods
    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = ViewInflater.inflate(parent, R.layout.cmtfal2207_2207_app_list_item, parent, false);
        return new AppViewHolder(v);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(AppListAdapter.AppViewHolder holder, int position) {
        try {
            // After a search, position is the index within the filtered results, not within apps.
            AppItem app = filteredApps.get(position);

            // Every tenth row also shows a native ad.
            if (position % 10 == 0) {
                // Visibility is set in both branches because a recycled holder keeps the state of
                // the row it last showed. Rows 0, 10 and 20 show the ad container, and row 11
                // hides it.
                holder.adContainer.setVisibility(View.VISIBLE);
                AdManager.getInstance(activity).showNativeAd(holder.nativeAdContainer,
                        "EFEBEB",
                        "1",
                        AdManager.nativeAdTypes[3], "", 0);
            } else {
                holder.adContainer.setVisibility(View.GONE);
            }

            holder.name.setText(app.name);
            try {
                // Glide loads the icon asynchronously into the view, and an exception thrown here
                // is only logged so the rest of the row still binds.
                Glide.with(context).load(app.icon).into(holder.iconImageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Each bind creates a new listener that holds this row's app and position and replaces
            // the listener left from the holder's previous row.
            holder.unlockButton.setOnClickListener(new LockAppClickListener(this, holder, app, position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return filteredApps.size();
    }

    /**
     * Holds the views of one row layout, which are looked up once when the holder is created so
     * that rebinding does not search the view tree again.
     */
    public class AppViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView iconImageView;
        public TextView name;
        public ImageView unlockButton;
        public FrameLayout nativeAdContainer;
        public FrameLayout adContainer;

        public AppViewHolder(View itemView) {
            super(itemView);
            iconImageView = itemView.findViewById(R.id.Cmtfal22072207ivIcon);
            name = itemView.findViewById(R.id.Cmtfal22072207tvName);
            unlockButton = itemView.findViewById(R.id.Cmtfal22072207ivUnloked);
            adContainer = itemView.findViewById(R.id.Cmtfal22072207fl_ad);
            nativeAdContainer = itemView.findViewById(R.id.Cmtfal22072207native_container);
        }
    }



    /**
     * A non-static inner task, so it reads the adapter's lists, lock preferences, activity and
     * dialog directly.
     */
    @SuppressLint("StaticFieldLeak")
    public class LockAllTask extends AsyncTask<Void, Void, Void> {
        @Override // android.os.AsyncTask
        public void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        @Override // android.os.AsyncTask
        public Void doInBackground(Void... voids) {
            // Runs on the background thread over filteredApps as it is at that moment, marking
            // each package locked and then adding it to the lock store with null extras.
            for (int i = 0; i < AppListAdapter.this.filteredApps.size(); i++) {
                AppItem item = filteredApps.get(i);
                String packageName = item.packageName;
                lockManager.setPackageLocked(packageName, true);
                lockManager.addPackage(packageName, null, null, false);
            }
            return null;
        }

        @Override // android.os.AsyncTask
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Only the locked (shown) apps leave apps, so apps a search hid stay; removeAll also
            // works when apps and filteredApps are the same list.
            apps.removeAll(filteredApps);
            filteredApps.clear();
            notifyDataSetChanged();
            appLockCallback.onRowChanged("", 0);
            hideProgressDialog();
            // The ad is shown only after the progress dialog is gone, and PostExecuteAdCallback
            // takes no action when the ad finishes.
            AdManager.getInstance(activity).showAd(R.mipmap.ad_ic_launcher, activity, new PostExecuteAdCallback(this));
        }

        private void showProgressDialog() {
            // The dialog has no title, a transparent window background and cannot be cancelled, so
            // the user cannot dismiss it while the packages are being locked.
            progressDialog = new Dialog(activity, R.style.cmtfal2207_2207_MyDialog);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setCancelable(false);
            progressDialog.setContentView(R.layout.cmtfal2207_2207_dialog_applockunlock_progress);
            progressDialog.show();
        }

        private void hideProgressDialog() {
            if (progressDialog.isShowing()) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }
    }
}
