/*
 * Runs the hidden-media vault. onResume, the tab switches and the end of each task start
 * VaultLoadTask, which reads both vault folders off the main thread and rebuilds both adapters;
 * then showList attaches the one for mediaType. The menu and dialogs fill selectedItems.
 * VaultUnhideTask and VaultClearTask copy that list in onPreExecute, move or delete the files in
 * the background, have the media scanner told, and reload. The static helpers moveFile, hideFiles,
 * copyFile, freeName and listFolder do the file work without touching any activity field. onCreate
 * also offers the phone maker's auto-start settings.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.ads.AdManager;
import app.intruder.ui.ImageGridAdapter;
import app.intruder.ui.VideoGridAdapter;
import app.listeners.VaultAutoStartCheckListener;
import app.listeners.VaultBackClickListener;
import app.listeners.VaultDeleteConfirmListener;
import app.listeners.VaultDialogCloseListener;
import app.listeners.VaultMediaScanCompletedListener;
import app.listeners.VaultPopupMenuListener;
import app.listeners.VaultScanListener;
import app.listeners.VaultSettingClickListener;
import app.listeners.VaultStartIntentClickListener;
import app.listeners.VaultUncheckDismissClickListener;
import app.lock.AppLockPrefs;
import app.lock.AppState;
import app.lock.ProgressDialogHelper;
import app.lock.StorageDirs;
import callback.SelectionListener;
import model.MediaItem;
import ui.binding.VaultBinding;

/**
 * The vault: the hidden photos (mediaType 1) or videos (mediaType 2) of Pictures/.AppLocker in a
 * grid. Add opens the gallery folders for the shown type; a tap opens the preview; the toolbar menu
 * (VaultPopupMenuListener) unhides or deletes the selected files and selects or clears all.
 */
public class CMTFAL2207_2207_VaultActivity extends AppCompatActivity implements SelectionListener {

    public VaultBinding binding;
    public AppLockPrefs prefs;
    public List<MediaItem> imageList = new ArrayList<>();
    public List<MediaItem> videoList = new ArrayList<>();
    public ImageGridAdapter imageAdapter;
    public VideoGridAdapter videoAdapter;
    /** The files the next unhide or delete works on, set by the toolbar menu. */
    public List<MediaItem> selectedItems = new ArrayList<>();
    /** True when the menu should offer Unselect All instead of Select All. */
    public boolean selectAllChecked;
    /**
     * Kept equal to selectAllChecked: onSelectionChanged sets both together, and a reload or tab
     * switch resets both to false.
     */
    public boolean allSelected;
    /** 1 = photos are shown, 2 = videos. */
    public int mediaType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmtfal2207_2207_activity_vault);
        binding = VaultBinding.bind(findViewById(android.R.id.content));
        prefs = new AppLockPrefs(this);
        // The load, unhide and hide work each make this same call again before they touch the
        // folders.
        StorageDirs.createExternalDirs();

        binding.toolbar.backButton.setOnClickListener(new VaultBackClickListener(this));
        binding.toolbar.settingButton.setOnClickListener(new VaultSettingClickListener(this));
        binding.toolbar.menuButton.setOnClickListener(new VaultPopupMenuListener(this));
        binding.photosTab.setOnClickListener(v -> showType(1));
        binding.videosTab.setOnClickListener(v -> showType(2));
        binding.addButton.setOnClickListener(v -> openGalleryFolders());
        // Two columns. The cell spacing comes later from VaultLoadTask, as the screen width in
        // pixels divided by 40.
        binding.mediaList.setLayoutManager(new GridLayoutManager(this, 2));
        showAutoStartTips();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume makes files added or removed while another screen was on top
        // show up in the grid.
        new VaultLoadTask().execute();
    }

    /** Switches between photos (1) and videos (2); the selection starts over. */
    public void showType(int type) {
        // The selection flags belong to one type's list, so they are cleared here. The reload then
        // rebuilds both adapters from disk, which drops any marks.
        mediaType = type;
        selectAllChecked = false;
        allSelected = false;
        new VaultLoadTask().execute();
    }

    /** The gallery folders of the shown type, to pick files to hide from. */
    public void openGalleryFolders() {
        // The type travels through the shared AppState, so it is set before the folder screen is
        // started.
        AppState.mediaType = mediaType;
        startActivity(new Intent(this, CMTFAL2207_2207_BucketListActivity.class));
    }

    /** Shows the list of the current type, or the empty text. */
    public void showList() {
        // Lists and adapters are picked by the same mediaType test, so any value other than 1
        // shows the videos.
        List<MediaItem> items = mediaType == 1 ? imageList : videoList;
        binding.mediaList.setAdapter(mediaType == 1 ? imageAdapter : videoAdapter);
        binding.emptyText.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        binding.photosTab.setSelected(mediaType == 1);
        binding.videosTab.setSelected(mediaType == 2);
    }

    /** A tap outside selection mode: preview the file. */
    @Override
    public void onItemClick(int position) {
        List<MediaItem> items = mediaType == 1 ? imageList : videoList;
        // A position outside the current list, or a null entry, makes the tap do nothing.
        if (position < 0 || position >= items.size() || items.get(position) == null) {
            return;
        }
        // Example: with mediaType 2, the video preview opens with the file's absolute path under
        // the "path" extra.
        Class<?> screen = mediaType == 1 ? CMTFAL2207_2207_PreviewImageActivity.class : CMTFAL2207_2207_PreviewVideoActivity.class;
        startActivity(new Intent(this, screen).putExtra("path", items.get(position).path));
    }

    /** The menu offers Unselect All once every file is selected. */
    @Override
    public void onSelectionChanged(int position) {
        List<MediaItem> items = mediaType == 1 ? imageList : videoList;
        int selected = 0;
        for (MediaItem item : items) {
            if (item != null && item.selected) {
                selected++;
            }
        }
        // Counts over the whole shown list, not only the changed position, so the result holds
        // however the selection came about. Example: 3 of 3 selected gives true. An empty list
        // counts 0 and stays false.
        allSelected = selected > 0 && selected == items.size();
        selectAllChecked = allSelected;
    }

    /**
     * Asks before the files in selectedItems are deleted for good; Yes runs the delete
     * (VaultClearTask through VaultDeleteConfirmListener).
     */
    public static void showDeleteDialog(CMTFAL2207_2207_VaultActivity activity) {
        // The check comes before any dialog is built, so an empty selection gets only a toast.
        if (activity.selectedItems.isEmpty()) {
            Toast.makeText(activity, activity.mediaType == 1 ? "Please first select some photo" : "Please first select some video",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        Dialog dialog = new Dialog(activity, R.style.cmtfal2207_2207_MyDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.cmtfal2207_2207_dialog_delete_file);
        AdManager.getInstance(activity).showNativeAd(
                dialog.findViewById(R.id.Cmtfal22072207native_container),
                "EFEBEB", "1", AdManager.nativeAdSizes[1], "", 0);
        TextView tvNo = dialog.findViewById(R.id.Cmtfal22072207tvNo);
        SpannableString noText = new SpannableString("No");
        noText.setSpan(new UnderlineSpan(), 0, noText.length(), 0);
        tvNo.setText(noText);
        ((TextView) dialog.findViewById(R.id.Cmtfal22072207tvDialogTitle)).setText(activity.mediaType == 1 ? "Delete Photo" : "Delete Video");
        ((TextView) dialog.findViewById(R.id.Cmtfal22072207tvTitle)).setText("Are you sure want to delete the selected files?");
        ((TextView) dialog.findViewById(R.id.Cmtfal22072207tvNote)).setText("Deleted files can not be restored.");
        tvNo.setOnClickListener(new VaultDialogCloseListener(activity, dialog));
        // Only Yes is tied to the delete. Because the dialog is cancelable, the back button also
        // closes it without deleting anything.
        dialog.findViewById(R.id.Cmtfal22072207tvYes).setOnClickListener(new VaultDeleteConfirmListener(activity, dialog));
        dialog.show();
    }

    /**
     * On phones whose maker stops apps from starting by themselves, explains once how to allow it
     * and offers the maker's auto-start settings. "Don't show again" is stored under AUTOSTART.
     */
    public void showAutoStartTips() {
        Intent intent = autoStartIntent();
        // No dialog appears when this phone has no matching settings screen, or once AUTOSTART is
        // true.
        if (intent == null || prefs.preferences.getBoolean("AUTOSTART", false)) {
            return;
        }
        Dialog dialog = new Dialog(this, R.style.cmtfal2207_2207_MyDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.cmtfal2207_2207_dialog_autostart);
        CheckBox never = dialog.findViewById(R.id.Cmtfal22072207cbNever);
        // This checkbox listener handles the "Don't show again" choice that the check above reads
        // under AUTOSTART.
        never.setOnCheckedChangeListener(new VaultAutoStartCheckListener(this));
        dialog.findViewById(R.id.Cmtfal22072207tvCancel).setOnClickListener(new VaultUncheckDismissClickListener(this, never, dialog));
        dialog.findViewById(R.id.Cmtfal22072207tvGo).setOnClickListener(new VaultStartIntentClickListener(this, intent, dialog));
        dialog.show();
    }

    /** The maker's auto-start settings screen, or null when this phone has none installed. */
    public Intent autoStartIntent() {
        String[][] screens = {
                {"xiaomi", "com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"},
                {"oppo", "com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"},
                {"vivo", "com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"},
                {"huawei", "com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"},
                {"letv", "com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"}};
        for (String[] screen : screens) {
            // The maker name is compared ignoring case, and a match counts only when its component
            // resolves.
            if (screen[0].equalsIgnoreCase(Build.MANUFACTURER)) {
                Intent intent = new Intent().setComponent(new ComponentName(screen[1], screen[2]));
                // queryIntentActivities confirms that the activity exists before it is offered, so
                // the later startActivity can't be pointed at a missing screen. A maker whose
                // screen is absent falls through to null.
                if (!getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty()) {
                    return intent;
                }
            }
        }
        return null;
    }

    /**
     * Moves a file into folder (copy and delete when a rename can't), under a free name. Returns
     * the new file, or null when the file could not be moved.
     */
    public static File moveFile(File source, File folder) {
        // The free name is chosen before the rename, so an existing file in folder is never
        // overwritten. Example: with a.jpg already there, the file becomes a(1).jpg.
        File target = freeName(folder, source.getName());
        if (source.renameTo(target)) {
            return target;
        }
        // When renameTo fails, the file is copied instead. The source is deleted only after a
        // complete copy, because && skips the delete when copyFile returns false.
        if (copyFile(source, target) && source.delete()) {
            return target;
        }
        // Reached when the copy failed, or when the source could not be deleted after it. Removing
        // the target leaves a single file, and null reports the failure.
        target.delete();
        return null;
    }

    /**
     * Copies each chosen gallery file into folder and deletes the original; the media scanner is told
     * of the deleted ones. Originals the app may not delete are returned, their copies kept in
     * pendingCopies by original path. hidden[0] counts the files copied.
     */
    public static List<MediaItem> hideFiles(Context context, List<MediaItem> chosen, File folder, Map<String, File> pendingCopies, int[] hidden) {
        StorageDirs.createExternalDirs();
        List<MediaItem> left = new ArrayList<>();
        List<String> gone = new ArrayList<>();
        for (MediaItem item : chosen) {
            File source = new File(item.path);
            File copy = freeName(folder, source.getName());
            // A file that can't be copied is skipped: it is not counted, not returned, and stays
            // where it was.
            if (!copyFile(source, copy)) {
                continue;
            }
            // Counted as soon as the copy succeeds, whether or not the original then goes away.
            // hidden is an array so the caller receives this count alongside the returned list.
            hidden[0]++;
            if (source.delete()) {
                gone.add(item.path);
            } else {
                // The original could not be deleted, so it goes back to the caller with its vault
                // copy recorded under the original path.
                left.add(item);
                pendingCopies.put(item.path, copy);
            }
        }
        if (!gone.isEmpty()) {
            // Scanning the deleted paths, with no MIME types and no callback, lets the media store
            // drop the entries for files that no longer exist.
            MediaScannerConnection.scanFile(context, gone.toArray(new String[0]), null, null);
        }
        return left;
    }

    /** Copies source to target; false (and no target) when it fails. */
    public static boolean copyFile(File source, File target) {
        // try-with-resources closes both streams, on failure as well. Opening the output creates
        // the target or truncates it.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            // The copy goes in 8192-byte chunks. read returns -1 at end of file, which ends the
            // loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            target.delete();
            return false;
        }
    }

    /** folder/name, or folder/name(1), name(2)... before the extension when that file exists. */
    public static File freeName(File folder, String name) {
        // mkdirs runs first so the returned file can be created even in a new folder. Its result
        // is not checked.
        folder.mkdirs();
        File file = new File(folder, name);
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a name that starts with a dot, such as .nomedia, whole as the base with no
        // extension. Example: for photo.jpg, with photo.jpg and photo(1).jpg both present, the
        // result is photo(2).jpg.
        String base = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot) : "";
        for (int i = 1; file.exists(); i++) {
            file = new File(folder, base + "(" + i + ")" + ext);
        }
        return file;
    }

    /** The files of a vault folder, newest first. */
    public static List<MediaItem> listFolder(File folder) {
        List<MediaItem> items = new ArrayList<>();
        // listFiles returns null for a missing or unreadable folder. That case, and a null folder,
        // give an empty list.
        File[] files = folder == null ? null : folder.listFiles();
        if (files == null) {
            return items;
        }
        // Sorted by lastModified, larger first, so the newest file comes first. The sort is
        // stable, so files with equal times keep the order listFiles gave.
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (File file : files) {
            // Subfolders are left out; only plain files become items.
            if (file.isFile()) {
                MediaItem item = new MediaItem();
                item.path = file.getAbsolutePath();
                items.add(item);
            }
        }
        return items;
    }

    /** Reads the hidden photos and videos and shows the current type. */
    public class VaultLoadTask extends AsyncTask<Void, Void, Void> {
        List<MediaItem> images;
        List<MediaItem> videos;

        @Override
        protected Void doInBackground(Void... voids) {
            StorageDirs.createExternalDirs();
            images = listFolder(StorageDirs.appImagesDir);
            videos = listFolder(StorageDirs.appVideosDir);
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            // The activity may have closed while the folders were being read. In that case the
            // results are dropped.
            if (isFinishing()) {
                return;
            }
            // Example: a screen 1080 pixels wide gives a spacing of 27.
            int spacing = getResources().getDisplayMetrics().widthPixels / 40;
            imageList = images;
            videoList = videos;
            // Both adapters are new on each load, so no selection marks survive it. That is why
            // both flags are reset just below.
            imageAdapter = new ImageGridAdapter(CMTFAL2207_2207_VaultActivity.this, CMTFAL2207_2207_VaultActivity.this, imageList, prefs, CMTFAL2207_2207_VaultActivity.this, spacing);
            videoAdapter = new VideoGridAdapter(CMTFAL2207_2207_VaultActivity.this, CMTFAL2207_2207_VaultActivity.this, videoList, prefs, CMTFAL2207_2207_VaultActivity.this, spacing);
            selectAllChecked = false;
            allSelected = false;
            showList();
        }
    }

    /**
     * Unhide (Yes in the unhide dialogs): moves selectedItems back to the gallery, into
     * Pictures/LockerRestore/RestoreImages or RestoreVideos by mediaType, and has them scanned.
     */
    public class VaultUnhideTask extends AsyncTask<Void, Void, Integer> {
        List<MediaItem> items;
        int type;

        @Override
        protected void onPreExecute() {
            // Copied on the main thread, so later changes to selectedItems or mediaType made
            // during the background work don't reach it.
            items = new ArrayList<>(selectedItems);
            type = mediaType;
            ProgressDialogHelper.getInstance().showDialog(CMTFAL2207_2207_VaultActivity.this, false);
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            StorageDirs.createExternalDirs();
            // Example: type 1 moves files into restoreImagesDir. A name clash there becomes
            // name(1) and so on, through moveFile.
            File folder = type == 1 ? StorageDirs.restoreImagesDir : StorageDirs.restoreVideosDir;
            List<String> paths = new ArrayList<>();
            for (MediaItem item : items) {
                File moved = moveFile(new File(item.path), folder);
                if (moved != null) {
                    paths.add(moved.getAbsolutePath());
                }
            }
            if (!paths.isEmpty()) {
                // The new paths are scanned so the restored files are indexed again.
                // VaultScanListener receives each result.
                MediaScannerConnection.scanFile(CMTFAL2207_2207_VaultActivity.this, paths.toArray(new String[0]), null, new VaultScanListener(this));
            }
            // This counts the files moved, not the files selected.
            return paths.size();
        }

        @Override
        protected void onPostExecute(Integer count) {
            ProgressDialogHelper.getInstance().dismissDialog();
            // A count of 0 also covers a selection in which no file could be moved, and that case
            // gets the same toast as an empty selection.
            if (count == 0) {
                Toast.makeText(CMTFAL2207_2207_VaultActivity.this, type == 1 ? "Please first select some photo" : "Please first select some video", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(CMTFAL2207_2207_VaultActivity.this, count + (type == 1 ? " photo unhidden" : " video unhidden"), Toast.LENGTH_SHORT).show();
            }
            new VaultLoadTask().execute();
        }
    }

    /** Delete (Yes in the delete dialog): deletes the files in selectedItems for good. */
    public class VaultClearTask extends AsyncTask<Void, Void, Integer> {
        List<MediaItem> items;

        @Override
        protected void onPreExecute() {
            items = new ArrayList<>(selectedItems);
            ProgressDialogHelper.getInstance().showDialog(CMTFAL2207_2207_VaultActivity.this, false);
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            List<String> paths = new ArrayList<>();
            for (MediaItem item : items) {
                // A file that can't be deleted stays in the vault and is not counted.
                if (new File(item.path).delete()) {
                    paths.add(item.path);
                }
            }
            if (!paths.isEmpty()) {
                MediaScannerConnection.scanFile(CMTFAL2207_2207_VaultActivity.this, paths.toArray(new String[0]), null, new VaultMediaScanCompletedListener(this));
            }
            return paths.size();
        }

        @Override
        protected void onPostExecute(Integer count) {
            ProgressDialogHelper.getInstance().dismissDialog();
            // The number shown is the files actually deleted, which can be 0.
            Toast.makeText(CMTFAL2207_2207_VaultActivity.this, count + " file deleted", Toast.LENGTH_SHORT).show();
            new VaultLoadTask().execute();
        }
    }
}
