/*
 * Binds a RecyclerView of wallpaper tiles from a list of drawable names, with null entries shown
 * as native ads. onCreateViewHolder picks the ad layout for type 0 and the wallpaper layout
 * otherwise. onBindViewHolder fills an ad and returns early, or sizes the tile, shows the gallery
 * icon at position 0 or the named drawable elsewhere, and attaches a WallpaperItemClickListener
 * holding this adapter and the bound position. The SelectionListener is stored in a public field
 * and not called here.
 */
package app.lockscreen.theme2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import java.util.List;

import app.ads.AdManager;
import app.lock.AppLockPrefs;
import callback.SelectionListener;

/**
 * Grid of lock-screen wallpapers. Position 0 is the "pick from gallery" tile, a null entry is a
 * native-ad slot (view type 0), any other entry names a drawable (view type 1). A tap goes to
 * WallpaperItemClickListener.
 */
public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.WallpaperViewHolder> {

    public Activity activity;
    public AppLockPrefs settings;
    public List<String> wallpapers;
    public SelectionListener listener;

    public WallpaperAdapter(Activity activity, List<String> wallpapers, SelectionListener listener) {
        this.activity = activity;
        this.wallpapers = wallpapers;
        this.listener = listener;
        this.settings = new AppLockPrefs(activity);
    }

    @NonNull
    @Override
    public WallpaperViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than 0 gets the wallpaper layout.
        int layout = viewType == 0 ? R.layout.cmtfal2207_2207_native_ad_view : R.layout.cmtfal2207_2207_wallpaper_item;
        return new WallpaperViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull WallpaperViewHolder holder, int position) {
        if (holder.getItemViewType() == 0) {
            AdManager.getInstance(activity).loadNativeAd(holder.nativeContainer, "EFEBEB", "4", AdManager.nativeAdIds[3], "", 10);
            // Returning early leaves ad cells at their inflated size and without a click listener.
            return;
        }
        // A third of the screen wide, 30% of its height: the wallpaper's shape in small.
        holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(activity.getResources().getDisplayMetrics().widthPixels / 3,
                activity.getResources().getDisplayMetrics().heightPixels * 30 / 100));
        // Tiles come out at 360 x 702 on a 1080x2340 screen; position 0 shows the gallery icon
        // whatever string it holds, unless it is null, which makes it an ad.
        if (position == 0) {
            holder.image.setImageResource(R.drawable.cmtfal2207_2207_ic_gallery);
            holder.image.setScaleType(ImageView.ScaleType.CENTER);
        } else {
            // The string is resolved to a drawable id by name in this package on every bind.
            holder.image.setImageResource(activity.getResources().getIdentifier(wallpapers.get(position), "drawable", activity.getPackageName()));
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // The position is fixed at bind time, and each bind replaces the listener.
        holder.itemView.setOnClickListener(new WallpaperItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        // Every entry counts as a cell, ad slots and the gallery tile included.
        return wallpapers.size();
    }

    @Override
    public int getItemViewType(int position) {
        return wallpapers.get(position) != null ? 1 : 0;
    }

    /** Views of both layouts; the ones absent from the inflated layout stay null. */
    public static class WallpaperViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public FrameLayout nativeContainer;

        public WallpaperViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.Cmtfal22072207ivWallpaper);
            nativeContainer = itemView.findViewById(R.id.Cmtfal22072207native_container);
        }
    }
}
