/*
 * Previews up to four vault file paths as horizontal tiles: Glide loads each path as a thumbnail,
 * the path's extension decides whether a play overlay is shown, and a tap on any tile goes to
 * VaultOpenListener. The MIME check and the thumbnail load both read the same list entry.
 */
package app.intruder.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;
import com.google.android.material.imageview.ShapeableImageView;
import app.lock.AppLockPrefs;
import util.ViewInflater;
import com.bumptech.glide.Glide;

import java.net.URLConnection;
import java.util.List;

public class VaultPathAdapter extends RecyclerView.Adapter {

    public List<String> paths;
    public Context context;
    public Activity activity;

    public VaultPathAdapter(Activity activity, Context context, List<String> paths, AppLockPrefs appLockPrefs) {
        this.context = context;
        this.activity = activity;
        this.paths = paths;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = ViewInflater.inflate(parent, R.layout.cmtfal2207_2207_vault_list_item_hori, parent, false);
        return new VaultViewHolder(view);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        VaultViewHolder holder = (VaultViewHolder) viewHolder;

        holder.root.setVisibility(View.VISIBLE);

        Glide.with(context)
                .load(paths.get(i))
                .into(holder.thumbnail);

        boolean hasImage = false;
        String path = paths.get(i);

        try {
            // guessContentTypeFromName looks only at the file name's extension: photo.jpg gives
            // image/jpeg and sets hasImage, while a name with no known extension gives null and
            // leaves it false.
            String mimeType = URLConnection
                    .guessContentTypeFromName(path);

            if (mimeType != null && mimeType.startsWith("image")) {
                hasImage = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // the play overlay is shown for anything that is not an image
        if (hasImage) {
            // Visibility is set in both branches so a recycled tile never keeps the overlay state
            // of the path it showed before.
            holder.playLayout.setVisibility(View.GONE);
        } else {
            holder.playLayout.setVisibility(View.VISIBLE);
        }
        holder.root.setOnClickListener(new VaultOpenListener(this));


    }

    @Override
    public int getItemCount() {
        // Binding reads only indexes below this value: 6 paths show 4 tiles, 1 shows 1, none shows
        // an empty strip.
        return Math.min(paths.size(), 4);
    }

    public class VaultViewHolder extends RecyclerView.ViewHolder {


        public LinearLayout playLayout;
        public RelativeLayout root;
        public ShapeableImageView thumbnail;

        /**
         * playLayout is the overlay toggled per path; thumbnail receives the Glide load.
         */
        public VaultViewHolder(View itemView) {
            super(itemView);
            playLayout = itemView.findViewById(R.id.Cmtfal22072207lytPlay);
            root = itemView.findViewById(R.id.Cmtfal22072207root);
            thumbnail = itemView.findViewById(R.id.Cmtfal22072207ivImage);


        }
    }
}
