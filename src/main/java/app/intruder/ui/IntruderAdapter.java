/*
 * Shows intruder photos as a two-column grid in which null list entries are native ad tiles. Each
 * photo tile shows the file's last-modified date and time, a success or wrong-attempt icon picked
 * from the file path, and a selection mark. A tap on a tile opens the item through the
 * SelectionListener, or toggles its selection once selection mode is on. The info icon opens
 * IntruderInfoClickListener's dialog, which uses formatDate and may remove entries from items. The
 * list, selection flags, selectionMode and progressDialog are all shared with the listener
 * classes.
 */
package app.intruder.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import callback.SelectionListener;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;
import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import app.lock.AppLockPrefs;
import model.IntruderItem;
import tracking.ActivityTracker;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class IntruderAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<IntruderItem> items;
    public SelectionListener selectionListener;
    public Activity activity;
    /**
     * toggleItem sets this to true when an item becomes selected, and unselecting an item leaves
     * it as it is. While it is true, a tap on a row toggles instead of opening.
     */
    public Boolean selectionMode = Boolean.FALSE;
    /**
     * Pixels taken off each tile's width, so that two tiles and their gaps fit across the screen.
     */
    public int spacing = 0;
    /**
     * Created and shown by the info dialog's delete action, which stores it here.
     */
    public ProgressDialog progressDialog;


    public IntruderAdapter(Activity activity, Context context, List<IntruderItem> items, AppLockPrefs prefs, SelectionListener selectionListener, int spacing) {
        this.context = context;
        this.activity = activity;
        this.items = items;
        new ActivityTracker(this.context);
        this.selectionListener = selectionListener;
        this.spacing = spacing;
    }

    public void toggleItem(final int position, final IntruderItem item, ViewHolder holder) {
        if (item.selected) {
            item.selected = Boolean.FALSE;
            holder.selectIcon.setImageResource(R.drawable.cmtfal2207_2207_ic_item_unsselect);
        } else {
            holder.selectIcon.setImageResource(R.drawable.cmtfal2207_2207_ic_item_select);
            // Selecting any item also switches the adapter into selection mode.
            selectionMode = item.selected = Boolean.TRUE;
        }
        selectionListener.onSelectionChanged(position);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        ///Ads list///
        if (viewHolder.getItemViewType() == 0) {
            // Here context is cast to Activity, so the adapter must be built with an Activity
            // context.
            AdManager.getInstance((Activity) context).showNativeAd(viewHolder.nativeAdContainer, "EFEBEB", "4", AdManager.nativeAdKeys[3], "", 10);
            // Tiles are half the screen width minus spacing and 35 percent of the screen height.
            // On a 1080 by 2340 screen with a spacing of 20, that gives 1080/2 - 20 = 520 wide and
            // 2340*35/100 = 819 high.
            viewHolder.adFrame.setLayoutParams(new FrameLayout.LayoutParams((context.getResources().getDisplayMetrics().widthPixels / 2) - spacing, context.getResources().getDisplayMetrics().heightPixels * 35 / 100));
        }
        ///Photo-List///
        else if (viewHolder.getItemViewType() == 1) {
            // Photo tiles use the same size as ad tiles, so the two kinds line up in the grid.
            viewHolder.root.setLayoutParams(new RelativeLayout.LayoutParams((context.getResources().getDisplayMetrics().widthPixels / 2) - spacing, context.getResources().getDisplayMetrics().heightPixels * 35 / 100));
            final IntruderItem item = items.get(position);
            try {
                // File.lastModified returns 0 for a missing file, so the tile then shows the epoch
                // instead of failing.
                Date date = new Date(new File(item.path).lastModified());
                // Date.toString output is reparsed by formatDate, and the "@" in the result splits
                // it into a date part and a time part.
                String[] dateTime =formatDate("" + date).split("@");
                viewHolder.dateText.setText(dateTime[0] + " " + dateTime[1]);
                viewHolder.dateText.setSelected(true);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Glide.with(context).load(item.path).placeholder(R.drawable.cmtfal2207_2207_ic_placeimage).into(viewHolder.image);
            // The words "right" and "wrong" in the path choose the icon. A path containing neither
            // leaves the icon that the holder already showed.
            if (item.path.contains("right")) {
                viewHolder.infoIcon.setImageResource(R.drawable.cmtfal2207_2207_ic_intruder_success_info);
            } else if (item.path.contains("wrong")) {
                viewHolder.infoIcon.setImageResource(R.drawable.cmtfal2207_2207_ic_intruder_wrong_info);
            }
            if (item.selected) {
                viewHolder.selectIcon.setImageResource(R.drawable.cmtfal2207_2207_ic_item_select);
            } else {
                viewHolder.selectIcon.setImageResource(R.drawable.cmtfal2207_2207_ic_item_unsselect);
            }
            // The row, the mark and the info icon each get a new listener on every bind, holding
            // this bind's position and item.
            viewHolder.itemView.setOnClickListener(new IntruderItemClickListener(this, position, item, viewHolder));
            viewHolder.selectIcon.setOnClickListener(new IntruderSelectClickListener(this, position, item, viewHolder));
            viewHolder.infoIcon.setOnClickListener(new IntruderInfoClickListener(this, item, position));

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cmtfal2207_2207_native_ad_view, parent, false);
            return new ViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cmtfal2207_2207_intruder_list_item, parent, false);
            return new ViewHolder(view);
        }
        return new ViewHolder(null);
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries are ad tiles and all others are photos, so [null, photo] gives 0 and 1.
        if (items.get(position) == null) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int i) {
        // With stable ids turned on this id would be the position, but this adapter never turns
        // them on itself.
        return i;
    }

    /**
     * Collects the selected photos in list order, leaving out null ad slots. It returns an empty
     * list when none is selected.
     */
    public List<IntruderItem> getSelectedItems() {
        List<IntruderItem> selectedItems = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) != null) {
                if (items.get(i).selected) {
                    selectedItems.add(items.get(i));
                }
            }
        }
        return selectedItems;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ShapeableImageView image;
        public RelativeLayout root;
        public ImageView selectIcon, infoIcon;
        public TextView dateText;
        public FrameLayout adFrame,
                nativeAdContainer;

        /**
         * Ad tiles and photo tiles share this holder. Ids missing from the inflated layout leave
         * their fields null, which is why each branch of onBindViewHolder touches only its own
         * views.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.Cmtfal22072207root);
            selectIcon = itemView.findViewById(R.id.Cmtfal22072207ivSelect);
            image = itemView.findViewById(R.id.Cmtfal22072207ivImage);
            dateText = itemView.findViewById(R.id.Cmtfal22072207tvDate);
            infoIcon = itemView.findViewById(R.id.Cmtfal22072207ivInfo);
            RelativeLayout lytImage = itemView.findViewById(R.id.Cmtfal22072207lytImage);
            adFrame = itemView.findViewById(R.id.Cmtfal22072207fl_ad);
            nativeAdContainer = itemView.findViewById(R.id.Cmtfal22072207native_container);
        }
    }

    // Converts Date.toString() output into "date@time".
    @SuppressLint("SimpleDateFormat")
    public String formatDate(String dateTime) throws ParseException {
        TimeZone utc = TimeZone.getTimeZone("UTC");
        // The pattern matches Date.toString output in US English. The UTC zone is only the
        // fallback, because the zzz field in the text sets the zone of the parsed instant.
        SimpleDateFormat sdf_input = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US);
        // The output uses the device's default zone and locale, and the "@" is the separator that
        // callers split on.
        SimpleDateFormat sdf_output = new SimpleDateFormat("dd-MM-yyyy@HH:mm aaa");
        sdf_input.setTimeZone(utc);
        return sdf_output.format(sdf_input.parse(dateTime));
    }
}
