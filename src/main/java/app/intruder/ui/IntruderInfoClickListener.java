/*
 * Opens a dialog with the details of one intruder photo when its info icon is tapped. The dialog
 * shows the picture, the app name taken from the file-name prefix, the capture date and time, and
 * whether the attempt succeeded. Okay dismisses the dialog only after an interstitial ad has run
 * its course. Delete removes the file and its list entry and updates the owning IntruderAdapter's
 * rows. When only ad slots are left, it sets LockState.intruderListEmpty and tells the adapter's
 * SelectionListener.
 */
package app.intruder.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import app.ads.AdCallback;
import app.ads.AdManager;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;
import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import app.lock.AppState;
import app.lock.LockState;
import model.IntruderItem;
import util.ViewInflater;

import java.io.File;
import java.util.Collections;
import java.util.Date;

public class IntruderInfoClickListener implements View.OnClickListener {
    public final IntruderAdapter owner;
    public final IntruderItem item;
    public final int position;

    public IntruderInfoClickListener(IntruderAdapter owner, IntruderItem item, int position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        final Dialog dialog = new Dialog(owner.context, R.style.cmtfal2207_2207_MyDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog's content is set from the info layout here, before any findViewById call, so
        // that the lookups below find their views.
        ViewInflater.setupDialog(0, dialog.getWindow(), dialog, true, R.layout.cmtfal2207_2207_dialog_intruderinfo);
        ShapeableImageView imageView = dialog.findViewById(R.id.Cmtfal22072207ivImage);
        TextView nameTv = dialog.findViewById(R.id.Cmtfal22072207tvName);
        TextView dateTv = dialog.findViewById(R.id.Cmtfal22072207tvDate);
        TextView timeTv = dialog.findViewById(R.id.Cmtfal22072207tvTime);
        TextView attemptTv = dialog.findViewById(R.id.Cmtfal22072207tvAttempt);
        TextView okayTv = dialog.findViewById(R.id.Cmtfal22072207tvOkay);
        TextView deleteTv = dialog.findViewById(R.id.Cmtfal22072207tvDelete);
        ViewGroup nativeAdContainer = dialog.findViewById(R.id.Cmtfal22072207native_container);
        AdManager.getInstance(owner.activity).showNativeAd(nativeAdContainer, "EFEBEB", "1", AdManager.nativeAdKeys[1], "", 0);
        Glide.with(owner.context).load(item.path).into(imageView);
        try {
            String imageName = new File(item.path).getName();
            // The package name is the file name up to its first underscore, so "pkg.name_x.jpg"
            // gives "pkg.name". A name with no underscore makes substring throw, and the catch
            // then leaves the remaining text fields as they were.
            String packageName = imageName.substring(0, imageName.indexOf("_"));
            nameTv.setText("AppName: " + AppState.getAppName(owner.context, packageName));
            nameTv.setSelected(true);
            dateTv.setSelected(true);
            Date date = new Date(new File(item.path).lastModified());
            // The same formatDate used by the grid tiles, split at "@" into the date part and the
            // time part.
            String[] dateTime = owner.formatDate("" + date).split("@");
            dateTv.setText("Date: " + dateTime[0]);
            timeTv.setText("Time: " + dateTime[1]);
            // The attempt text follows the same "right" and "wrong" path test as the grid's info
            // icon.
            if (item.path.contains("right")) {
                attemptTv.setTextColor(Color.parseColor("#00C180"));
                attemptTv.setText("Successful Attempt");
            } else if (item.path.contains("wrong")) {
                attemptTv.setTextColor(Color.parseColor("#FF4C4C"));
                attemptTv.setText("Wrong Attempt");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        okayTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed in onDone, so it stays open until AdManager reports that
                // the ad flow has finished.
                AdManager.getInstance(owner.activity).showInterstitialAd(R.mipmap.ad_ic_launcher, owner.activity, new AdCallback() {
                    @Override
                    public void onDone() {
                        dialog.dismiss();
                    }
                }, "", AdManager.interstitialAdKey);
            }
        });
        deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    owner.progressDialog = new ProgressDialog(owner.context);
                    owner.progressDialog.setCancelable(false);
                    owner.progressDialog.setMessage("Please wait...");
                    owner.progressDialog.show();
                    File file = new File(item.path);
                    if (file.exists()) {
                        file.delete();
                        // The position is the one captured when the tile was bound. Removing it
                        // and then notifying the range from it onward makes later tiles rebind
                        // with their new positions.
                        owner.items.remove(position);
                        owner.notifyItemRemoved(position);
                        owner.notifyItemRangeChanged(position, owner.items.size());
                        // Asks the media scanner to rescan the removed file's path.
                        owner.context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
                        // Removing the last photo raises the empty flag and signals the host
                        // through onItemClick. Ad slots are null entries, so the list counts as
                        // empty once only they are left.
                        if (Collections.frequency(owner.items, null) == owner.items.size()) {
                            LockState.intruderListEmpty = Boolean.TRUE;
                            owner.selectionListener.onItemClick(position);
                        }
                    }
                    // The progress dialog is closed on both the normal path and the error path.
                    // The info dialog is dismissed afterwards in either case, even when the file
                    // did not exist.
                    if (owner.progressDialog.isShowing()) {
                        owner.progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (owner.progressDialog.isShowing()) {
                        owner.progressDialog.dismiss();
                    }
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
