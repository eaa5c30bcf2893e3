/*
 * Fills a grid of PIN-lock theme previews, where null list entries become native ad slots. Each
 * theme card looks up its two drawables by name and paints the four entry dots and the keypad keys
 * with them. It also shows a marker when the saved theme name matches, and gets a click listener
 * carrying the adapter, both resource ids and the item. Ad slots and cards are sized from the same
 * screen metrics less gap, so both kinds of cell come out the same size.
 */
package app.lockscreen.theme;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_themes.CMTFAL2207_2207_patternLock.CMTFAL2207_2207_PatternLockView;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import java.util.List;

import app.ads.AdManager;
import app.lock.AppLockPrefs;
import app.lockscreen.listener.ThemeListener;
import app.lockscreen.model.ThemeItem;

/**
 * RecyclerView adapter for PIN lock themes.
 * Each item is a half-width pin-style preview card.
 * <p>
 * Two view types via {@link #getItemViewType}:
 * - {@code 0} = native-ad slot (null entries)
 * - {@code 1} = theme card
 * <p>
 * The active theme card shows its selected marker.
 */
public class PinThemeAdapter extends RecyclerView.Adapter {

    public Context context;
    public Activity activity;
    /**
     * Null entries stand for ad slots; the list is stored as passed, so the caller's later changes
     * appear on the next count or bind.
     */
    public List<ThemeItem> items;
    public AppLockPrefs settings;
    /**
     * Pixels subtracted from each half-screen-width cell, taken from the constructor's gap
     * argument.
     */
    public int gap = 0;

    /**
     * The listener argument is not kept; clicks are handled by PinPreviewClickListener instead.
     */
    public PinThemeAdapter(Activity activity,
                           Context context,
                           List<ThemeItem> items,
                           AppLockPrefs settings,
                           ThemeListener listener,
                           int gap) {
        this.context = context;
        this.activity = activity;
        this.items = items;
        this.settings = settings;
        this.gap = gap;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Ad type 0 gets the native ad layout, theme type 1 the PIN card layout.
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cmtfal2207_2207_native_ad_view, parent, false);
        } else if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cmtfal2207_2207_theme_pin_custom_item_hori, parent, false);
        } else {
            view = null;
        }
        return new PinViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry yields ad type 0 and any theme yields card type 1; nothing else about the
        // item affects the type.
        return items.get(position) != null ? 1 : 0;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        PinViewHolder holder = (PinViewHolder) viewHolder;
        // Any exception in binding, such as a context that is not an Activity, is printed and
        // swallowed, so that card stays partly bound while the rest of the list keeps working.
        try {
            if (holder.getItemViewType() == 0) {
                AdManager.from((Activity) context).loadNativeAd(holder.nativeContainer, "EFEBEB", "4", AdManager.NATIVE_IDS[3], "", 10);
                // Half-width ad slot sized like a theme card.
                holder.adFrame.setLayoutParams(new FrameLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels / 2 - gap, (context.getResources().getDisplayMetrics().heightPixels * 38) / 100));

            } else if (holder.getItemViewType() == 1) {
                // Same sizing as the ad slot: on a 720x1600 screen with gap 8, width is 720/2-8 =
                // 352 and height is 1600*38/100 = 608.
                holder.rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels / 2 - gap, (context.getResources().getDisplayMetrics().heightPixels * 38) / 100));

                ThemeItem themeItem = items.get(position);

                // Mark the currently active theme.
                if (settings.getThemeName().equalsIgnoreCase(themeItem.firstName)) {
                    holder.selectedLayout.setVisibility(View.VISIBLE);
                } else {
                    // Hiding it explicitly matters because a recycled holder keeps the visibility
                    // left by the item it showed before.
                    holder.selectedLayout.setVisibility(View.GONE);
                }


                // getIdentifier returns 0 for a name with no matching drawable; the ids themselves
                // are kept because the ImageViews and the click listener both take resource ids,
                // not drawables.
                int firstDrawableId = context.getResources().getIdentifier(themeItem.firstName, "drawable", context.getPackageName());
                int secondDrawableId = context.getResources().getIdentifier(themeItem.secondName, "drawable", context.getPackageName());

                // Dots 1 and 2 take the second drawable and dots 3 and 4 the first, so the dot row
                // shows both theme images.
                holder.dot1.setImageResource(secondDrawableId);
                holder.dot2.setImageResource(secondDrawableId);
                holder.dot3.setImageResource(firstDrawableId);
                holder.dot4.setImageResource(firstDrawableId);
                holder.num1.setImageResource(firstDrawableId);
                holder.num2.setImageResource(firstDrawableId);
                holder.num3.setImageResource(firstDrawableId);
                holder.num4.setImageResource(firstDrawableId);
                // On the keypad, only keys 5 and 9 take the second drawable; every other digit key
                // and the back key take the first.
                holder.num5.setImageResource(secondDrawableId);
                holder.num6.setImageResource(firstDrawableId);
                holder.num7.setImageResource(firstDrawableId);
                holder.num8.setImageResource(firstDrawableId);
                holder.num9.setImageResource(secondDrawableId);
                holder.num0.setImageResource(firstDrawableId);
                holder.numBack.setImageResource(firstDrawableId);


                // A new listener per bind captures this item's ids, so a recycled holder's click
                // always refers to the theme it now shows.
                holder.clickLayout.setOnClickListener(new PinPreviewClickListener(this, firstDrawableId, secondDrawableId, themeItem));


            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // The count includes the null ad placeholders, since each one takes a grid position.
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item that moves in the list gets a different id.
        return position;
    }


    /**
     * Serves both view types: lookups for ids missing from the inflated layout leave those fields
     * null, and bind only reads the fields of the holder's own type.
     */
    public static class PinViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout selectedLayout, clickLayout;
        public FrameLayout adFrame, nativeContainer;
        public RelativeLayout rootLayout;
        public ImageView dot1, dot2, dot3, dot4;
        public ImageView num1, num2, num3, num4, num5, num6, num7, num8, num9, num0, numBack;


        public PinViewHolder(@NonNull View itemView) {
            super(itemView);

            // All ids are looked up once here, when the holder is created, rather than on every
            // bind.
            rootLayout = itemView.findViewById(R.id.Cmtfal22072207root);
            CMTFAL2207_2207_PatternLockView patternLockView = itemView.findViewById(R.id.Cmtfal22072207patternLockView);
            dot1 = itemView.findViewById(R.id.Cmtfal22072207ivDot1);
            dot2 = itemView.findViewById(R.id.Cmtfal22072207ivDot2);
            dot3 = itemView.findViewById(R.id.Cmtfal22072207ivDot3);
            dot4 = itemView.findViewById(R.id.Cmtfal22072207ivDot4);

            num1 = itemView.findViewById(R.id.Cmtfal22072207num1);
            num2 = itemView.findViewById(R.id.Cmtfal22072207num2);
            num3 = itemView.findViewById(R.id.Cmtfal22072207num3);
            num4 = itemView.findViewById(R.id.Cmtfal22072207num4);
            num5 = itemView.findViewById(R.id.Cmtfal22072207num5);
            num6 = itemView.findViewById(R.id.Cmtfal22072207num6);
            num7 = itemView.findViewById(R.id.Cmtfal22072207num7);
            num8 = itemView.findViewById(R.id.Cmtfal22072207num8);
            num9 = itemView.findViewById(R.id.Cmtfal22072207num9);
            num0 = itemView.findViewById(R.id.Cmtfal22072207num0);
            numBack = itemView.findViewById(R.id.Cmtfal22072207numback);


            selectedLayout = itemView.findViewById(R.id.Cmtfal22072207lytroot);
           selectedLayout = itemView.findViewById(R.id.Cmtfal22072207lytSeleted);
            clickLayout = itemView.findViewById(R.id.Cmtfal22072207lytClickView);
            adFrame = itemView.findViewById(R.id.Cmtfal22072207fl_ad);
            nativeContainer = itemView.findViewById(R.id.Cmtfal22072207native_container);

        }
    }

}
