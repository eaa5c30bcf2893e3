/*
 * Listener for the select icon, created at bind time for BucketImageAdapter. It keeps the row's
 * position, item and holder and passes them to the adapter's toggleItem.
 */
package app.intruder.ui;

import android.view.View;

import model.MediaItem;

/**
 * Select-icon click for BucketImageAdapter. It toggles the item captured at bind time, with no
 * check of any selection mode.
 */
public class BucketImageSelectClickListener implements View.OnClickListener {
    public final BucketImageAdapter adapter;
    public final int position;
    public final MediaItem item;
    public final BucketImageAdapter.ViewHolder holder;

    public BucketImageSelectClickListener(BucketImageAdapter adapter, int position, MediaItem item, BucketImageAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The call is the same as in the row listener, so icon taps and row taps have the same
        // effect.
        adapter.toggleItem(position, item, holder);
    }
}
