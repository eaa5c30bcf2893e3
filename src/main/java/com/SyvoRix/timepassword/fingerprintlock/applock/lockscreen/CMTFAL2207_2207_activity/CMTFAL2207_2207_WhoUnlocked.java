/*
 * Lists intruder photos. onCreate hands one IntruderAdapter the items list and starts
 * LoadUnlockedTask. The task gathers files from the right and wrong folders as filterMode allows,
 * sorts them newest first, and on the main thread clears items and refills it in place, so the
 * list object given to the adapter is kept. Selection changes and taps come back through
 * SelectionListener. The back, delete and filter buttons are handled by listener classes that
 * receive this activity.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.intruder.ui.IntruderAdapter;
import app.listeners.WhoUnlockedBackClickListener;
import app.listeners.WhoUnlockedDeleteClickListener;
import app.listeners.WhoUnlockedFilterClickListener;
import app.lock.AppLockPrefs;
import app.lock.LockState;
import app.lock.StorageDirs;
import callback.SelectionListener;
import model.IntruderItem;
import ui.binding.WhoUnlockedBinding;

/**
 * "Who unlocked": the photos the lock screens took of failed (.wrong) and successful (.right) unlock
 * attempts, newest first, filtered by filterMode (0 all, 1 successful, 2 failed).
 */
public class CMTFAL2207_2207_WhoUnlocked extends AppCompatActivity implements SelectionListener {

    public WhoUnlockedBinding views;
    public IntruderAdapter adapter;
    public List<IntruderItem> items = new ArrayList<>();
    public List<IntruderItem> selectedItems = new ArrayList<>();
    public int filterMode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmtfal2207_2207_activity_who_unlocked);
        views = WhoUnlockedBinding.bind(findViewById(android.R.id.content));
        views.backButton.setOnClickListener(new WhoUnlockedBackClickListener(this));
        views.deleteButton.setOnClickListener(new WhoUnlockedDeleteClickListener(this));
        views.filterHolder.anchor.setOnClickListener(new WhoUnlockedFilterClickListener(this));
        views.photoList.setLayoutManager(new GridLayoutManager(this, 2));
        // A fixed spacing of 16 is passed here, where the vault derives its spacing from the
        // screen width.
        adapter = new IntruderAdapter(this, this, items, new AppLockPrefs(this), this, 16);
        views.photoList.setAdapter(adapter);
        new LoadUnlockedTask().execute();
    }

    /**
     * Unmarks every photo and leaves selection mode.
     */
    public void resetSelection() {
        for (IntruderItem item : items) {
            item.selected = Boolean.FALSE;
        }
        // Leaving selection mode together with unmarking every item keeps the adapter from showing
        // selection controls with nothing marked.
        adapter.selectionMode = Boolean.FALSE;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSelectionChanged(int position) {
        // Only the changed cell is redrawn.
        adapter.notifyItemChanged(position);
    }

    /**
     * A tap outside selection mode shows the photo. The info dialog also calls this after deleting
     * the last photo, with LockState.intruderListEmpty raised: then the empty text shows.
     */
    @Override
    public void onItemClick(int position) {
        // The flag works once: it is cleared here, so the next tap shows a photo again.
        if (LockState.intruderListEmpty) {
            LockState.intruderListEmpty = Boolean.FALSE;
            views.emptyText.setVisibility(View.VISIBLE);
            return;
        }
        Dialog dialog = new Dialog(this, R.style.cmtfal2207_2207_MyDialog);
        ImageView image = new ImageView(this);
        image.setAdjustViewBounds(true);
        dialog.setContentView(image);
        // Glide loads the file into the dialog's image, and a tap on the image closes the dialog.
        Glide.with(this).load(items.get(position).path).into(image);
        image.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Reads the intruder folders for the current filter and shows them, newest first.
     */
    public class LoadUnlockedTask extends AsyncTask<Void, Void, List<IntruderItem>> {

        @Override
        protected List<IntruderItem> doInBackground(Void... voids) {
            StorageDirs.createIntruderDirs(CMTFAL2207_2207_WhoUnlocked.this);
            List<File> files = new ArrayList<>();
            // Example: filterMode 0 reads both folders, 1 reads only rightDir, and 2 reads only
            // wrongDir.
            if (filterMode != 2) {
                addFiles(files, StorageDirs.rightDir);
            }
            if (filterMode != 1) {
                addFiles(files, StorageDirs.wrongDir);
            }
            // A single sort over the merged list, so successful and failed photos interleave by
            // their modification time.
            files.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            List<IntruderItem> found = new ArrayList<>();
            for (File file : files) {
                IntruderItem item = new IntruderItem();
                item.path = file.getAbsolutePath();
                found.add(item);
            }
            return found;
        }

        private void addFiles(List<File> files, File dir) {
            // listFiles returns null for a missing or unreadable folder, and that folder is then
            // skipped. Subfolders are not filtered out here.
            File[] list = dir.listFiles();
            if (list != null) {
                files.addAll(Arrays.asList(list));
            }
        }

        @Override
        protected void onPostExecute(List<IntruderItem> found) {
            items.clear();
            items.addAll(found);
            // Selection mode is turned off because the new items carry no marks.
            adapter.selectionMode = Boolean.FALSE;
            adapter.notifyDataSetChanged();
            views.emptyText.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
