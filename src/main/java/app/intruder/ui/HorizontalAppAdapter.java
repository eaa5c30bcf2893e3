/*
 * Shows up to four apps from the list as a horizontal strip, each tile holding the app's label and
 * its launcher icon fetched from PackageManager and loaded with Glide. Every tile gets an
 * OpenAppsListClickListener built only from this adapter, not from a position or item, so all
 * tiles share the same tap target.
 */
package app.intruder.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.lock.AppLockPrefs;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;
import util.ViewInflater;
import com.bumptech.glide.Glide;
import app.model.AppItem;

import java.util.List;

public class HorizontalAppAdapter extends RecyclerView.Adapter {

    public List<AppItem> apps;
    public Context context;
    public Activity activity;

    public HorizontalAppAdapter(Activity activity, Context context, List<AppItem> apps, AppLockPrefs appLockPrefs) {

        this.context = context;
        this.activity = activity;
        this.apps = apps;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = ViewInflater.inflate(parent, R.layout.cmtfal2207_2207_app_list_item_hori, parent, false);
        return new AppViewHolder(view);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        AppViewHolder holder = (AppViewHolder) viewHolder;
        AppItem item = apps.get(i);

        holder.appName.setText(item.name);
        try {
            // getApplicationIcon throws when the package is not installed; the catch then leaves
            // the icon unloaded while the name is still shown.
            Glide.with(context)
                    .load(context.getPackageManager().getApplicationIcon(item.packageName))
                    .into(holder.appIcon);
        } catch (Exception e) {

            try {
                e.printStackTrace();
            } catch (Exception ignored) {
            }

        }

        holder.root.setOnClickListener(new OpenAppsListClickListener(this));

    }

    @Override
    public int getItemCount() {
        // Caps the strip at four tiles: 7 apps give 4, 2 give 2, an empty list gives 0, so binding
        // only ever reads the first four entries.
        return Math.min(apps.size(), 4);
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout root;
        public ImageView appIcon;
        public TextView appName;

        /**
         * All three views come from the single horizontal item layout inflated in
         * onCreateViewHolder.
         */
        public AppViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.Cmtfal22072207root);
            appIcon = itemView.findViewById(R.id.Cmtfal22072207ivIcon);
            appName = itemView.findViewById(R.id.Cmtfal22072207tvName);
        }
    }
}
