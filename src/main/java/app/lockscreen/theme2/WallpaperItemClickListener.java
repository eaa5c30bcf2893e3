/*
 * Handles a tap on one wallpaper tile. Position 0 is handed to the adapter's listener and saves
 * nothing. Any other position stores that wallpaper in the settings, raises AppState.themeChanged
 * and shows a success dialog with a native ad, an OK button wired to WallpaperDialogOkListener and
 * a close icon wired to WallpaperDialogCloseListener.
 */
package app.lockscreen.theme2;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;
import com.google.android.material.button.MaterialButton;

import app.ads.AdManager;
import app.lock.AppState;
import util.ViewInflater;

public class WallpaperItemClickListener implements View.OnClickListener {
    public final WallpaperAdapter adapter;
    /**
     * Adapter position captured when the listener was bound; it indexes adapter.wallpapers, so it
     * must match that list.
     */
    public final int position;

    public WallpaperItemClickListener(WallpaperAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Position 0 writes no setting and shows no dialog; the adapter's listener decides what
        // happens.
        if (position == 0) {
            adapter.listener.onItemClick(position);

        } else {
            // The choice is committed and themeChanged is set before the dialog is built, so it
            // stays saved even if the dialog is closed without pressing OK.
            adapter.settings.editor.putString("CURRENTWALLPAPER", adapter.wallpapers.get(position));
            adapter.settings.editor.commit();
            AppState.themeChanged = true;
            Dialog dialog = new Dialog(adapter.activity, R.style.cmtfal2207_2207_MyDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            ViewInflater.setupDialog(0, dialog.getWindow(), dialog, false, R.layout.cmtfal2207_2207_dialog_lockscreen_success);

            ViewGroup nativeAdLayout = dialog.findViewById(R.id.Cmtfal22072207native_container);
            AdManager.getInstance(adapter.activity).loadNativeAd(nativeAdLayout, "EFEBEB", "1", AdManager.nativeAdIds[1], "", 0);

            TextView tvTitle = dialog.findViewById(R.id.Cmtfal22072207tvTitle);
            ImageView tvClose = dialog.findViewById(R.id.Cmtfal22072207tvClose);
            TextView tvMessage = dialog.findViewById(R.id.Cmtfal22072207tvMessage);

            MaterialButton btnOk = dialog.findViewById(R.id.Cmtfal22072207btnOk);

            // This dialog's title and message are set in code rather than taken from the layout.
            tvTitle.setText("Change Wallpaper");
            tvMessage.setText("Wallpaper change success");

            btnOk.setOnClickListener(new WallpaperDialogOkListener(adapter, dialog));
            tvClose.setOnClickListener(new WallpaperDialogCloseListener(adapter, dialog));
            dialog.show();
        }

    }

};
