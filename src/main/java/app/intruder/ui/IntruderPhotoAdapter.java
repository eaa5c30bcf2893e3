/*
 * Binds a list of photo source strings into rounded image tiles, loading each one through Glide
 * with a placeholder, and caps the row count at four. Every tile's root opens a
 * WhoUnlockedClickListener built around this adapter rather than around a position.
 */
package app.intruder.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;
import com.google.android.material.imageview.ShapeableImageView;

import com.bumptech.glide.Glide;
import app.lock.AppLockPrefs;
import util.ViewInflater;

import java.util.List;

public class IntruderPhotoAdapter extends RecyclerView.Adapter {


    public class IntruderViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout root;
        public ShapeableImageView image;

        public IntruderViewHolder(View itemView) {
            super(itemView);
            this.root = itemView.findViewById(R.id.Cmtfal22072207root);
            this.image = itemView.findViewById(R.id.Cmtfal22072207ivImage);
        }
    }


    public Context context;

    public Activity activity;

    /**
     * The caller's list is kept as given. The item count and binding read it live, so changes to
     * it show up after a notify call.
     */
    public List<String> photoPaths;

    public IntruderPhotoAdapter(Activity activity, Context context, List<String> intruderPhotoPaths, AppLockPrefs sharedPrefs) {
        this.context = context;
        this.activity = activity;
        this.photoPaths = intruderPhotoPaths;
    }

    // Shows at most four photos
    @Override
    public int getItemCount() {
        // With two paths the count is 2, and with seven it is 4, so only indexes 0 to 3 are ever
        // bound.
        if (this.photoPaths.size() < 4) {
            return this.photoPaths.size();
        }
        return 4;
    }

    @Override
    @SuppressLint("RecyclerView")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IntruderViewHolder viewHolder = (IntruderViewHolder) holder;
        // Loading into the reused image view replaces the request left from the holder's earlier
        // binding.
        Glide.with(this.context).load(this.photoPaths.get(position)).placeholder(R.drawable.cmtfal2207_2207_ic_placeimage).into(viewHolder.image);
        viewHolder.root.setOnClickListener(new WhoUnlockedClickListener(this));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = ViewInflater.inflate(parent, R.layout.cmtfal2207_2207_intruder_list_item_hori, parent, false);
        return new IntruderViewHolder(itemView);
    }
}
