/*
 * Click handler for one battery animation cell that passes the position it was bound with to the
 * adapter's selection listener when tapped.
 */
package app.lockscreen.theme2;

import android.view.View;

public class BatteryItemClickListener implements View.OnClickListener {
    public final BatteryListAdapter adapter;
    public final int position;

    public BatteryItemClickListener(BatteryListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Notify the item selection listener
        adapter.listener.onItemClick(position);
    }
}
