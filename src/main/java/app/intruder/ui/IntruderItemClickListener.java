/*
 * Handles a tap on a whole intruder tile: in selection mode it toggles the tile, otherwise it
 * passes the position to the adapter's SelectionListener as an item click.
 */
package app.intruder.ui;

import android.view.View;

import model.IntruderItem;

public class IntruderItemClickListener implements View.OnClickListener {
    public final IntruderAdapter owner;
    public final int position;
    public final IntruderItem item;
    public final IntruderAdapter.ViewHolder holder;

    public IntruderItemClickListener(IntruderAdapter owner, int position, IntruderItem item, IntruderAdapter.ViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // selectionMode is read at tap time, so tiles bound before selection mode started switch
        // to toggling as well.
        if (owner.selectionMode) {
            owner.toggleItem(position, item, holder);
        } else {
            owner.selectionListener.onItemClick(position);
        }
    }
}
