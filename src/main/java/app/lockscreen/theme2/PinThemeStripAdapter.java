/*
 * Shows up to five PIN keypad themes in a horizontal RecyclerView, with native-ad cells wherever
 * themes holds null. Each bind sizes the cell from the screen metrics plus extraWidth, then either
 * requests an ad or paints all ten digit buttons through setButtonBackground and marks the theme
 * whose normal image name equals the stored PIN image name. Taps go to PinThemeClickListener with
 * the adapter, theme and holder. The stored name is re-read from AppLockPrefs on each bind, so the
 * badge follows whatever was last saved.
 */
package app.lockscreen.theme2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import java.util.List;

import model.Theme;
import app.ads.AdManager;
import app.lock.AppLockPrefs;

/**
 * Horizontal list of PIN themes. A null entry in themes is an ad slot (view type 0); any other
 * entry is a keypad preview (view type 1). Only the first five entries are shown.
 */
public class PinThemeStripAdapter extends RecyclerView.Adapter {

    /**
     * The ad branch casts context, not activity, to Activity, so callers must pass an Activity as
     * the context argument.
     */
    public Activity activity;
    public Context context;
    public List<Theme> themes;
    public AppLockPrefs settings;
    /**
     * Pixels added to each cell's width after the screen width is divided by three.
     */
    public int extraWidth = 0;

    /**
     * AppLockPrefs is built once from context and reused by every bind.
     */
    public PinThemeStripAdapter(Activity activity, Context context, List<Theme> themes, int extraWidth) {
        this.context = context;
        this.activity = activity;
        this.themes = themes;
        this.extraWidth = extraWidth;
        this.settings = new AppLockPrefs(context);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        // One holder class serves both view types, so each case touches only the views its own
        // layout contains.
        PinThemeViewHolder pinThemeViewHolder = (PinThemeViewHolder) holder;

        // Any exception while binding is caught and only printed, leaving the item partly bound.
        // An example is a drawable name with no matching resource.
        try {
            // Switching on the holder's type keeps the bind in step with the layout chosen in
            // onCreateViewHolder.
            switch (pinThemeViewHolder.getItemViewType()) {

                case 0:
                    // A failed cast or ad call jumps to the catch before the sizing below, leaving
                    // the ad cell at its inflated size.
                    AdManager.getInstance((Activity) context).loadNativeAd(pinThemeViewHolder.nativeContainer, "EFEBEB", "4", AdManager.nativeAdIds[3], "", 10);
                    // Same sizing as the pattern list: a third of the width plus extraWidth, by
                    // 33% of the height. For example, 1080x2340 with extraWidth 0 gives 360 x 772.
                    FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels / 3 + extraWidth, context.getResources().getDisplayMetrics().heightPixels * 33 / 100);
                    // Margins are raw pixels, 10 on each side, so a 360-wide cell spans 380 along
                    // the row.
                    adParams.setMargins(10, 10, 10, 10);
                    pinThemeViewHolder.adLayout.setLayoutParams(adParams);
                    break;
                case 1:
                    // Theme cells reuse the ad-cell size formula but apply it to root with
                    // RelativeLayout params.
                    RelativeLayout.LayoutParams itemParams = new RelativeLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels / 3 + extraWidth, context.getResources().getDisplayMetrics().heightPixels * 33 / 100);
                    itemParams.setMargins(10, 10, 10, 10);
                    pinThemeViewHolder.root.setLayoutParams(itemParams);

                    // Never null, since type 1 is only given to non-null entries.
                    Theme theme = themes.get(position);

                    // Selection is matched on the normal image name, the same value
                    // PinThemeClickListener stores.
                    if (settings.getCurrentPinImageName().equals(theme.normalImageName)) {
                        pinThemeViewHolder.selectedLayout.setVisibility(View.VISIBLE);
                    } else {
                        pinThemeViewHolder.selectedLayout.setVisibility(View.GONE);
                    }

                    // A null normalImageName throws on equals below and is caught, so the item is
                    // left partly bound.
                    String normalImageName = theme.normalImageName;
                    // "empty" themes have plain buttons without a background image
                    if (normalImageName.equals("empty")) {
                        // Passing null clears all ten backgrounds, so a recycled holder shows
                        // plain keys.
                        setButtonBackground(pinThemeViewHolder, null);
                    } else {
                        // getIdentifier returns 0 for an unknown name, and getDrawable(0) then
                        // throws. In that case the buttons of a recycled holder keep their
                        // previous backgrounds.
                        setButtonBackground(pinThemeViewHolder, context.getResources().getDrawable(context.getResources().getIdentifier(normalImageName, "drawable", context.getPackageName())));
                    }
                    // Set only after the backgrounds. If the drawable lookup throws, the click
                    // view keeps the listener from an earlier bind, or none at all.
                    pinThemeViewHolder.clickView.setOnClickListener(new PinThemeClickListener(this, theme, pinThemeViewHolder));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        RecyclerView.ViewHolder viewHolder = null;
        // getItemViewType only returns 0 or 1, so one of these two branches always runs.
        if (viewType == 0) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cmtfal2207_2207_native_ad_view, parent, false);
            viewHolder = new PinThemeViewHolder(v);
        } else if (viewType == 1) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cmtfal2207_2207_pin_theme_item_hori, parent, false);
            viewHolder = new PinThemeViewHolder(v);
        } else return new PinThemeViewHolder(null);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // Caps the list at five items; entries past index 4 never appear.
        int size = themes.size();
        if (size > 5) {
            return 5;
        } else {
            return size;
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they name a slot, not a theme.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks an ad slot, wherever it falls in the first five.
        if (themes.get(position) == null) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Applies one drawable to all ten digit buttons; passing null clears every background.
     */
    public final void setButtonBackground(PinThemeViewHolder holder, Drawable background) {
        // All ten fields must be non-null, which holds only for holders of the PIN theme layout;
        // the bind calls this only for view type 1.
        holder.digitButton1.setBackground(background);
        holder.digitButton2.setBackground(background);
        holder.digitButton3.setBackground(background);
        holder.digitButton4.setBackground(background);
        holder.digitButton5.setBackground(background);
        holder.digitButton6.setBackground(background);
        holder.digitButton7.setBackground(background);
        holder.digitButton8.setBackground(background);
        holder.digitButton9.setBackground(background);
        holder.digitButton0.setBackground(background);
    }

    /**
     * Holds the views of both layouts. The digit buttons exist only in the PIN theme layout and
     * are null in an ad holder.
     */
    public static class PinThemeViewHolder extends RecyclerView.ViewHolder {
        /**
         * root, selectedLayout, clickView and the digit buttons are used only by theme binds.
         */
        public RelativeLayout root;
        public RelativeLayout selectedLayout;
        public LinearLayout clickView;
        public FrameLayout digitButton1;
        public FrameLayout digitButton2;
        public FrameLayout digitButton3;
        public FrameLayout digitButton4;
        public FrameLayout digitButton5;
        public FrameLayout digitButton6;
        public FrameLayout digitButton7;
        public FrameLayout digitButton8;
        public FrameLayout digitButton9;
        public FrameLayout digitButton0;
        /**
         * Used only by ad binds: adLayout is resized and nativeContainer receives the ad.
         */
        public FrameLayout adLayout;
        public FrameLayout nativeContainer;


        /**
         * Lookups run once per holder and are reused on every rebind.
         */
        public PinThemeViewHolder(View view) {
            super(view);
            root = view.findViewById(R.id.Cmtfal22072207root);

            selectedLayout = view.findViewById(R.id.Cmtfal22072207lytSeleted);
            clickView = view.findViewById(R.id.Cmtfal22072207lytClickView);

            digitButton1 = view.findViewById(R.id.Cmtfal22072207button1);
            digitButton2 = view.findViewById(R.id.Cmtfal22072207button2);
            digitButton3 = view.findViewById(R.id.Cmtfal22072207button3);
            digitButton4 = view.findViewById(R.id.Cmtfal22072207button4);
            digitButton5 = view.findViewById(R.id.Cmtfal22072207button5);
            digitButton6 = view.findViewById(R.id.Cmtfal22072207button6);
            digitButton7 = view.findViewById(R.id.Cmtfal22072207button7);
            digitButton8 = view.findViewById(R.id.Cmtfal22072207button8);
            digitButton9 = view.findViewById(R.id.Cmtfal22072207button9);
            digitButton0 = view.findViewById(R.id.Cmtfal22072207button0);
            adLayout = view.findViewById(R.id.Cmtfal22072207fl_ad);
            nativeContainer = view.findViewById(R.id.Cmtfal22072207native_container);
        }
    }
}
