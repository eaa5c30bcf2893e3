/*
 * Forwards a tap on an intruder tile's selection mark to IntruderAdapter.toggleItem. Selecting
 * this way also turns on the adapter's selection mode.
 */
package app.intruder.ui;

import android.view.View;

import model.IntruderItem;

public class IntruderSelectClickListener implements View.OnClickListener {
    public final IntruderAdapter owner;
    public final int position;
    public final IntruderItem item;
    public final IntruderAdapter.ViewHolder holder;

    public IntruderSelectClickListener(IntruderAdapter owner, int position, IntruderItem item, IntruderAdapter.ViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        owner.toggleItem(position, item, holder);
    }
}
