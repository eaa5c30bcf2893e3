/*
 * Row listener for the video grid, created at bind time. selectionMode is read when the row is
 * tapped, not when it is bound, so a row bound before selection started still toggles once
 * selection is on.
 */
package app.intruder.ui;

import android.view.View;

import model.MediaItem;

/**
 * Row click for VideoGridAdapter. While selectionMode is on, a tap toggles the item. Otherwise it
 * is passed to listener.onItemClick with the position captured at bind time.
 */
public class VideoItemClickListener implements View.OnClickListener {
    public final VideoGridAdapter adapter;
    public final int position;
    public final MediaItem item;
    public final VideoGridAdapter.VideoViewHolder holder;

    public VideoItemClickListener(VideoGridAdapter adapter, int position, MediaItem item, VideoGridAdapter.VideoViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.selectionMode) {
            adapter.toggleItem(position, item, holder);
        } else {
            // The adapter's listener must be set before rows are tapped outside selection mode.
            adapter.listener.onItemClick(position);
        }
    }
}
