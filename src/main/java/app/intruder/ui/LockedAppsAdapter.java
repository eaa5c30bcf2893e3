/*
 * Shows at most four locked apps, each row with the app's label and its PackageManager icon loaded
 * by Glide, and sends a tap on any row to LockedAppsOpenListener, which starts
 * CMTFAL2207_2207_LockedAppsListActivity from an interstitial callback. Each position reports a
 * view type of its own, which shapes how rows are recycled.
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

public class LockedAppsAdapter extends RecyclerView.Adapter {

    public List<AppItem> apps;
    public Context context;
    public Activity activity;

    public LockedAppsAdapter(Activity activity, Context context, List<AppItem> apps, AppLockPrefs appLockPrefs) {

        this.context = context;
        this.activity = activity;
        this.apps = apps;

    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position as the type gives every row a distinct type, so a holder is only
        // reused for the position it was created for.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = ViewInflater.inflate(parent, R.layout.cmtfal2207_2207_app_list_item_locked, parent, false);
        return new LockedAppViewHolder(view);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        LockedAppViewHolder holder = (LockedAppViewHolder) viewHolder;
        AppItem item = apps.get(i);

        holder.appName.setText(item.name);
        try {
            // An uninstalled package makes getApplicationIcon throw; the row then keeps its name
            // but gets no new icon.
            Glide.with(context)
                    .load(context.getPackageManager().getApplicationIcon(item.packageName))
                    .into(holder.appIcon);
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.root.setOnClickListener(new LockedAppsOpenListener(this));


    }

    @Override
    public int getItemCount() {
        // Same four-row cap as the other strips: 10 locked apps show 4 rows, 3 show 3, none shows
        // an empty list.
        return Math.min(apps.size(), 4);
    }

    public class LockedAppViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout root;
        public ImageView appIcon;
        public TextView appName;


        public LockedAppViewHolder(View itemView) {
            super(itemView);


            root = itemView.findViewById(R.id.Cmtfal22072207root);
            appIcon = itemView.findViewById(R.id.Cmtfal22072207ivIcon);
            appName = itemView.findViewById(R.id.Cmtfal22072207tvName);
        }
    }
}
