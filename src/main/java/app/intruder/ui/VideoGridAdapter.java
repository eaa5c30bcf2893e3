/*
 * Backs a selectable grid of videos in which null list entries become native ad cells and each
 * MediaItem becomes a tile with a Glide thumbnail of its path and a select icon. Both kinds of
 * cell are sized to half the screen width minus spacing by 35 percent of the screen height. Tile
 * taps go to VideoItemClickListener and icon taps to VideoToggleListener, both given the adapter,
 * position, item and holder; toggleItem updates the item's selected flag and icon and notifies the
 * SelectionListener, and getSelectedItems collects the flagged items later.
 */
package app.intruder.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.lock.AppLockPrefs;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.bumptech.glide.Glide;
import callback.SelectionListener;
import model.MediaItem;

import java.util.ArrayList;
import java.util.List;

public class VideoGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<MediaItem> items;
    public Context context;
    public SelectionListener listener;
    /**
     * Pixels subtracted from each cell's half-screen width.
     */
    public int spacing = 0;
    /**
     * Becomes true with the first selection and is not reset by deselecting.
     */
    public Boolean selectionMode = false;

    public VideoGridAdapter(Activity activity, Context context, List<MediaItem> items, AppLockPrefs appLockPrefs, SelectionListener listener, int spacing) {

        this.context = context;
        this.items = items;
        this.spacing = spacing;
        this.listener = listener;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view;

        if (viewType == 0) {

            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cmtfal2207_2207_native_ad_view, parent, false);
            return new VideoViewHolder(view);

        } else if (viewType == 1) {

            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cmtfal2207_2207_hide_video_list_item, parent, false);
            return new VideoViewHolder(view);

        }

        return new VideoViewHolder(null);

    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        VideoViewHolder videoViewHolder = (VideoViewHolder) holder;

        if (videoViewHolder.getItemViewType() == 0) {

            // context is cast to Activity here, so the adapter must be built with an Activity
            // context or binding an ad cell throws ClassCastException.
            AdManager.get((Activity) context).loadNativeAd(videoViewHolder.nativeContainer, "EFEBEB", "4", AdManager.adIds[3], "", 10);
            videoViewHolder.adFrame.setLayoutParams(new FrameLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels / 2 - spacing,
                    context.getResources().getDisplayMetrics().heightPixels * 35 / 100));

        } else if (videoViewHolder.getItemViewType() == 1) {

            // Integer math on a 720 by 1600 screen with spacing 16 gives 720 / 2 - 16 = 344 wide
            // and 1600 * 35 / 100 = 560 tall; the ad frame above uses the same size so both cell
            // kinds align.
            videoViewHolder.root.setLayoutParams(new RelativeLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels / 2 - spacing,
                    context.getResources().getDisplayMetrics().heightPixels * 35 / 100));

            MediaItem item = items.get(position);

            Glide.with(context)
                    .load(item.path)
                    .into(videoViewHolder.thumbnail);

            // The icon is reset from item.selected on each bind so a reused holder shows this
            // item's state.
            videoViewHolder.selectIcon.setImageResource(item.selected
                    ? R.drawable.cmtfal2207_2207_ic_item_select : R.drawable.cmtfal2207_2207_ic_item_unsselect);

            // Both listeners capture this bind-time position and item rather than looking them up
            // at click time.
            videoViewHolder.itemView.setOnClickListener(new VideoItemClickListener(this, position, item, videoViewHolder));
            videoViewHolder.selectIcon.setOnClickListener(new VideoToggleListener(this, position, item, videoViewHolder));
        }

    }

    @Override
    public int getItemViewType(int position) {

        // null entries are native ad slots
        if (items.get(position) == null) return 0;
        return 1;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {

        public ShapeableImageView thumbnail;
        public ImageView selectIcon;
        public RelativeLayout root;
        public FrameLayout adFrame;
        public FrameLayout nativeContainer;

        public VideoViewHolder(View itemView) {
            super(itemView);

            root = itemView.findViewById(R.id.Cmtfal22072207root);
            thumbnail = itemView.findViewById(R.id.Cmtfal22072207ivImageview);
            selectIcon = itemView.findViewById(R.id.Cmtfal22072207ivSelect);
            adFrame = itemView.findViewById(R.id.Cmtfal22072207fl_ad);
            nativeContainer = itemView.findViewById(R.id.Cmtfal22072207native_container);
        }
    }

    /**
     * Null ad entries are skipped; the result keeps list order and is a fresh list, empty when
     * nothing is selected.
     */
    public List<MediaItem> getSelectedItems() {
        List<MediaItem> selected = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) != null && items.get(i).selected) {
                selected.add(items.get(i));
            }
        }
        return selected;
    }

    /**
     * A selected item becomes unselected and vice versa; tapping an unselected tile, for example,
     * sets both selected and selectionMode to true, and the listener always hears the position
     * afterwards.
     */
    public void toggleItem(int position, MediaItem item, VideoViewHolder holder) {
        if (item.selected) {
            item.selected = false;
            holder.selectIcon.setImageResource(R.drawable.cmtfal2207_2207_ic_item_unsselect);
        } else {
            holder.selectIcon.setImageResource(R.drawable.cmtfal2207_2207_ic_item_select);
            item.selected = true;
            selectionMode = true;
        }
        listener.onSelectionChanged(position);
    }

}
