/*
 * Listener bound to a locked-app row. It holds the adapter, item and position from binding and
 * defers to the adapter's showPasswordDialog.
 */
package app.intruder.ui;

import android.view.View;

import app.model.AppItem;

/**
 * Each click passes the item and its bound position to showPasswordDialog.
 */
public class PasswordDialogClickListener implements View.OnClickListener {
    public final LockedAppAdapter adapter;
    public final AppItem item;
    public final int position;

    public PasswordDialogClickListener(LockedAppAdapter adapter, AppItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.showPasswordDialog(item, position);
    }
}
