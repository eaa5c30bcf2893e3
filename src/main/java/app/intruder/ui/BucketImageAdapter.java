/*
 * Feeds a RecyclerView from a shared list of media items, where null entries are native ad slots
 * and every other entry is a picture with a selection mark. getItemViewType maps null to type 0
 * and non-null to type 1, onCreateViewHolder inflates the ad layout or the media row for that
 * type, and onBindViewHolder either fills the ad container or loads the picture and its mark.
 * Selection is kept in each MediaItem's selected flag: toggleItem flips it and getSelectedItems
 * later collects it. The list is the caller's own reference, so changes made on either side are
 * seen by the other.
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

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import callback.SelectionListener;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;
import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import model.MediaItem;

import java.util.ArrayList;
import java.util.List;

public class BucketImageAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<MediaItem> items;
    public SelectionListener listener;
    public Activity activity;



    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        //////////////////////////FOR ADS LIST/////////////////////////
        if (viewHolder.getItemViewType() == 0) {
            // Ad slots get a native ad placed into their container on every bind, and the
            // arguments are passed through to AdManager as given.
            AdManager.getInstance(activity).showNativeAd(viewHolder.nativeAdContainer, "EFEBEB", "1", AdManager.nativeAdKeys[3], "", 0);
        }
        //////////////////////////FOR MEDIA LIST/////////////////////////
        else if (viewHolder.getItemViewType() == 1) {
            // The position indexes the same list that getItemViewType checked, so this entry is
            // non-null here.
            final MediaItem item = items.get(position);
            try {
                // Exceptions thrown while the load is being started are only logged, so the row
                // still gets its mark and listeners.
                Glide.with(context).load(item.path).into(viewHolder.image);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The mark is set again on every bind because a recycled holder still shows the icon
            // of the last item it displayed.
            if (item.selected) {
                viewHolder.selectIcon.setImageResource(R.drawable.cmtfal2207_2207_ic_item_select);
            } else {
                viewHolder.selectIcon.setImageResource(R.drawable.cmtfal2207_2207_ic_item_unsselect);
            }
            // Both listeners keep the position, item and holder from this bind.
            viewHolder.itemView.setOnClickListener(new BucketImageItemClickListener(this, position, item, viewHolder));
            viewHolder.selectIcon.setOnClickListener(new BucketImageSelectClickListener(this, position, item, viewHolder));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cmtfal2207_2207_native_ad_view, parent, false);
            return new ViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cmtfal2207_2207_bucket_video_list_item, parent, false);
            return new ViewHolder(view);
        }
        return new ViewHolder(null);
    }

    @Override
    public int getItemViewType(int position) {
        // Null marks an ad slot, so a list of [photo, null, photo] gives view types 1, 0, 1.
        if (items.get(position) == null) {
            return 0;
        }
        return 1;
    }

    /**
     * Walks the list in order, skips ad slots, and returns a new list of the items whose flag is
     * set. It returns an empty list when nothing is selected.
     */
    public List<MediaItem> getSelectedItems() {
        List<MediaItem> selectedItems = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) != null) {
                if (items.get(i).selected) {
                    selectedItems.add(items.get(i));
                }
            }
        }
        return selectedItems;
    }

    /**
     * Flips the flag and repaints the mark on the given holder directly instead of asking for a
     * rebind. Then it reports the position, so the listener sees the state after the change.
     */
    public void toggleItem(final int position, final MediaItem item, ViewHolder holder) {
        if (item.selected) {
            item.selected = false;
            holder.selectIcon.setImageResource(R.drawable.cmtfal2207_2207_ic_item_unsselect);
        } else {
            holder.selectIcon.setImageResource(R.drawable.cmtfal2207_2207_ic_item_select);
            item.selected = true;
        }
        listener.onSelectionChanged(position);
    }

    public BucketImageAdapter(Activity activity, Context context, List<MediaItem> items, SelectionListener listener) {
        this.context = context;
        this.activity = activity;
        this.items = items;
        this.listener = listener;
        // Stable ids are turned on, and getItemId supplies the position itself as the id.
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int i) {
        // The id equals the position, so once an entry is inserted or removed the same id refers
        // to a different item.
        return i;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ShapeableImageView image;
        public ImageView selectIcon;
        public FrameLayout adFrame,
                nativeAdContainer;

        /**
         * Ad rows and media rows share this holder. findViewById returns null for any id that the
         * inflated layout lacks, so each row fills only the fields of its own kind.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            RelativeLayout rootLayout = itemView.findViewById(R.id.Cmtfal22072207root);
            image = itemView.findViewById(R.id.Cmtfal22072207ivImageview);
            selectIcon = itemView.findViewById(R.id.Cmtfal22072207ivSelect);
            adFrame = itemView.findViewById(R.id.Cmtfal22072207fl_ad);
            nativeAdContainer = itemView.findViewById(R.id.Cmtfal22072207native_container);
        }
    }
}
