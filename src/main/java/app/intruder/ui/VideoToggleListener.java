/*
 * Icon listener for the video grid. It holds the bind-time position, item and holder and forwards
 * each tap to the adapter's toggleItem.
 */
package app.intruder.ui;

import android.view.View;

import model.MediaItem;

/**
 * Select-icon click for VideoGridAdapter. It always toggles, whatever selectionMode is, so it is
 * how selection mode gets switched on.
 */
public class VideoToggleListener implements View.OnClickListener {
    public final VideoGridAdapter adapter;
    public final int position;
    public final MediaItem item;
    public final VideoGridAdapter.VideoViewHolder holder;

    public VideoToggleListener(VideoGridAdapter adapter, int position, MediaItem item, VideoGridAdapter.VideoViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        adapter.toggleItem(position, item, holder);

    }
}
