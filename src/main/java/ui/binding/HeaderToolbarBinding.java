/*
 * Binds a toolbar header layout by finding each of its child views by resource id under one root
 * view, and keeps the six icons and two text views as fields. bind looks the views up one at a
 * time in a fixed order, and each lookup runs only if every earlier one found its view. Before
 * each lookup the id variable is set to the id about to be searched, so when a lookup returns null
 * the thrown exception can name exactly that view. The root view itself must be a RelativeLayout,
 * because bind casts it.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

/**
 * Instances come from bind once all required views exist, or directly from the public constructor;
 * every field is final and set exactly once.
 */
public final class HeaderToolbarBinding {
    public final ImageView menuIcon;
    public final ImageView moreIcon;
    public final ImageView premiumIcon;
    public final ImageView deleteIcon;
    public final ImageView optionIcon;
    public final ImageView upcomingIcon;
    public final TextView descriptionText;
    public final TextView titleText;

    /**
     * Stores the given icon and text references as they are, with no null checks, so the caller
     * decides whether each one is valid.
     */
    public HeaderToolbarBinding(RelativeLayout root, ImageView menuIcon, ImageView moreIcon, ImageView premiumIcon, ImageView closeIcon, ImageView deleteIcon, ImageView optionIcon, ImageView upcomingIcon, LinearLayout leftContainer, LinearLayout rightContainer, RelativeLayout customHeaderLayout, RelativeLayout animationHeaderLayout, RelativeLayout rootView, TextView descriptionText, TextView titleText) {
        this.menuIcon = menuIcon;
        this.moreIcon = moreIcon;
        this.premiumIcon = premiumIcon;
        this.deleteIcon = deleteIcon;
        this.optionIcon = optionIcon;
        this.upcomingIcon = upcomingIcon;
        this.descriptionText = descriptionText;
        this.titleText = titleText;
    }

    /**
     * Returns a binding only if all thirteen looked-up views are found; otherwise the nested
     * checks fall through to the exception at the end.
     */
    public static HeaderToolbarBinding bind(View rootView) {
        // Starts with the menu icon id so that, if the very first lookup fails, the message still
        // names the right resource.
        int id = R.id.Cmtfal22072207iv_menu;
        ImageView menuIcon = rootView.findViewById(R.id.Cmtfal22072207iv_menu);
        if (menuIcon != null) {
            id = R.id.Cmtfal22072207iv_more;
            ImageView moreIcon = rootView.findViewById(R.id.Cmtfal22072207iv_more);
            if (moreIcon != null) {
                id = R.id.Cmtfal22072207iv_toolbarPremimum;
                ImageView premiumIcon = rootView.findViewById(R.id.Cmtfal22072207iv_toolbarPremimum);
                if (premiumIcon != null) {
                    id = R.id.Cmtfal22072207iv_toolbarclose;
                    ImageView closeIcon = rootView.findViewById(R.id.Cmtfal22072207iv_toolbarclose);
                    if (closeIcon != null) {
                        id = R.id.Cmtfal22072207iv_toolbardelete;
                        ImageView deleteIcon = rootView.findViewById(R.id.Cmtfal22072207iv_toolbardelete);
                        if (deleteIcon != null) {
                            id = R.id.Cmtfal22072207iv_toolbaroption;
                            ImageView optionIcon = rootView.findViewById(R.id.Cmtfal22072207iv_toolbaroption);
                            if (optionIcon != null) {
                                id = R.id.Cmtfal22072207iv_upcooming;
                                ImageView upcomingIcon = rootView.findViewById(R.id.Cmtfal22072207iv_upcooming);
                                if (upcomingIcon != null) {
                                    id = R.id.Cmtfal22072207llLeftPortion;
                                    LinearLayout leftContainer = rootView.findViewById(R.id.Cmtfal22072207llLeftPortion);
                                    if (leftContainer != null) {
                                        id = R.id.Cmtfal22072207llRightPortion;
                                        LinearLayout rightContainer = rootView.findViewById(R.id.Cmtfal22072207llRightPortion);
                                        if (rightContainer != null) {
                                            id = R.id.Cmtfal22072207lytCustomHeader;
                                            RelativeLayout customHeaderLayout = rootView.findViewById(R.id.Cmtfal22072207lytCustomHeader);
                                            if (customHeaderLayout != null) {
                                                id = R.id.Cmtfal22072207rl_anim_header;
                                                RelativeLayout animationHeaderLayout = rootView.findViewById(R.id.Cmtfal22072207rl_anim_header);
                                                if (animationHeaderLayout != null) {
                                                    // Cast here, after eleven views are found and before
                                                    // the two text views, so a root that is not a
                                                    // RelativeLayout fails with ClassCastException
                                                    // rather than a missing-view message.
                                                    RelativeLayout relativeLayout = (RelativeLayout) rootView;
                                                    id = R.id.Cmtfal22072207tvDescription;
                                                    TextView descriptionText = rootView.findViewById(R.id.Cmtfal22072207tvDescription);
                                                    if (descriptionText != null) {
                                                        id = R.id.Cmtfal22072207tvTitle;
                                                        TextView titleText = rootView.findViewById(R.id.Cmtfal22072207tvTitle);
                                                        if (titleText != null) {
                                                            return new HeaderToolbarBinding(relativeLayout, menuIcon, moreIcon, premiumIcon, closeIcon, deleteIcon, optionIcon, upcomingIcon, leftContainer, rightContainer, customHeaderLayout, animationHeaderLayout, relativeLayout, descriptionText, titleText);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached whenever any lookup returned null. Because id is updated just before each lookup
        // and never after, it holds the failed one. For example, if the menu and more icons exist
        // but the premium icon does not, id was last set to the premium icon id, and
        // getResourceName turns it into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
