/*
 * Fills in the photo-specific parts of the shared hide-media flow. It supplies the folder name
 * from AppState.selectedImageBucket, type 1, the images vault folder, and request code 1001. It
 * also supplies a selectable BucketImageAdapter, the dialog's button listeners, and a HideTask
 * subclass whose delete step is HideImagesDeleteTask. All of the loading, copying and result
 * handling runs in the parent class.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity;

import android.app.Dialog;
import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.intruder.ui.BucketImageAdapter;
import app.listeners.HideImagesDialogDismissListener;
import app.listeners.HideImagesDialogExecuteListener;
import app.listeners.HideImagesDeleteTask;
import app.lock.AppState;
import app.lock.StorageDirs;
import model.MediaItem;

/**
 * The photos of one gallery folder (AppState.selectedImageBucket), to pick and hide: the chosen
 * files are copied into Pictures/.AppLocker/.Images and removed from the gallery, then the vault shows
 * again. Where the app may not delete an original itself, the system is asked (request 1001).
 */
public class CMTFAL2207_2207_HideImagesAcitvity extends CMTFAL2207_2207_HideMediaActivity {

    /**
     * The parent compares onActivityResult's request code with this value through requestCode(),
     * so the delete request must be sent with the same number. The field is not final, so
     * reassigning it would break that match.
     */
    public static int REQUEST_CODE = 1001;

    public BucketImageAdapter adapter;

    @Override
    protected int layout() {
        return R.layout.cmtfal2207_2207_activity_hide_images;
    }

    @Override
    protected String bucket() {
        return AppState.selectedImageBucket;
    }

    @Override
    protected int mediaType() {
        return 1;
    }

    @Override
    protected String noun() {
        return "photo";
    }

    @Override
    protected int requestCode() {
        return REQUEST_CODE;
    }

    @Override
    protected File vaultDir() {
        return StorageDirs.appImagesDir;
    }

    @Override
    protected void showItems(List<MediaItem> found) {
        // The adapter is built only when LoadItemsTask finishes, and this activity is passed as
        // its SelectionListener, which drives the count on the hide button.
        adapter = new BucketImageAdapter(this, this, found, this);
        binding.mediaList.setAdapter(adapter);
    }

    @Override
    protected List<MediaItem> selectedItems() {
        // Until the folder has loaded, adapter is null and an empty list comes back, so
        // confirmHide only shows its "select some photo" toast.
        return adapter == null ? new ArrayList<>() : adapter.getSelectedItems();
    }

    @Override
    protected View.OnClickListener dismissListener(Dialog dialog) {
        return new HideImagesDialogDismissListener(this, dialog);
    }

    @Override
    protected View.OnClickListener hideListener(Dialog dialog) {
        // The Yes button's listener is what starts the hide work.
        return new HideImagesDialogExecuteListener(this, dialog);
    }

    /** Hides the chosen photos; those the app may not delete go to HideImagesDeleteTask. */
    public class HideImagesTask extends HideTask {
        /**
         * This field lets the listener and delete-task classes, which are outside this activity,
         * reach the outer screen through the task.
         */
        public CMTFAL2207_2207_HideImagesAcitvity activity = CMTFAL2207_2207_HideImagesAcitvity.this;

        @Override
        protected Runnable deleteTask(List<MediaItem> left) {
            // The task passes itself and the files it could not delete, which are then removed
            // through the system's consent request.
            return new HideImagesDeleteTask(this, left);
        }
    }
}
