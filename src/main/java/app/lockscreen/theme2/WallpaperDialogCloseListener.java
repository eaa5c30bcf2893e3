/*
 * Dismisses its dialog as soon as the close view is tapped, with no ad shown first.
 */
package app.lockscreen.theme2;

import android.app.Dialog;
import android.view.View;

public class WallpaperDialogCloseListener implements View.OnClickListener {
    public final Dialog dialog;

    public WallpaperDialogCloseListener(WallpaperAdapter adapter, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
