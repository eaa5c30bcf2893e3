/*
 * RecyclerView adapter over a list of Theme entries in which null marks an ad slot.
 * getItemViewType maps null to 0 and a theme to 1, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder either fills the row with a native ad or draws a pattern preview
 * that takes no input. On every bind, the stored active image name from AppLockPrefs decides which
 * row shows the selected badge. Tapping a preview passes the theme and its holder to
 * PatternThemeSelectListener, and showDialog builds the follow-up dialog.
 */
package app.lockscreen.theme2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of pattern themes. Null entries in themes are native ad slots; the others are previews
 * drawn from each theme's images and line colour.
 */
public class PatternThemeGridAdapter extends RecyclerView.Adapter<PatternThemeGridAdapter.PatternViewHolder> {

    public Context context;
    public Activity activity;
    public List<Theme> themes;
    /**
     * Created once per adapter, but the current theme name is read again on every bind, so a newly
     * applied theme shows its badge once rows are rebound.
     */
    public AppLockPrefs settings;
    /**
     * activity hosts the ads and dialogs, while context is used for resource lookups and
     * inflation.
     */
    public PatternThemeGridAdapter(Activity activity, Context context, List<Theme> themes, int edgeOffset) {
        this.context = context;
        this.activity = activity;
        this.themes = themes;
        settings = new AppLockPrefs(context);
        // Stable ids come from getItemId, which returns the position.
        setHasStableIds(true);
    }

    /**
     * Resources.getDrawable(int) without a theme is deprecated, and this suppression covers its
     * two uses below.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(@NonNull PatternViewHolder holder, @SuppressLint("RecyclerView") int position) {
        try {
            // Binding is wrapped in try, so a bad resource name or colour logs a trace instead of
            // crashing the list. The row is left partly bound.
            if (holder.getItemViewType() == 0) {
                // An ad row asks AdManager for a native ad on every bind, including each rebind of
                // a recycled ad row. It uses the ad id at index 3.
                AdManager.getInstance(activity).showNativeAd(holder.nativeContainer, "EFEBEB", "1", AdManager.nativeAdIds[3], "", 0);
            }else if (holder.getItemViewType() == 1) {
                // The theme at position is never null here, because holders of type 1 are bound
                // only to non-null entries.
                Theme theme = themes.get(position);

                // The badge shows when the stored active image name equals this theme's active
                // image name.
                if (settings.getCurrentPatternActiveImageName().equals(theme.activeImageName)) {
                    holder.selectedLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.selectedLayout.setVisibility(View.GONE);
                }
                // Preview rows turn off input on the pattern view.
                holder.patternLockView.inputEnabled=false;

                // Names resolve to drawable ids at runtime. A missing name yields id 0,
                // getDrawable then throws, and the catch below absorbs it.
                Drawable normalImage = context.getResources().getDrawable(context.getResources().getIdentifier(theme.normalImageName, "drawable", context.getPackageName()));
                Drawable activeImage = context.getResources().getDrawable(context.getResources().getIdentifier(theme.activeImageName, "drawable", context.getPackageName()));
                // Color.parseColor throws IllegalArgumentException on a malformed lineColor, which
                // is also caught below.
                holder.patternLockView.setThemeDrawables(normalImage, activeImage, Color.parseColor(theme.lineColor));

                // The same fixed cell sequence is drawn on every preview.
                ArrayList<Integer> pattern = new ArrayList<>();
                // The same five cells are used on every row, so previews differ only in their
                // images and line colour.
                pattern.add(0);
                pattern.add(3);
                pattern.add(4);
                pattern.add(7);
                pattern.add(8);
                holder.patternLockView.setPattern(pattern);

                // The listener keeps this holder, so the badge it toggles belongs to this row.
                holder.clickView.setOnClickListener(new PatternThemeSelectListener(PatternThemeGridAdapter.this, theme, holder));
            }
        } catch (Exception e) {
            // Any exception from either branch ends here. The row keeps whatever was set before
            // the throw, which can include the badge or drawables of the theme the recycled holder
            // showed before.
            e.printStackTrace();
        }

    }

    /**
     * Shown after a theme is applied. The dialog carries a native ad; OK runs the interstitial and
     * then opens wallpapers, while close only dismisses.
     */
    public void showDialog() {
        // A new dialog is built on each call. Nothing keeps a reference to it after show, apart
        // from its two button listeners.
        Dialog dialog = new Dialog(activity, R.style.cmtfal2207_2207_MyDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout must be in the dialog before the ad container and buttons are looked up.
        // Otherwise findViewById finds nothing.
        ViewInflater.setupDialog(0, dialog.getWindow(), dialog, false, R.layout.cmtfal2207_2207_dialog_changewallaper);
        // The dialog uses the native ad id at index 1, while grid ad rows use index 3.
        AdManager.getInstance(activity).showNativeAd(dialog.findViewById(R.id.Cmtfal22072207native_container), "EFEBEB", "1", AdManager.nativeAdIds[1], "", 0);

        MaterialButton ok = dialog.findViewById(R.id.Cmtfal22072207btnOk);
        ImageView cancel = dialog.findViewById(R.id.Cmtfal22072207tvClose);

        // Both listeners receive this adapter and the dialog. The dialog is shown only after they
        // are attached, so its buttons respond from the first frame.
        ok.setOnClickListener(new PatternAdClickListener(this, dialog));
        cancel.setOnClickListener(new PatternDialogDismissListener(this, dialog));
        dialog.show();
    }
    @Override
    public PatternViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // i is the view type: 0 is the ad layout and 1 the pattern preview.
        if (i == 0) {
            return new PatternViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cmtfal2207_2207_native_ad_view, viewGroup, false));
        } else if (i == 1) {
            return new PatternViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cmtfal2207_2207_more_pattern_theme_item, viewGroup, false));
        }
        // getItemViewType returns only 0 or 1, so this adapter never reaches this branch.
        return new PatternViewHolder(null);
    }

    @Override
    public int getItemCount() {
        // Ad slots are counted too, because they are null entries in the same list.
        return themes.size();
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the stable id, so inserting or removing an entry shifts the ids
        // of every row after it.
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // A null theme means an ad slot (type 0).
        return themes.get(position) != null ? 1 : 0;
    }

    /**
     * onBindViewHolder uses nativeContainer for rows of type 0, and patternLockView,
     * selectedLayout and clickView for rows of type 1.
     */
    public static class PatternViewHolder extends RecyclerView.ViewHolder {

        public CMTFAL2207_2207_PatternLockView patternLockView;
        public RelativeLayout selectedLayout;
        public LinearLayout clickView;

        public FrameLayout adFrame, nativeContainer;

        /**
         * Ids missing from the inflated layout leave their fields null, so use only the fields of
         * this row's view type.
         */
        public PatternViewHolder(View itemView) {
            super(itemView);
            RelativeLayout root = itemView.findViewById(R.id.Cmtfal22072207root);
            patternLockView = itemView.findViewById(R.id.Cmtfal22072207patternLockView);

            selectedLayout = itemView.findViewById(R.id.Cmtfal22072207lytSeleted);
            clickView = itemView.findViewById(R.id.Cmtfal22072207lytClickView);

            adFrame = itemView.findViewById(R.id.Cmtfal22072207fl_ad);
            nativeContainer = itemView.findViewById(R.id.Cmtfal22072207native_container);

        }
    }
}
