/*
 * Feeds a RecyclerView of media buckets in which null list entries become native ad slots and real
 * buckets become rows showing name, item count and a Glide-loaded cover. getItemViewType picks
 * type 0 or 1 from the entry, onCreateViewHolder inflates the matching layout into one shared
 * holder class, and onBindViewHolder either asks AdManager for a native ad or fills the row and
 * attaches a BucketClickListener. That listener reads the activity, context and buckets fields of
 * this adapter directly.
 */
package app.intruder.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;
import com.google.android.material.imageview.ShapeableImageView;
import util.ViewInflater;
import com.bumptech.glide.Glide;
import model.Bucket;

import java.util.List;

public class BucketListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<Bucket> buckets;
    public Activity activity;


    public BucketListAdapter(Activity activity, Context context, List<Bucket> buckets) {

        this.context = context;
        this.activity = activity;
        this.buckets = buckets;
        // Stable ids come from getItemId, which returns the position, so an id follows the slot
        // rather than the bucket in it.
        setHasStableIds(true);


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view;
        // viewType is 0 or 1 as reported by getItemViewType; both layouts share BucketViewHolder.
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cmtfal2207_2207_native_ad_view, parent, false);
        } else if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cmtfal2207_2207_bucket_list_item, parent, false);
        } else {
            return new BucketViewHolder(null);
        }
        return new BucketViewHolder(view);
    }

    @SuppressLint({"SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        BucketViewHolder holder = (BucketViewHolder) viewHolder;
        // Type 0 means a null entry, so the bucket list is not read for ad slots.
        if (holder.getItemViewType() == 0) {
            AdManager.get(activity).loadNativeAd(holder.nativeContainer, "EFEBEB", "1", AdManager.adIds[3], "", 0);
        } else if (holder.getItemViewType() == 1) {

            Bucket bucket = buckets.get(position);
            // For a bucket named Camera holding 12 items the builder appends Camera, (, 12 and )
            // in that order.
            holder.title.setText(ViewInflater.createBuilder("")
                    .append(bucket.name)
                    .append("(")
                    .append(bucket.items.size())
                    .append(")")
                    .toString());
            // A Glide failure is caught and printed so the row still shows its title.
            try {
                Glide.with(context)
                        .load(bucket.coverPath)
                        .into(holder.cover);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The listener keeps this bind-time position, so after the bucket list changes the
            // rows need rebinding before clicks map to the right entry.
            holder.itemView.setOnClickListener(new BucketClickListener(this, position));

        }

    }


    @Override
    public int getItemViewType(int position) {

        // null entries are native ad slots
        if (buckets.get(position) == null) return 0;
        return 1;

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return buckets.size();
    }

    public class BucketViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ShapeableImageView cover;
        public FrameLayout adFrame;
        public FrameLayout nativeContainer;

        /**
         * Fields whose id is absent from the inflated layout stay null; bind code only touches the
         * fields for its own view type.
         */
        public BucketViewHolder(View itemView) {
            super(itemView);
            RelativeLayout root = itemView.findViewById(R.id.Cmtfal22072207root);
            title = itemView.findViewById(R.id.Cmtfal22072207tvName);
            cover = itemView.findViewById(R.id.Cmtfal22072207ivImageview);
            adFrame = itemView.findViewById(R.id.Cmtfal22072207fl_ad);
            nativeContainer = itemView.findViewById(R.id.Cmtfal22072207native_container);
        }
    }
}
