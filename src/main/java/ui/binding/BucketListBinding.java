/*
 * Finds the gallery folder screen's views once and keeps them, with the toolbar wrapped in its own
 * VaultToolbarBinding.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

/**
 * Gallery folder list views: the toolbar, the folder list and its empty text.
 */
public final class BucketListBinding {
    public final VaultToolbarBinding toolbar;
    public final TextView emptyText;
    public final RecyclerView bucketList;

    public BucketListBinding(VaultToolbarBinding toolbar, TextView emptyText, RecyclerView bucketList) {
        this.toolbar = toolbar;
        this.emptyText = emptyText;
        this.bucketList = bucketList;
    }

    /**
     * The toolbar is bound from the toolbar view's own subtree. The list comes from the rvMedia
     * id, the same id HideMediaBinding reads for its media grid.
     */
    public static BucketListBinding bind(View rootView) {
        return new BucketListBinding(VaultToolbarBinding.bind(rootView.findViewById(R.id.Cmtfal22072207toolbar)),
                rootView.findViewById(R.id.Cmtfal22072207tvEmpty),
                rootView.findViewById(R.id.Cmtfal22072207rvMedia));
    }
}
