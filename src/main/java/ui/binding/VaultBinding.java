/*
 * Binds the vault screen's views in one step: bind finds the toolbar's container and hands it to
 * VaultToolbarBinding.bind, then looks up the tabs, grid, empty text and add button under the same
 * root. Because of the nesting, the toolbar's ids are searched only inside the toolbar container.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

/**
 * Vault screen views: the toolbar, the Photos and Videos tabs, the grid of hidden files, its empty
 * text and the add button.
 */
public final class VaultBinding {
    public final VaultToolbarBinding toolbar;
    public final TextView photosTab;
    public final TextView videosTab;
    public final TextView emptyText;
    public final RecyclerView mediaList;
    public final TextView addButton;

    public VaultBinding(VaultToolbarBinding toolbar, TextView photosTab, TextView videosTab, TextView emptyText, RecyclerView mediaList, TextView addButton) {
        this.toolbar = toolbar;
        this.photosTab = photosTab;
        this.videosTab = videosTab;
        this.emptyText = emptyText;
        this.mediaList = mediaList;
        this.addButton = addButton;
    }

    /**
     * The toolbar lookup runs first; if the toolbar id is missing, findViewById gives null and
     * VaultToolbarBinding.bind throws a NullPointerException.
     */
    public static VaultBinding bind(View rootView) {
        return new VaultBinding(VaultToolbarBinding.bind(rootView.findViewById(R.id.Cmtfal22072207toolbar)),
                rootView.findViewById(R.id.Cmtfal22072207tvPhotos),
                rootView.findViewById(R.id.Cmtfal22072207tvVideos),
                rootView.findViewById(R.id.Cmtfal22072207tvEmpty),
                rootView.findViewById(R.id.Cmtfal22072207rvMedia),
                rootView.findViewById(R.id.Cmtfal22072207tvAdd));
    }
}
