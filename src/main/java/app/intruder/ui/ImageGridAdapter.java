/*
 * Backs a selectable grid of images in which null entries are native ad slots and other entries
 * are MediaItem tiles sized to half the screen width minus spacing by 35 percent of the screen
 * height. Each tile shows a Glide thumbnail and a select icon that mirrors the item's selected
 * flag; taps go to ConditionalItemClickListener and ItemClickListener, which get the adapter,
 * position, item and holder. toggleItem flips that flag, swaps the icon and reports the position
 * to the SelectionListener, and getSelectedItems later gathers every flagged item. The selection
 * lives on the item objects, so it survives rebinding.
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

public class ImageGridAdapter extends RecyclerView.Adapter {

    public List<MediaItem> items;
    public Context context;
    public SelectionListener listener;
    /**
     * Pixels taken off each tile's half-screen width, passed in by the caller.
     */
    public int spacing = 0;
    /**
     * Set to true by the first selection in toggleItem and not cleared by deselecting.
     */
    public Boolean selectionMode = false;

    public ImageGridAdapter(Activity activity, Context context, List<MediaItem> items, AppLockPrefs appLockPrefs, SelectionListener listener, int spacing) {

        this.context = context;
        this.items = items;
        this.listener = listener;
        this.spacing = spacing;

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view;
        if (viewType == 0) {

            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cmtfal2207_2207_native_ad_view, parent, false);
            return new ImageViewHolder(view);

        } else if (viewType == 1) {

            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cmtfal2207_2207_hide_image_list_item, parent, false);
            return new ImageViewHolder(view);

        }

        return new ImageViewHolder(null);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
        if (imageViewHolder.getItemViewType() == 0) {

            // The cast needs context to be an Activity, otherwise binding an ad slot throws
            // ClassCastException here.
            AdManager.get((Activity) context).loadNativeAd(imageViewHolder.nativeContainer, "EFEBEB", "4", AdManager.adIds[3], "", 10);
            // The ad frame gets the same size as an image tile so ads line up with the grid cells.
            imageViewHolder.adFrame.setLayoutParams(new FrameLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels / 2 - spacing,
                    context.getResources().getDisplayMetrics().heightPixels * 35 / 100));


        } else if (imageViewHolder.getItemViewType() == 1) {
            // Multiplying before dividing keeps integer precision: on a 1080 by 2340 screen with
            // spacing 20 the tile is 1080 / 2 - 20 = 520 wide and 2340 * 35 / 100 = 819 tall.
            imageViewHolder.root.setLayoutParams(new RelativeLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels / 2 - spacing,
                    context.getResources().getDisplayMetrics().heightPixels * 35 / 100));


            MediaItem item = items.get(position);

            Glide.with(context)
                    .load(item.path)
                    .into(imageViewHolder.thumbnail);

            // The icon is set from the flag on every bind, since a recycled holder may still show
            // another item's state.
            imageViewHolder.selectIcon.setImageResource(item.selected
                    ? R.drawable.cmtfal2207_2207_ic_item_select : R.drawable.cmtfal2207_2207_ic_item_unsselect);

            imageViewHolder.itemView.setOnClickListener(new ConditionalItemClickListener(this, position, item, imageViewHolder));
            imageViewHolder.selectIcon.setOnClickListener(new ItemClickListener(this, position, item, imageViewHolder));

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

    public class ImageViewHolder extends RecyclerView.ViewHolder {

        public ShapeableImageView thumbnail;
        public ImageView selectIcon;
        public RelativeLayout root;
        public FrameLayout adFrame;
        public FrameLayout nativeContainer;

        public ImageViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.Cmtfal22072207root);
            thumbnail = itemView.findViewById(R.id.Cmtfal22072207ivImageview);
            selectIcon = itemView.findViewById(R.id.Cmtfal22072207ivSelect);
            adFrame = itemView.findViewById(R.id.Cmtfal22072207fl_ad);
            nativeContainer = itemView.findViewById(R.id.Cmtfal22072207native_container);
        }
    }

    /**
     * Walks the whole list in order, skipping null ad slots, and returns a new list that is empty
     * when nothing is selected.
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
     * Deselecting leaves selectionMode untouched, so it stays true even after the last item is
     * cleared; the listener is called in both branches with the given position.
     */
    public void toggleItem(int position, MediaItem item, ImageViewHolder holder) {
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
