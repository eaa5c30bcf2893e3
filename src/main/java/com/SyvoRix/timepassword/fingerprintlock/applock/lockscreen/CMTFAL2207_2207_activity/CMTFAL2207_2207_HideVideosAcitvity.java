package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ads.AdManager;
import app.intruder.ui.BucketVideoAdapter;
import app.listeners.HideVideosDismissListener;
import app.listeners.HideVideosStartClickListener;
import app.listeners.HideVideosDeleteTask;
import app.lock.AppState;
import app.lock.ProgressDialogHelper;
import app.lock.StorageDirs;
import base.BaseActivity;
import callback.SelectionListener;
import model.MediaItem;
import ui.binding.HideMediaBinding;

/**
 * The videos of one gallery folder (AppState.selectedVideoBucket), to pick and hide: the chosen
 * files are copied into Pictures/.AppLocker/.Videos and removed from the gallery, then the vault shows
 * again. Where the app may not delete an original itself, the system is asked (request 1002).
 */
public class CMTFAL2207_2207_HideVideosAcitvity extends BaseActivity implements SelectionListener {

    public static int REQUEST_CODE = 1002;

    public HideMediaBinding binding;
    public List<MediaItem> items = new ArrayList<>();
    public BucketVideoAdapter adapter;
    /** Vault copies of the files whose originals wait for the system's delete consent, by original path. */
    public Map<String, File> pendingCopies = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmtfal2207_2207_activity_hide_videos);
        binding = HideMediaBinding.bind(findViewById(android.R.id.content));
        binding.toolbar.titleText.setText(AppState.selectedVideoBucket);
        binding.toolbar.backButton.setOnClickListener(v -> onBackPressed());
        binding.hideButton.setOnClickListener(v -> confirmHide());
        binding.mediaList.setLayoutManager(new GridLayoutManager(this, 3));
        new LoadVideosTask().execute();
    }

    /** Shows how many files are chosen on the hide button. */
    @Override
    public void onSelectionChanged(int position) {
        int count = adapter.getSelectedItems().size();
        binding.hideButton.setText(count == 0 ? getString(R.string.cmtfal2207_2207_vault_hide)
                : getString(R.string.cmtfal2207_2207_vault_hide) + " (" + count + ")");
    }

    @Override
    public void onItemClick(int position) {
    }

    /** Asks before hiding the chosen files; with none chosen it only says so. */
    public void confirmHide() {
        if (adapter == null || adapter.getSelectedItems().isEmpty()) {
            Toast.makeText(this, "Please first select some video", Toast.LENGTH_SHORT).show();
            return;
        }
        Dialog dialog = new Dialog(this, R.style.cmtfal2207_2207_MyDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.cmtfal2207_2207_dialog_delete_file);
        AdManager.getInstance(this).showNativeAd(
                (ViewGroup) dialog.findViewById(R.id.Cmtfal22072207native_container),
                "EFEBEB", "1", AdManager.nativeAdSizes[1], "", 0);
        ((TextView) dialog.findViewById(R.id.Cmtfal22072207tvDialogTitle)).setText("Hide Video");
        ((TextView) dialog.findViewById(R.id.Cmtfal22072207tvTitle)).setText("Are you sure want to hide the selected video?");
        dialog.findViewById(R.id.Cmtfal22072207tvNote).setVisibility(View.GONE);
        dialog.findViewById(R.id.Cmtfal22072207tvNo).setOnClickListener(new HideVideosDismissListener(this, dialog));
        dialog.findViewById(R.id.Cmtfal22072207tvYes).setOnClickListener(new HideVideosStartClickListener(this, dialog));
        dialog.show();
    }

    /**
     * The system's answer to the delete request of HideVideosDeleteTask. Refused: the originals stay
     * in the gallery, so their vault copies are removed again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1002) {
            if (resultCode != RESULT_OK) {
                for (Map.Entry<String, File> entry : pendingCopies.entrySet()) {
                    if (new File(entry.getKey()).exists()) {
                        entry.getValue().delete();
                    }
                }
            }
            pendingCopies.clear();
            backToVault();
        }
    }

    /** Back to the vault screen, closing the folder list on the way. */
    public void backToVault() {
        startActivity(new Intent(this, CMTFAL2207_2207_VaultActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }

    /** Lists the folder's videos; a folder that is gone shows the empty text. */
    public class LoadVideosTask extends AsyncTask<Void, Void, List<MediaItem>> {
        @Override
        protected List<MediaItem> doInBackground(Void... voids) {
            return CMTFAL2207_2207_BucketListActivity.findBucketItems(2, AppState.selectedVideoBucket);
        }

        @Override
        protected void onPostExecute(List<MediaItem> found) {
            items = found;
            adapter = new BucketVideoAdapter(CMTFAL2207_2207_HideVideosAcitvity.this, CMTFAL2207_2207_HideVideosAcitvity.this, items, CMTFAL2207_2207_HideVideosAcitvity.this);
            binding.mediaList.setAdapter(adapter);
            binding.emptyText.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Copies the chosen files into the vault and deletes the originals. Those the app may not delete
     * go to HideVideosDeleteTask, which asks the system.
     */
    public class HideVideosTask extends AsyncTask<Void, Void, List<MediaItem>> {
        public CMTFAL2207_2207_HideVideosAcitvity activity = CMTFAL2207_2207_HideVideosAcitvity.this;
        List<MediaItem> chosen;
        int hidden;

        @Override
        protected void onPreExecute() {
            chosen = adapter.getSelectedItems();
            ProgressDialogHelper.getInstance().showDialog(activity, false);
        }

        @Override
        protected List<MediaItem> doInBackground(Void... voids) {
            int[] count = new int[1];
            List<MediaItem> left = CMTFAL2207_2207_VaultActivity.hideFiles(activity, chosen, StorageDirs.appVideosDir, pendingCopies, count);
            hidden = count[0];
            return left;
        }

        @Override
        protected void onPostExecute(List<MediaItem> left) {
            ProgressDialogHelper.getInstance().dismissDialog();
            Toast.makeText(activity, hidden + " video hidden", Toast.LENGTH_SHORT).show();
            if (!left.isEmpty()) {
                runOnUiThread(new HideVideosDeleteTask(this, left));
            }
            // Originals still there wait for the system's answer in onActivityResult.
            for (MediaItem item : left) {
                if (new File(item.path).exists()) {
                    return;
                }
            }
            pendingCopies.clear();
            backToVault();
        }
    }
}
