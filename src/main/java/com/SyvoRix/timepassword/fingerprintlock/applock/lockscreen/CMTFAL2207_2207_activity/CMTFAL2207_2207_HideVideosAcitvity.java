/*
 * Fills in the video-specific parts of the shared hide-media flow. It supplies the folder name
 * from AppState.selectedVideoBucket, type 2, the videos vault folder, and request code 1002. It
 * also supplies a selectable BucketVideoAdapter, the dialog's button listeners, and a HideTask
 * subclass whose delete step is HideVideosDeleteTask. The parent class runs the loading, copying,
 * consent result and return to the vault.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity;

import android.app.Dialog;
import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.intruder.ui.BucketVideoAdapter;
import app.listeners.HideVideosDismissListener;
import app.listeners.HideVideosStartClickListener;
import app.listeners.HideVideosDeleteTask;
import app.lock.AppState;
import app.lock.StorageDirs;
import model.MediaItem;

/**
 * The videos of one gallery folder (AppState.selectedVideoBucket), to pick and hide: the chosen
 * files are copied into Pictures/.AppLocker/.Videos and removed from the gallery, then the vault shows
 * again. Where the app may not delete an original itself, the system is asked (request 1002).
 */
public class CMTFAL2207_2207_HideVideosAcitvity extends CMTFAL2207_2207_HideMediaActivity {

    /**
     * onActivityResult recognises the system's answer only when it carries this number, so the
     * video delete request has to use it. Being non-final, it could be reassigned, which would
     * break that match.
     */
    public static int REQUEST_CODE = 1002;

    public BucketVideoAdapter adapter;

    @Override
    protected int layout() {
        return R.layout.cmtfal2207_2207_activity_hide_videos;
    }

    @Override
    protected String bucket() {
        return AppState.selectedVideoBucket;
    }

    @Override
    protected int mediaType() {
        return 2;
    }

    @Override
    protected String noun() {
        return "video";
    }

    @Override
    protected int requestCode() {
        return REQUEST_CODE;
    }

    @Override
    protected File vaultDir() {
        return StorageDirs.appVideosDir;
    }

    @Override
    protected void showItems(List<MediaItem> found) {
        // Built only once loading ends; passing this activity as the listener keeps the hide
        // button's count up to date.
        adapter = new BucketVideoAdapter(this, this, found, this);
        binding.mediaList.setAdapter(adapter);
    }

    @Override
    protected List<MediaItem> selectedItems() {
        // Returns an empty list while the folder is still loading, which makes confirmHide show
        // its "select some video" toast instead of the dialog.
        return adapter == null ? new ArrayList<>() : adapter.getSelectedItems();
    }

    @Override
    protected View.OnClickListener dismissListener(Dialog dialog) {
        return new HideVideosDismissListener(this, dialog);
    }

    @Override
    protected View.OnClickListener hideListener(Dialog dialog) {
        // Yes is handled by HideVideosStartClickListener, which is expected to start the hide
        // work.
        return new HideVideosStartClickListener(this, dialog);
    }

    /** Hides the chosen videos; those the app may not delete go to HideVideosDeleteTask. */
    public class HideVideosTask extends HideTask {
        /**
         * Gives outside listener and delete-task classes a route from the task back to this
         * screen.
         */
        public CMTFAL2207_2207_HideVideosAcitvity activity = CMTFAL2207_2207_HideVideosAcitvity.this;

        @Override
        protected Runnable deleteTask(List<MediaItem> left) {
            // The files hideFiles could not delete go to HideVideosDeleteTask along with this
            // task.
            return new HideVideosDeleteTask(this, left);
        }
    }
}
