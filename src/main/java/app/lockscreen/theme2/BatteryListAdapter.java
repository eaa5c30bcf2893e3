/*
 * Drives a RecyclerView of battery animations from a string list: each null entry becomes a native
 * ad cell and each other entry names a raw Lottie resource. getItemViewType picks the type from
 * the entry, onCreateViewHolder inflates the matching layout, and onBindViewHolder sizes each cell
 * from the screen metrics and loads either the ad or the animation. Taps on animation cells reach
 * the shared SelectionListener through BatteryItemClickListener.
 */
package app.lockscreen.theme2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;
import com.airbnb.lottie.LottieAnimationView;

import java.util.List;

import callback.SelectionListener;

public class BatteryListAdapter extends RecyclerView.Adapter<BatteryListAdapter.BatteryViewHolder> {

    public Context context;
    public List<String> items;

    public SelectionListener listener;
    /**
     * Pixels subtracted from half the screen width when sizing every cell.
     */
    public int edgeOffset;

    public BatteryListAdapter(Activity activity, Context context, List<String> items, SelectionListener listener, int edgeOffset) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.edgeOffset = edgeOffset;
        SharedPreferences prefs = context.getSharedPreferences("AppLOCK_PREF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
    }
    @Override
    public void onBindViewHolder(@NonNull BatteryViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (holder.getItemViewType() == 0) {
            AdManager.getInstance((Activity) context).showNativeAd(holder.nativeContainer, "EFEBEB", "4", AdManager.nativeAdIds[3], "", 10);
            // On a 1080 by 2400 screen with edgeOffset 20, the ad frame becomes 520 by 840 pixels;
            // multiplying by 35 before dividing by 100 keeps integer precision.
            holder.adFrame.setLayoutParams(new FrameLayout.LayoutParams((context.getResources().getDisplayMetrics().widthPixels / 2) - edgeOffset, (context.getResources().getDisplayMetrics().heightPixels * 35 / 100)));
        }

        else if (holder.getItemViewType() == 1) {

            holder.root.setLayoutParams(new RelativeLayout.LayoutParams((context.getResources().getDisplayMetrics().widthPixels / 2) - edgeOffset, (context.getResources().getDisplayMetrics().heightPixels * 35 / 100)));
            // The item string is looked up as a raw resource name in this package, and
            // getIdentifier returns 0 when no resource has that name.
            holder.animationView.setAnimation(context.getResources().getIdentifier(items.get(position), "raw", context.getPackageName()));
            // A new listener is attached on each bind so the captured position matches the row
            // this holder now shows.
            holder.itemView.setOnClickListener(new BatteryItemClickListener(BatteryListAdapter.this, position));

        }


    }

    @Override
    public BatteryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == 0) {
            return new BatteryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cmtfal2207_2207_native_ad_view, viewGroup, false));
        } else if (i == 1) {
            return new BatteryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cmtfal2207_2207_battery_list_item, viewGroup, false));
        }
        return new BatteryViewHolder(null);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks an ad slot (type 0); any non-null name is an animation cell (type 1).
        return items.get(position) != null ? 1 : 0;
    }

    public class BatteryViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout root;
        public LottieAnimationView animationView;

        public FrameLayout adFrame, nativeContainer;

        /**
         * Looks up views from both layouts; findViewById gives null for ids missing from the
         * inflated layout, so only the fields of the holder's own view type are usable.
         */
        public BatteryViewHolder(View v) {
            super(v);
            root = v.findViewById(R.id.Cmtfal22072207root);
            animationView = v.findViewById(R.id.Cmtfal22072207animationView);

            adFrame = v.findViewById(R.id.Cmtfal22072207fl_ad);
            nativeContainer = v.findViewById(R.id.Cmtfal22072207native_container);

        }
    }
}
