/*
 * Fills a RecyclerView grid with PIN keypad previews and native-ad cells, one cell per entry of
 * themes with no cap on count. getItemViewType turns null entries into ad cells,
 * onCreateViewHolder inflates the matching layout into PinViewHolder, and onBindViewHolder either
 * shows an ad or paints all ten keys through setButtonBackgrounds and marks the theme matching the
 * stored PIN image name. Taps go to PinThemeSelectListener with this adapter, the theme and the
 * holder. showDialog is a separate entry point that builds, fills and shows a new dialog each time
 * it is called.
 */
package app.lockscreen.theme2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.lock.AppLockPrefs;
import model.Theme;
import util.ViewInflater;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_themes.CMTFAL2207_2207_patternLock.CMTFAL2207_2207_PatternLockView;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;
import com.google.android.material.button.MaterialButton;

import java.util.List;

/**
 * Grid of PIN keypad themes. Null entries are native ad slots; the others preview one button image
 * on all ten keys.
 */
public class PinThemeGridAdapter extends RecyclerView.Adapter<PinThemeGridAdapter.PinViewHolder> {

    /**
     * context resolves drawables by name, activity feeds AdManager and the dialog, and settings
     * supplies the stored PIN image name on every bind.
     */
    public Context context;
    public Activity activity;
    public List<Theme> themes;
    public AppLockPrefs settings;
    public PinThemeGridAdapter(Activity activity, Context context, List<Theme> themes, int edgeOffset) {
        this.context = context;
        this.activity = activity;
        this.themes = themes;
        settings = new AppLockPrefs(context);
        // Stable ids are simply positions, as returned by getItemId.
        setHasStableIds(true);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(@NonNull PinViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The try keeps a bad drawable name from crashing the list. The trace is logged and the
        // row stays partly bound.
        try {
            // Ad cells call showNativeAd on every bind, including when a recycled ad holder is
            // bound again.
            if (holder.getItemViewType() == 0) {
                AdManager.getInstance(activity).showNativeAd(holder.nativeContainer, "EFEBEB", "1", AdManager.nativeAdIds[3], "", 0);
            }else if (holder.getItemViewType() == 1) {
                // Never null here, since type 1 is only given to non-null entries.
                Theme theme = themes.get(position);
                // The badge shows when the stored PIN image name equals this theme's normal image
                // name.
                if (settings.getCurrentPinImageName().equals(theme.normalImageName)) {
                    holder.selectedLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.selectedLayout.setVisibility(View.GONE);
                }

                // The name "empty" means no image, and null clears the key backgrounds. Any other
                // name must exist as a drawable or getDrawable throws.
                Drawable buttonDrawable = theme.normalImageName.equals("empty") ? null : context.getResources().getDrawable(context.getResources().getIdentifier(theme.normalImageName, "drawable", context.getPackageName()));
                // Called even when buttonDrawable is null, so a recycled holder drops the previous
                // theme's key images.
                setButtonBackgrounds(holder, buttonDrawable);

                // The holder is passed so the listener can toggle this row's badge.
                holder.clickView.setOnClickListener(new PinThemeSelectListener(PinThemeGridAdapter.this, theme, holder));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public PinViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // i is the view type: 0 is the ad layout and 1 the PIN preview.
        if (i == 0) {
            // attachToRoot is false so RecyclerView attaches the view while the parent still
            // supplies layout params.
            return new PinViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cmtfal2207_2207_native_ad_view, viewGroup, false));
        } else if (i == 1) {
            return new PinViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cmtfal2207_2207_more_pin_theme_item, viewGroup, false));
        }
        return new PinViewHolder(null);
    }



    @Override
    public int getItemCount() {
        // Unlike the strip adapters there is no cap: every entry, ad slots included, becomes a
        // cell.
        return themes.size();
    }

    @Override
    public long getItemId(int i) {
        // With stable ids on, the position doubles as the id, so an id follows its slot rather
        // than its theme.
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // Gives 0 for null and 1 otherwise, the two values onCreateViewHolder handles with real
        // layouts.
        return themes.get(position) != null ? 1 : 0;
    }

    /**
     * Same dialog as in the pattern adapter, wired to the PIN listeners.
     */
    public void showDialog() {
        // A new Dialog is built on every call; nothing keeps a reference to earlier ones.
        Dialog dialog = new Dialog(activity, R.style.cmtfal2207_2207_MyDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout must be in the dialog before lookups. Otherwise the ad container and buttons
        // are not found.
        ViewInflater.setupDialog(0, dialog.getWindow(), dialog, false, R.layout.cmtfal2207_2207_dialog_changewallaper);
        // The dialog ad uses nativeAdIds[1], while ad cells in the grid use nativeAdIds[3].
        AdManager.getInstance(activity).showNativeAd(dialog.findViewById(R.id.Cmtfal22072207native_container), "EFEBEB", "1", AdManager.nativeAdIds[1], "", 0);

        MaterialButton ok = dialog.findViewById(R.id.Cmtfal22072207btnOk);
        ImageView cancel = dialog.findViewById(R.id.Cmtfal22072207tvClose);
        // Both listeners are handed this adapter and the dialog they belong to.
        ok.setOnClickListener(new PinAdClickListener(this, dialog));
        cancel.setOnClickListener(new PinDialogDismissListener(this, dialog));

        // Shown only after the ad request and both listeners are in place.
        dialog.show();
    }

    /**
     * Sets the same drawable on all ten digit keys. Every key is overwritten on a recycled holder,
     * including with null.
     */
    public void setButtonBackgrounds(PinViewHolder holder, Drawable buttonDrawable) {
        // The same Drawable object is passed to all ten keys; the order of the calls does not
        // matter.
        holder.button1.setBackground(buttonDrawable);
        holder.button2.setBackground(buttonDrawable);
        holder.button3.setBackground(buttonDrawable);
        holder.button4.setBackground(buttonDrawable);
        holder.button5.setBackground(buttonDrawable);
        holder.button6.setBackground(buttonDrawable);
        holder.button7.setBackground(buttonDrawable);
        holder.button8.setBackground(buttonDrawable);
        holder.button9.setBackground(buttonDrawable);
        holder.button0.setBackground(buttonDrawable);
    }
    /**
     * One holder type for both layouts: the constructor searches every id, and ad cells touch only
     * nativeContainer.
     */
    public static class PinViewHolder extends RecyclerView.ViewHolder{

        public RelativeLayout selectedLayout;

        public LinearLayout clickView;

        public FrameLayout button1, button2, button3, button4, button5, button6, button7, button8, button9, button0;

        public FrameLayout adFrame, nativeContainer;

        /**
         * Ids missing from the inflated layout leave their fields null, so ad rows must not touch
         * the buttons or the badge.
         */
        public PinViewHolder(View itemView){
            super(itemView);
            RelativeLayout root = itemView.findViewById(R.id.Cmtfal22072207root);
            CMTFAL2207_2207_PatternLockView patternLockView = itemView.findViewById(R.id.Cmtfal22072207patternLockView);

            selectedLayout =  itemView.findViewById(R.id.Cmtfal22072207lytSeleted);
            clickView = itemView.findViewById(R.id.Cmtfal22072207lytClickView);

            // All ten keys must be found for theme cells, because setButtonBackgrounds calls each
            // of them without a null check.
            button1 = itemView.findViewById(R.id.Cmtfal22072207button1);
            button2 = itemView.findViewById(R.id.Cmtfal22072207button2);
            button3 = itemView.findViewById(R.id.Cmtfal22072207button3);
            button4 = itemView.findViewById(R.id.Cmtfal22072207button4);
            button5 = itemView.findViewById(R.id.Cmtfal22072207button5);
            button6 = itemView.findViewById(R.id.Cmtfal22072207button6);
            button7 = itemView.findViewById(R.id.Cmtfal22072207button7);
            button8 = itemView.findViewById(R.id.Cmtfal22072207button8);
            button9 = itemView.findViewById(R.id.Cmtfal22072207button9);
            button0 = itemView.findViewById(R.id.Cmtfal22072207button0);

            adFrame = itemView.findViewById(R.id.Cmtfal22072207fl_ad);
            // showNativeAd places the ad into this container for type 0 cells.
            nativeContainer = itemView.findViewById(R.id.Cmtfal22072207native_container);
        }
    }
}
