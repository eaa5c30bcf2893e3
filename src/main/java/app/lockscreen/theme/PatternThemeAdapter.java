/*
 * Feeds a RecyclerView of pattern-lock theme previews mixed with native ad slots. getItemViewType
 * marks each position as an ad (null entry) or a theme, and onCreateViewHolder inflates the
 * matching layout. For an ad, onBindViewHolder requests an ad into the slot. For a theme, it sizes
 * the card, shows a marker if the saved theme name matches, draws a sample pattern with the
 * theme's two drawables and attaches a click listener that is handed the adapter itself.
 */
package app.lockscreen.theme;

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

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_themes.CMTFAL2207_2207_patternLock.CMTFAL2207_2207_PatternLockView;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import java.util.ArrayList;
import java.util.List;

import app.ads.AdManager;
import app.lock.AppLockPrefs;
import app.lockscreen.listener.ThemeListener;
import app.lockscreen.model.ThemeItem;

public class PatternThemeAdapter extends RecyclerView.Adapter {
    /**
     * Null entries are ad placeholders; the caller's list is stored as given, so later changes to
     * it show up on the next count or bind.
     */
    public List<ThemeItem> items;
    public Context context;
    public Activity activity;
    public AppLockPrefs settings;

    /**
     * spacing is kept as gap, which is subtracted from half the screen width whenever a card or ad
     * slot is sized.
     */
    public PatternThemeAdapter(Activity activity, Context context, List<ThemeItem> themeItems, AppLockPrefs appLockPrefs, ThemeListener listener, int spacing) {
        this.context = context;
        this.activity = activity;
        this.items = themeItems;
        this.gap = spacing;
        this.settings = appLockPrefs;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Type 0 comes from a null entry and gets the ad layout; type 1 gets the pattern card
        // layout.
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cmtfal2207_2207_native_ad_view, parent, false);
        } else  if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cmtfal2207_2207_theme_pattern_custom_item_hori, parent, false);
        }else {
            view =  null;
        }

        return new PatternViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Only null versus non-null matters here: a null entry gives ad type 0, any theme gives
        // card type 1.
        return items.get(position) != null ? 1 : 0;
    }

    /**
     * Pixels taken off each half-width cell; it stays 0 unless the constructor passes another
     * value.
     */
    public int gap = 0;


    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        PatternViewHolder holder = (PatternViewHolder)viewHolder;
        // Any exception while binding is printed and the card is left as far as it got. This
        // includes a ClassCastException when context is not an Activity, or a
        // Resources.NotFoundException when getIdentifier returns 0 for an unknown drawable name.
        try {
            if (holder.getItemViewType() == 0) {
                AdManager.from((Activity) context).loadNativeAd(holder.nativeContainer, "EFEBEB", "4", AdManager.NATIVE_IDS[3], "", 10);
                // Width is half the screen minus gap, and height is 38% of the screen height,
                // multiplied before dividing so integer truncation happens once; on a 1080x2340
                // screen with gap 16 this gives 524 by 889.
                holder.adFrame.setLayoutParams(new FrameLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels / 2 - gap, (context.getResources().getDisplayMetrics().heightPixels * 38) / 100));

            } else if (holder.getItemViewType() == 1) {
                {
                    holder.rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels / 2 - gap, (context.getResources().getDisplayMetrics().heightPixels * 38) / 100));
                    ThemeItem themeItem = items.get(position);

                    holder.patternLockView.inputEnabled = false;

                    // The saved theme name is compared with firstName ignoring case; both branches
                    // set visibility because a recycled holder keeps the marker state of the item
                    // it showed before.
                    if (settings.getThemeName().equalsIgnoreCase(themeItem.firstName)) {
                        holder.selectedLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.selectedLayout.setVisibility(View.GONE);
                    }


                    // Each name is resolved at runtime against this package's drawable resources,
                    // so firstName and secondName must be existing drawable resource names.
                    Drawable firstDrawable = context.getResources().getDrawable(context.getResources().getIdentifier(themeItem.firstName, "drawable", context.getPackageName()));
                    Drawable secondDrawable = context.getResources().getDrawable(context.getResources().getIdentifier(themeItem.secondName, "drawable", context.getPackageName()));

                    // The view takes the second drawable first, while the click listener below
                    // takes them in first, second order.
                    holder.patternLockView.setThemeDrawables(secondDrawable, firstDrawable);


                    // Sample pattern shown on the preview card.
                    ArrayList<Integer> selectedIndexes = new ArrayList<>();
                    selectedIndexes.add(0);
                    selectedIndexes.add(3);
                    selectedIndexes.add(4);
                    selectedIndexes.add(7);
                    selectedIndexes.add(8);

                    holder.patternLockView.setPattern(selectedIndexes);
                    holder.patternLockView.setPattern(selectedIndexes);


                    // A new listener on every bind captures this item and its drawables, so a
                    // recycled holder's click refers to the theme it currently shows.
                    holder.clickLayout.setOnClickListener(new PatternPreviewClickListener(this, firstDrawable, secondDrawable, themeItem));


                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * One holder class serves both view types; any field whose id is absent from the inflated
     * layout is null, and bind touches only the fields of its own view type.
     */
    public static class PatternViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout selectedLayout, clickLayout;
        public FrameLayout adFrame, nativeContainer;
        public RelativeLayout rootLayout;

        public CMTFAL2207_2207_PatternLockView patternLockView;

        public PatternViewHolder(@NonNull View itemView) {
            super(itemView);

            rootLayout = itemView.findViewById(R.id.Cmtfal22072207root);
            patternLockView = itemView.findViewById(R.id.Cmtfal22072207patternLockView);

            selectedLayout = itemView.findViewById(R.id.Cmtfal22072207lytroot);
           selectedLayout = itemView.findViewById(R.id.Cmtfal22072207lytSeleted);
            clickLayout = itemView.findViewById(R.id.Cmtfal22072207lytClickView);
            adFrame = itemView.findViewById(R.id.Cmtfal22072207fl_ad);
            nativeContainer = itemView.findViewById(R.id.Cmtfal22072207native_container);

        }
    }

}
