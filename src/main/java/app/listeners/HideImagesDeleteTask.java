/*
 * Collects MediaStore image URIs for the given files and asks the system to delete those media
 * entries, using the route each Android version allows. The HideImagesTask host supplies the
 * activity: its content resolver does the lookups, and its REQUEST_CODE tags any consent screen.
 * run first turns each existing file path into a URI, reusing a matching MediaStore row or
 * inserting one when none matches. It then hands the whole list to a single delete step.
 */
package app.listeners;

import android.app.PendingIntent;
import android.app.RecoverableSecurityException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_HideImagesAcitvity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import model.MediaItem;

public class HideImagesDeleteTask implements Runnable {
    private final CMTFAL2207_2207_HideImagesAcitvity.HideImagesTask host;
    /**
     * Items whose path no longer exists on disk are skipped, so an empty list, or one whose files
     * are all missing, leads to no delete at all.
     */
    private final List<MediaItem> files;

    public HideImagesDeleteTask(CMTFAL2207_2207_HideImagesAcitvity.HideImagesTask host, List<MediaItem> files) {
        this.host = host;
        this.files = files;
    }

    @Override
    public final void run() {
        List<Uri> mediaUris = new ArrayList<>();
        if (files.size() > 0) {
            for (int i = 0; i < files.size(); i++) {
                File file = new File(files.get(i).path);
                if (file.exists()) {
                    String path = files.get(i).path;
                    Context cx = host.activity;
                    int requestCodeDelete = CMTFAL2207_2207_HideImagesAcitvity.REQUEST_CODE;
                    Uri mediaUri;
                    ContentResolver contentResolver = cx.getContentResolver();

                    Uri queryUri = MediaStore.Images.Media.getContentUri("external");
                    String[] projection = { MediaStore.Images.ImageColumns._ID };
                    String selection = MediaStore.Images.ImageColumns.DATA + " = ?";
                    String[] selectionArgs = new String[] { path };
                    // Newest-first order means that when several rows share the path, the row read
                    // below is the one added last.
                    String sortOrder = MediaStore.Images.ImageColumns.DATE_ADDED + " desc";
                    android.database.Cursor cursor = contentResolver.query(queryUri, projection, selection, selectionArgs, sortOrder);

                    cursor.moveToFirst();
                    // A cursor past the end after moveToFirst means no row matched, so a row is
                    // inserted with only DATA set and the file still gets a URI to delete.
                    if (cursor.isAfterLast()) {
                        cursor.close();

                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.ImageColumns.DATA, path);
                        Uri baseUri = MediaStore.Images.Media.getContentUri("external");

                        mediaUri = contentResolver.insert(baseUri, values);
                    } else {
                        mediaUri = MediaStore.Images.Media.getContentUri("external").buildUpon().appendPath(Integer.toString(cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID)))).build();
                        cursor.close();
                    }


                    mediaUris.add(mediaUri);
                }
            }
        }

        // Nothing is launched or deleted when no URI was collected.
        if (mediaUris.size() > 0) {
            CMTFAL2207_2207_HideImagesAcitvity context = host.activity;
            ContentResolver contentResolver = context.getContentResolver();
            int currentApiVersion = android.os.Build.VERSION.SDK_INT;
            // From Android 11, one batched request covers every URI in a single consent dialog.
            // The activity receives the outcome under its REQUEST_CODE.
            if (currentApiVersion >= Build.VERSION_CODES.R) {
                PendingIntent pendingIntent = MediaStore.createDeleteRequest(contentResolver, mediaUris);

                try {
                    context.startIntentSenderForResult(pendingIntent.getIntentSender(), CMTFAL2207_2207_HideImagesAcitvity.REQUEST_CODE, null, 0, 0, 0, null);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            } else if (currentApiVersion == Build.VERSION_CODES.Q) {

                // On Android 10 each URI is deleted directly; the first
                // RecoverableSecurityException ends the loop and launches the system's recovery
                // action under the same REQUEST_CODE.
                try {
                    for (Uri mediaUri : mediaUris) {
                        contentResolver.delete(mediaUri, null, null);

                    }
                } catch (RecoverableSecurityException exception) {
                    PendingIntent pendingIntent = exception.getUserAction().getActionIntent();
                    IntentSender intentSender = pendingIntent.getIntentSender();

                    try {
                        context.startIntentSenderForResult(intentSender, CMTFAL2207_2207_HideImagesAcitvity.REQUEST_CODE, null, 0, 0, 0, null);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }

            } else {
                // Below Android 10, each delete runs directly with no consent screen.
                for (Uri mediaUri : mediaUris) {
                    contentResolver.delete(mediaUri, null, null);
                }
            }
        }
    }
}
