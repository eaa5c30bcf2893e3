/*
 * Runs the shared flow for hiding one gallery folder's photos or videos, and leaves the folder,
 * type, adapter, listeners and delete task to its subclasses. onCreate starts LoadItemsTask, which
 * lists the folder in the background and hands the files to showItems. confirmHide shows a Yes/No
 * dialog, and its Yes listener is expected to run the subclass's HideTask. HideTask copies the
 * files through VaultActivity.hideFiles, filling pendingCopies for any originals it could not
 * delete. Those originals then wait for the system's answer in onActivityResult. Every path ends
 * in backToVault.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ads.AdManager;
import app.lock.ProgressDialogHelper;
import callback.SelectionListener;
import model.MediaItem;
import ui.binding.HideMediaBinding;

/**
 * The files of one gallery folder, to pick and hide: the chosen files are copied into the vault
 * folder and removed from the gallery, then the vault shows again. Where the app may not delete an
 * original itself, the system is asked (the screen's request code). HideImagesAcitvity (photos) and
 * HideVideosAcitvity (videos) give the folder, the kind and their own listeners and tasks.
 */
public abstract class CMTFAL2207_2207_HideMediaActivity extends AppCompatActivity implements SelectionListener {

    public HideMediaBinding binding;
    /**
     * Stays empty until LoadItemsTask's onPostExecute replaces it with the folder's files.
     */
    public List<MediaItem> items = new ArrayList<>();
    /** Vault copies of the files whose originals wait for the system's delete consent, by original path. */
    public Map<String, File> pendingCopies = new HashMap<>();

    /** The layout, the folder's name, and the kind as BucketListActivity.findBucketItems takes it (1 photos, 2 videos). */
    protected abstract int layout();

    protected abstract String bucket();

    protected abstract int mediaType();

    /** "photo" or "video", as the messages name one file. */
    protected abstract String noun();

    protected abstract int requestCode();

    /** The vault folder the files are copied into. */
    protected abstract File vaultDir();

    /** Shows the found files in the screen's own adapter. */
    protected abstract void showItems(List<MediaItem> found);

    protected abstract List<MediaItem> selectedItems();

    /** The hide dialog's No and Yes buttons. */
    protected abstract View.OnClickListener dismissListener(Dialog dialog);

    protected abstract View.OnClickListener hideListener(Dialog dialog);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout());
        binding = HideMediaBinding.bind(findViewById(android.R.id.content));
        binding.toolbar.titleText.setText(bucket());
        binding.toolbar.backButton.setOnClickListener(v -> onBackPressed());
        binding.hideButton.setOnClickListener(v -> confirmHide());
        // The grid shows three columns.
        binding.mediaList.setLayoutManager(new GridLayoutManager(this, 3));
        // The folder is listed off the main thread, so the screen appears before its contents do.
        new LoadItemsTask().execute();
    }

    /** Shows how many files are chosen on the hide button. */
    @Override
    public void onSelectionChanged(int position) {
        // The count is re-read from the adapter on every change, so three chosen files give the
        // hide label followed by " (3)", and zero gives the plain label.
        int count = selectedItems().size();
        binding.hideButton.setText(count == 0 ? getString(R.string.cmtfal2207_2207_vault_hide)
                : getString(R.string.cmtfal2207_2207_vault_hide) + " (" + count + ")");
    }

    @Override
    public void onItemClick(int position) {
    }

    /** Asks before hiding the chosen files; with none chosen it only says so. */
    public void confirmHide() {
        // This also covers the time before loading finishes, when the subclasses return an empty
        // list.
        if (selectedItems().isEmpty()) {
            Toast.makeText(this, "Please first select some " + noun(), Toast.LENGTH_SHORT).show();
            return;
        }
        // Capitalises only the first letter of noun(), so "photo" gives the dialog title "Hide
        // Photo".
        String title = Character.toUpperCase(noun().charAt(0)) + noun().substring(1);
        Dialog dialog = new Dialog(this, R.style.cmtfal2207_2207_MyDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.cmtfal2207_2207_dialog_delete_file);
        AdManager.getInstance(this).showNativeAd(
                dialog.findViewById(R.id.Cmtfal22072207native_container),
                "EFEBEB", "1", AdManager.nativeAdSizes[1], "", 0);
        ((TextView) dialog.findViewById(R.id.Cmtfal22072207tvDialogTitle)).setText("Hide " + title);
        ((TextView) dialog.findViewById(R.id.Cmtfal22072207tvTitle)).setText("Are you sure want to hide the selected " + noun() + "?");
        // The delete-file dialog layout is reused here, with its note line hidden.
        dialog.findViewById(R.id.Cmtfal22072207tvNote).setVisibility(View.GONE);
        dialog.findViewById(R.id.Cmtfal22072207tvNo).setOnClickListener(dismissListener(dialog));
        dialog.findViewById(R.id.Cmtfal22072207tvYes).setOnClickListener(hideListener(dialog));
        dialog.show();
    }

    /**
     * The system's answer to the delete request of the screen's delete task. Refused: the originals
     * stay in the gallery, so their vault copies are removed again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for any other request code are passed to super only and otherwise ignored here.
        if (requestCode == requestCode()) {
            if (resultCode != RESULT_OK) {
                for (Map.Entry<String, File> entry : pendingCopies.entrySet()) {
                    // After a refusal, a vault copy is removed only when its original still
                    // exists, so a file whose original is already gone keeps its only copy in the
                    // vault.
                    if (new File(entry.getKey()).exists()) {
                        entry.getValue().delete();
                    }
                }
            }
            // The map is cleared whatever the answer, so a later hide starts with no stale
            // entries.
            pendingCopies.clear();
            backToVault();
        }
    }

    /** Back to the vault screen, closing the folder list on the way. */
    public void backToVault() {
        // CLEAR_TOP with SINGLE_TOP brings back an existing vault screen and removes the screens
        // above it, rather than stacking a new one.
        startActivity(new Intent(this, CMTFAL2207_2207_VaultActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }

    /** Lists the folder's files; a folder that is gone shows the empty text. */
    public class LoadItemsTask extends AsyncTask<Void, Void, List<MediaItem>> {
        @Override
        protected List<MediaItem> doInBackground(Void... voids) {
            // mediaType() selects photos (1) or videos (2), and bucket() gives the folder name to
            // match.
            return CMTFAL2207_2207_BucketListActivity.findBucketItems(mediaType(), bucket());
        }

        @Override
        protected void onPostExecute(List<MediaItem> found) {
            items = found;
            showItems(items);
            // With no files found, only the empty text shows.
            binding.emptyText.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Copies the chosen files into the vault and deletes the originals. Those the app may not delete
     * go to the delete task the screen gives, which asks the system.
     */
    public abstract class HideTask extends AsyncTask<Void, Void, List<MediaItem>> {
        List<MediaItem> chosen;
        int hidden;

        /** The screen's task that removes the files left from the gallery. */
        protected abstract Runnable deleteTask(List<MediaItem> left);

        @Override
        protected void onPreExecute() {
            // The selection is taken on the main thread before the background work starts, so
            // later taps do not change what gets hidden.
            chosen = selectedItems();
            ProgressDialogHelper.getInstance().showDialog(CMTFAL2207_2207_HideMediaActivity.this, false);
        }

        @Override
        protected List<MediaItem> doInBackground(Void... voids) {
            // A one-element array lets hideFiles report the hidden count alongside the list of
            // files it returns.
            int[] count = new int[1];
            List<MediaItem> left = CMTFAL2207_2207_VaultActivity.hideFiles(CMTFAL2207_2207_HideMediaActivity.this, chosen, vaultDir(), pendingCopies, count);
            hidden = count[0];
            return left;
        }

        @Override
        protected void onPostExecute(List<MediaItem> left) {
            ProgressDialogHelper.getInstance().dismissDialog();
            Toast.makeText(CMTFAL2207_2207_HideMediaActivity.this, hidden + " " + noun() + " hidden", Toast.LENGTH_SHORT).show();
            if (!left.isEmpty()) {
                // When already on the main thread, runOnUiThread runs the delete task at once, so
                // the delete request is made before the check below.
                runOnUiThread(deleteTask(left));
            }
            // Originals still there wait for the system's answer in onActivityResult.
            for (MediaItem item : left) {
                // If any original is still on disk, the screen stays open: pendingCopies is kept
                // and onActivityResult finishes the flow.
                if (new File(item.path).exists()) {
                    return;
                }
            }
            // Reached when nothing was left or every leftover original is already gone, so there
            // is no consent to wait for.
            pendingCopies.clear();
            backToVault();
        }
    }
}
