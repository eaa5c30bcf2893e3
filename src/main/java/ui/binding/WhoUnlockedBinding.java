/*
 * Binds the intruder photo screen: bind looks up the back, delete and filter buttons, the photo
 * grid and its empty text under the root view. The filter button is wrapped in a FilterHolder
 * whose anchor is the view the filter menu attaches to. The buttons are typed as plain View, so
 * any view class in the layout fits them.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

/**
 * Intruder photo list views: the toolbar's back, delete and filter buttons, the grid and its empty text.
 */
public final class WhoUnlockedBinding {

    /**
     * The filter button; the filter menu drops down from its anchor.
     */
    public static final class FilterHolder {
        /**
         * The holder's only view, set once in the package-private constructor, so only code in
         * this package creates holders.
         */
        public final View anchor;

        FilterHolder(View anchor) {
            this.anchor = anchor;
        }
    }

    public final View backButton;
    public final View deleteButton;
    public final FilterHolder filterHolder;
    public final RecyclerView photoList;
    public final TextView emptyText;

    public WhoUnlockedBinding(View backButton, View deleteButton, FilterHolder filterHolder, RecyclerView photoList, TextView emptyText) {
        this.backButton = backButton;
        this.deleteButton = deleteButton;
        this.filterHolder = filterHolder;
        this.photoList = photoList;
        this.emptyText = emptyText;
    }

    /**
     * The filter view is wrapped before the constructor call; a missing filter id leaves the
     * holder with a null anchor rather than making the holder itself null.
     */
    public static WhoUnlockedBinding bind(View rootView) {
        return new WhoUnlockedBinding(rootView.findViewById(R.id.Cmtfal22072207ivBack), rootView.findViewById(R.id.Cmtfal22072207ivDelete),
                new FilterHolder(rootView.findViewById(R.id.Cmtfal22072207ivFilter)), rootView.findViewById(R.id.Cmtfal22072207rvPhotos),
                rootView.findViewById(R.id.Cmtfal22072207tvEmpty));
    }
}
