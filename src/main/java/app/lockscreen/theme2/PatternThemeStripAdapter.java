/*
 * Shows up to five pattern-lock themes in a horizontal RecyclerView, mixing native-ad cells with
 * theme previews. getItemCount caps the count, getItemViewType picks a layout from whether the
 * entry is null, onCreateViewHolder inflates it into the shared holder class, and onBindViewHolder
 * sizes each cell from the screen metrics and then fills it. A theme cell reads the stored active
 * image name from AppLockPrefs to show its selection badge, draws a fixed sample pattern with the
 * theme's drawables and line color, and hands taps to PatternThemeClickListener with the theme and
 * holder.
 */
package app.lockscreen.theme2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_themes.CMTFAL2207_2207_patternLock.CMTFAL2207_2207_PatternLockView;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import java.util.ArrayList;
import java.util.List;

import model.Theme;
import app.ads.AdManager;
import app.lock.AppLockPrefs;

/**
 * Horizontal list of pattern themes. A null entry in themes is an ad slot (view type 0); any other
 * entry is a theme preview (view type 1). Only the first five entries are shown.
 */
public class PatternThemeStripAdapter extends RecyclerView.Adapter {

    /**
     * The ad branch casts context, not activity, to Activity, so callers must pass an Activity as
     * the context argument.
     */
    public Activity activity;
    public Context context;
    public List<Theme> themes;
    /**
     * Built once in the constructor and queried on every theme bind, so a selection saved
     * elsewhere shows after the next rebind.
     */
    public AppLockPrefs settings;
    /**
     * Pixels added to every cell's width after the screen width is divided by three.
     */
    public int extraWidth = 0;

    public PatternThemeStripAdapter(Activity activity, Context context, List<Theme> themes, int extraWidth) {
        this.context = context;
        this.activity = activity;
        this.themes = themes;
        this.extraWidth = extraWidth;
        this.settings = new AppLockPrefs(context);

    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        // One holder class serves both view types. Fields whose ids are absent from the inflated
        // layout stay null, so each case touches only its own views.
        PatternThemeViewHolder patternThemeViewHolder = (PatternThemeViewHolder) holder;

        // Any exception while binding is caught and only printed, leaving the item partly bound.
        // Examples are a drawable name with no matching resource or an unparsable lineColor.
        try {
            // The holder's own view type always matches the layout it was inflated with, so the
            // switch never picks views that layout lacks.
            switch (patternThemeViewHolder.getItemViewType()) {

                case 0:
                    // A failed cast or ad call jumps to the catch before the sizing below, leaving
                    // the ad cell at its inflated size.
                    AdManager.getInstance((Activity) context).loadNativeAd(patternThemeViewHolder.nativeContainer, "EFEBEB", "4", AdManager.nativeAdIds[3], "", 10);
                    // Each item is a third of the screen width plus extraWidth, by 33% of the
                    // screen height. Multiplying before dividing keeps precision. For example,
                    // 1080x2340 with extraWidth 20 gives 380 x 772, while 2340 / 100 * 33 would
                    // give 759.
                    FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels / 3 + extraWidth, context.getResources().getDisplayMetrics().heightPixels * 33 / 100);
                    // Margins are raw pixels, so each cell takes its width plus 20 along the row:
                    // 400 pixels in the 1080x2340 example above.
                    adParams.setMargins(10, 10, 10, 10);
                    patternThemeViewHolder.adLayout.setLayoutParams(adParams);
                    break;
                case 1:
                    // Theme cells get the same size formula as ad cells, applied to root instead
                    // of adLayout.
                    RelativeLayout.LayoutParams itemParams = new RelativeLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels / 3 + extraWidth, context.getResources().getDisplayMetrics().heightPixels * 33 / 100);
                    itemParams.setMargins(10, 10, 10, 10);
                    patternThemeViewHolder.root.setLayoutParams(itemParams);

                    // Never null here, because view type 1 is only returned for non-null entries.
                    Theme theme = themes.get(position);

                    // Selection is matched on the active image name, which is read from settings
                    // on every bind.
                    if (settings.getCurrentPatternActiveImageName().equals(theme.activeImageName)) {
                        patternThemeViewHolder.selectedLayout.setVisibility(View.VISIBLE);
                    } else {
                        patternThemeViewHolder.selectedLayout.setVisibility(View.GONE);
                    }

                    // Set on every bind because a recycled holder keeps whatever value it had.
                    patternThemeViewHolder.patternLockView.inputEnabled = false;
                    // Both names must be drawable resource names in this package; they are
                    // resolved to ids by name on every bind.
                    String normalImageName = theme.normalImageName;
                    String activeImageName = theme.activeImageName;

                    // getIdentifier returns 0 for an unknown name, and getDrawable(0) then throws
                    // Resources.NotFoundException.
                    Drawable normal = context.getResources().getDrawable(context.getResources().getIdentifier(normalImageName, "drawable", context.getPackageName()));
                    Drawable active = context.getResources().getDrawable(context.getResources().getIdentifier(activeImageName, "drawable", context.getPackageName()));

                    // Color.parseColor throws IllegalArgumentException when lineColor is not a
                    // valid color string.
                    patternThemeViewHolder.patternLockView.setThemeDrawables(normal, active, Color.parseColor(theme.lineColor));

                    // Sample pattern shown as a preview of the theme
                    ArrayList<Integer> pattern = new ArrayList<>();
                    // The same five cell indices are drawn on every preview, so cells differ only
                    // in their drawables and line color.
                    pattern.add(0);
                    pattern.add(3);
                    pattern.add(4);
                    pattern.add(7);
                    pattern.add(8);

                    patternThemeViewHolder.patternLockView.setPattern(pattern);

                    // A new listener on each bind ties the click to this position's theme and
                    // holder.
                    patternThemeViewHolder.clickView.setOnClickListener(new PatternThemeClickListener(this, theme, patternThemeViewHolder));

                    break;
            }
        } catch (Exception e) {
            // Failures are only logged; nothing is rethrown, and the holder is not reset.
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 0) {
            // attachToRoot is false so RecyclerView attaches the view itself while the parent
            // still supplies the layout params.
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cmtfal2207_2207_native_ad_view, parent, false);
            viewHolder = new PatternThemeViewHolder(v);
        } else if (viewType == 1) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cmtfal2207_2207_pattern_theme_item_hori, parent, false);
            viewHolder = new PatternThemeViewHolder(v);
        } else return new PatternThemeViewHolder(null);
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
        // The id is just the position, so it names a slot in the list, not a theme.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks an ad slot. The check runs per position, so an ad can sit anywhere
        // among the first five.
        if (themes.get(position) == null) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Holds the views of both the ad layout and the theme layout. Lookups for ids missing from the
     * inflated layout return null.
     */
    public static class PatternThemeViewHolder extends RecyclerView.ViewHolder {
        /**
         * Only theme binds use root, patternLockView, selectedLayout and clickView.
         */
        public RelativeLayout root;
        public CMTFAL2207_2207_PatternLockView patternLockView;
        public RelativeLayout selectedLayout;
        public LinearLayout clickView;
        /**
         * Only ad binds use these two: nativeContainer receives the ad and adLayout is resized.
         */
        public FrameLayout adLayout;
        public FrameLayout nativeContainer;

        /**
         * findViewById runs once per holder, and every later bind reuses the found views.
         */
        public PatternThemeViewHolder(View view) {
            super(view);
            root = view.findViewById(R.id.Cmtfal22072207root);
            patternLockView = view.findViewById(R.id.Cmtfal22072207patternLockView);
            selectedLayout = view.findViewById(R.id.Cmtfal22072207lytSeleted);
            clickView = view.findViewById(R.id.Cmtfal22072207lytClickView);
            adLayout = view.findViewById(R.id.Cmtfal22072207fl_ad);
            nativeContainer = view.findViewById(R.id.Cmtfal22072207native_container);
        }
    }
}
