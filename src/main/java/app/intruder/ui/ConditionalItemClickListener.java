/*
 * Handles a tap on an ImageGridAdapter cell. In selection mode the tap toggles that item's
 * selection; otherwise it goes to the adapter's listener as an item click by position. The
 * position, item and holder are fixed when the listener is built.
 */
package app.intruder.ui;

import android.view.View;

import model.MediaItem;

public class ConditionalItemClickListener implements View.OnClickListener {
    public final ImageGridAdapter adapter;

    public final int position;
    public final MediaItem item;
    public final ImageGridAdapter.ImageViewHolder holder;

    public ConditionalItemClickListener(ImageGridAdapter adapter, int position, MediaItem item, ImageGridAdapter.ImageViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (adapter.selectionMode) {
            adapter.toggleItem(position, item, holder);
        } else {
            adapter.listener.onItemClick(position);
        }
    }
}
