/*
 * Binds the media picker screen's toolbar, grid, empty text and hide button once, wrapping the
 * toolbar in a VaultToolbarBinding.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

/**
 * Views of the hide-images and hide-videos screens: the toolbar, the grid of one gallery folder's
 * files, its empty text and the hide button.
 */
public final class HideMediaBinding {
    public final VaultToolbarBinding toolbar;
    public final TextView emptyText;
    public final RecyclerView mediaList;
    public final TextView hideButton;

    public HideMediaBinding(VaultToolbarBinding toolbar, TextView emptyText, RecyclerView mediaList, TextView hideButton) {
        this.toolbar = toolbar;
        this.emptyText = emptyText;
        this.mediaList = mediaList;
        this.hideButton = hideButton;
    }

    /**
     * Reads the same toolbar, tvEmpty and rvMedia ids as BucketListBinding, plus tvHide. emptyText
     * and hideButton are both TextViews, so swapping their lines compiles silently. A missing id
     * leaves that field null.
     */
    public static HideMediaBinding bind(View rootView) {
        return new HideMediaBinding(VaultToolbarBinding.bind(rootView.findViewById(R.id.Cmtfal22072207toolbar)),
                rootView.findViewById(R.id.Cmtfal22072207tvEmpty),
                rootView.findViewById(R.id.Cmtfal22072207rvMedia),
                rootView.findViewById(R.id.Cmtfal22072207tvHide));
    }
}
