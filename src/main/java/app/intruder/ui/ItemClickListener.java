/*
 * Toggles the selection of one ImageGridAdapter item on every tap, whatever the selection mode,
 * using the position, item and holder captured when the listener was created.
 */
package app.intruder.ui;

import android.view.View;

import model.MediaItem;

public class ItemClickListener implements View.OnClickListener {
    public final ImageGridAdapter adapter;
    public final int position;
    public final MediaItem item;
    public final ImageGridAdapter.ImageViewHolder holder;

    public ItemClickListener(ImageGridAdapter imageGridAdapter, int position, MediaItem item, ImageGridAdapter.ImageViewHolder holder) {
        this.adapter = imageGridAdapter;
        this.position = position;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        adapter.toggleItem(position, item, holder);
    }
}
