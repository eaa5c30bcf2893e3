/*
 * Forwards a tap on the selection mark of a BucketVideoAdapter row to toggleItem, using the
 * position, item and holder captured when the row was bound.
 */
package app.intruder.ui;

import android.view.View;

import model.MediaItem;

public class BucketSelectClickListener implements View.OnClickListener {
    public final BucketVideoAdapter owner;
    public final int position;
    public final MediaItem item;
    public final BucketVideoAdapter.ViewHolder holder;

    public BucketSelectClickListener(BucketVideoAdapter owner, int position, MediaItem item, BucketVideoAdapter.ViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The adapter repaints the mark and tells its listener, so nothing else is done here.
        owner.toggleItem(position, item, holder);
    }
}
