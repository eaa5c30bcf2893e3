/*
 * Forwards a tap on a whole row of BucketVideoAdapter to toggleItem, using the position, item and
 * holder captured when the row was bound.
 */
package app.intruder.ui;

import android.view.View;

import model.MediaItem;

public class BucketItemClickListener implements View.OnClickListener {
    public final BucketVideoAdapter owner;
    public final int position;
    public final MediaItem item;
    public final BucketVideoAdapter.ViewHolder holder;

    public BucketItemClickListener(BucketVideoAdapter owner, int position, MediaItem item, BucketVideoAdapter.ViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // A tap anywhere on the row acts just like a tap on the mark itself.
        owner.toggleItem(position, item, holder);
    }
}
