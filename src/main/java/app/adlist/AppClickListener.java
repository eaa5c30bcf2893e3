/*
 * Handles a tap on an ad-list row's download button for the entry at one fixed index in the
 * adapter's app list. For the first six entries it first records the link as opened, and
 * AppListAdapter reads that back to hide the "new" badge. When AdManager.appDialogFlag is "1" it
 * shows a confirmation dialog whose install label runs the open step; otherwise it opens straight
 * away. A link containing "http" goes to Globals.openUrl, and any other link becomes a view intent
 * built from packageInfo or from Globals.getStoreUrl.
 */
package app.adlist;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;
import com.personal.adsdk.Globals;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Glide;

import app.ads.AdManager;

public class AppClickListener implements View.OnClickListener {

    /**
     * position is the index captured at bind time, so this listener keeps pointing at that index
     * even if rows move before the tap.
     */
    public final AppListAdapter adapter;
    public final int position;

    public AppClickListener(AppListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @SuppressLint("ResourceType")
    @Override
    public void onClick(View v) {

        // Only indexes 0 to 5 can show a badge, so only they are recorded, with the link itself as
        // the preference key. Two entries sharing a link therefore share one flag.
        if (position < 6) {
            Globals.putPrefBoolean(adapter.context, adapter.apps.get(position).link, true);
        }
        // Exactly "1" selects the dialog path; any other value opens the target directly.
        if (AdManager.appDialogFlag.equals("1")) {
            try {
                Dialog dialog = new Dialog(adapter.context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.cmtfal2207_2207_init_ads_app_open_dialog);
                final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                // The window's current attributes are copied first, so only width, height, gravity
                // and animation change.
                layoutParams.copyFrom(dialog.getWindow().getAttributes());
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.windowAnimations = R.style.cmtfal2207_2207_DialogAnimation;
                dialog.getWindow().setAttributes(layoutParams);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // Coming after setCancelable(false), this framework call turns cancelling back on,
                // so both back and outside taps close the dialog.
                dialog.setCanceledOnTouchOutside(true);

                TextView noteText = dialog.findViewById(R.id.Cmtfal22072207noteText);
                TextView installText = dialog.findViewById(R.id.Cmtfal22072207tvInstall);
                ImageView cancle = dialog.findViewById(R.id.Cmtfal22072207ivCancle);
                ImageView logo = dialog.findViewById(R.id.Cmtfal22072207imgLogo);

                final String link = adapter.apps.get(position).link;
                if (!link.contains("http")) {
                    installText.setText("Install");
                    noteText.setText("Note : We Will redirect you to Google Play.");
                } else {
                    String buttonLabel = "Open";
                    try {
                        // For web entries packageInfo reads as title/label: "News/Read" gives the
                        // label "Read", while "News" alone makes index 1 throw, and the label
                        // stays "Open".
                        buttonLabel = adapter.apps.get(position).packageInfo.split("/")[1];
                    } catch (Exception ex) {

                    }
                    installText.setText(buttonLabel);
                    noteText.setText("Note : We Will redirect you to Web Browser.");
                }


                Glide.with(adapter.context).load(adapter.apps.get(position).imageUrl)
                        .apply(RequestOptions.placeholderOf(R.mipmap.ad_ic_launcher))
                        .into(logo);

                // The install label does the same open step as the direct path below, and dismiss
                // runs after success or after the toast, so the dialog closes either way.
                installText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if (link.contains("http")) {
                                Globals.openUrl(adapter.context, link);
                            } else {
                                String[] packageInfo = adapter.apps.get(position).packageInfo.split(",");
                                if (packageInfo.length > 1) {
                                    adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(packageInfo[1])));
                                } else {
                                    adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Globals.getStoreUrl(adapter.apps.get(position).link))));
                                }
                            }
                        } catch (ActivityNotFoundException ex) {
                            // An activity start that no installed app can handle lands here and is
                            // shown as a toast instead of ending the app.
                            Toast.makeText(adapter.context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                        }
                        dialog.dismiss();
                    }
                });


                cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(adapter.context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
            }
        } else {
            // With the dialog off, the same link routing runs at once without confirmation.
            try {
                String link = adapter.apps.get(position).link;
                if (link.contains("http")) {
                    Globals.openUrl(adapter.context, link);
                } else {
                    String[] packageInfo = adapter.apps.get(position).packageInfo.split(",");
                    if (packageInfo.length > 1) {
                        adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(packageInfo[1])));
                    } else {
                        adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Globals.getStoreUrl(adapter.apps.get(position).link))));
                    }
                }
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(adapter.context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
            }
        }
    }
}
