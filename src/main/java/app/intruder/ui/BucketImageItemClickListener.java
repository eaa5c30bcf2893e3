/*
 * Row listener created at bind time for BucketImageAdapter. It keeps the position, item and holder
 * of that bind and hands them to toggleItem.
 */
package app.intruder.ui;

import android.view.View;

import model.MediaItem;

/**
 * Item click for BucketImageAdapter. Like the icon click, it only toggles the captured item and
 * never opens it.
 */
public class BucketImageItemClickListener implements View.OnClickListener {
    public final BucketImageAdapter adapter;
    public final int position;
    public final MediaItem item;
    public final BucketImageAdapter.ViewHolder holder;

    public BucketImageItemClickListener(BucketImageAdapter adapter, int position, MediaItem item, BucketImageAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // position is the one captured at bind time, so it can differ from the row's current
        // adapter position after items are inserted or removed.
        adapter.toggleItem(position, item, holder);
    }
}
