/*
 * Lists media folders by scanning shared storage on a background thread each time the screen
 * resumes, so folders changed elsewhere show up on return. scan walks the tree recursively and
 * groups matching files by their folder's name in a LinkedHashMap. findBuckets then orders each
 * folder's files by modification time and takes the newest as the cover. findBucketItems reruns
 * the whole scan and picks one folder by name.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.intruder.ui.BucketListAdapter;
import app.lock.AppState;
import model.Bucket;
import model.MediaItem;
import ui.binding.BucketListBinding;

/**
 * The gallery folders ("buckets") holding photos (AppState.mediaType 1) or videos (2), opened by the
 * vault's add button. A tap (BucketClickListener) opens the hide screen for that folder.
 */
public class CMTFAL2207_2207_BucketListActivity extends AppCompatActivity {

    /**
     * Extensions are compared in lower case, so IMG_1.JPG counts as jpg. A file name with no dot
     * is compared as a whole.
     */
    public static final List<String> IMAGE_TYPES = Arrays.asList("jpg", "jpeg", "png", "gif", "webp", "bmp", "heic");
    public static final List<String> VIDEO_TYPES = Arrays.asList("mp4", "3gp", "mkv", "webm", "mov", "avi", "m4v");

    public BucketListBinding binding;
    public List<Bucket> buckets = new ArrayList<>();
    public BucketListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmtfal2207_2207_activity_bucket_list);
        binding = BucketListBinding.bind(findViewById(android.R.id.content));
        binding.toolbar.backButton.setOnClickListener(v -> onBackPressed());
        binding.bucketList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        new LoadBucketsTask().execute();
    }

    /**
     * The folders of shared storage holding files of the type (1 photos, 2 videos), by folder name,
     * each with its files newest first. Hidden folders (the vault's own) and Android/ are skipped.
     */
    public static List<Bucket> findBuckets(int mediaType) {
        // Buckets are keyed by folder name alone, so two folders with the same name in different
        // places merge into one bucket. The buckets keep the order in which the scan first met
        // them.
        Map<String, Bucket> byName = new LinkedHashMap<>();
        // mediaType 2 selects videos. Any other value, not only 1, selects images.
        scan(Environment.getExternalStorageDirectory(), mediaType == 2 ? VIDEO_TYPES : IMAGE_TYPES, byName);
        List<Bucket> list = new ArrayList<>(byName.values());
        for (Bucket bucket : list) {
            bucket.items.sort((a, b) -> Long.compare(new File(b.path).lastModified(), new File(a.path).lastModified()));
            // Every bucket holds at least one item, because scan creates a bucket only when it
            // adds a file. So get(0) always has an element.
            bucket.coverPath = bucket.items.get(0).path;
        }
        return list;
    }

    /** The files of the named folder, as findBuckets lists them; empty when there is no such folder. */
    public static List<MediaItem> findBucketItems(int mediaType, String name) {
        // Each call rescans all of storage instead of reusing a list that was already loaded.
        for (Bucket bucket : findBuckets(mediaType)) {
            if (bucket.name.equals(name)) {
                return bucket.items;
            }
        }
        return new ArrayList<>();
    }

    static void scan(File folder, List<String> types, Map<String, Bucket> byName) {
        // listFiles gives null for a path that is not a folder or cannot be read, and such paths
        // are skipped.
        File[] files = folder == null ? null : folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            // Names starting with a dot are skipped, whether file or folder, so hidden folders are
            // never entered.
            if (name.startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                // Only the top-level Android folder is skipped. A folder named Android deeper down
                // is still scanned.
                if (!(name.equals("Android") && folder.equals(Environment.getExternalStorageDirectory()))) {
                    scan(file, types, byName);
                }
            } else if (types.contains(name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT))) {
                Bucket bucket = byName.get(folder.getName());
                if (bucket == null) {
                    bucket = new Bucket();
                    bucket.name = folder.getName();
                    bucket.items = new ArrayList<>();
                    byName.put(bucket.name, bucket);
                }
                MediaItem item = new MediaItem();
                item.path = file.getAbsolutePath();
                bucket.items.add(item);
            }
        }
    }

    /** Finds the folders off the main thread, then lists them. */
    public class LoadBucketsTask extends AsyncTask<Void, Void, List<Bucket>> {
        @Override
        protected List<Bucket> doInBackground(Void... voids) {
            // AppState.mediaType is read when the task runs, so the type set before this screen
            // opened decides what is listed.
            return findBuckets(AppState.mediaType);
        }

        @Override
        protected void onPostExecute(List<Bucket> found) {
            buckets = found;
            adapter = new BucketListAdapter(CMTFAL2207_2207_BucketListActivity.this, CMTFAL2207_2207_BucketListActivity.this, buckets);
            binding.bucketList.setAdapter(adapter);
            // The empty text shows when no folder holds a matching file.
            binding.emptyText.setVisibility(buckets.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
