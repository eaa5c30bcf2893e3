/*
 * Opens the target of one tapped GiftAdapter row. For rows 0 to 5 it first saves a true preference
 * keyed by the row's link. When AdManager.openMode is not "1" it opens the target at once. Links
 * containing "http" go to Globals.openUrl. Other links use the second comma-separated part of
 * packageInfo as a VIEW URI, or else the store URL built from the link. With openMode "1" it shows
 * a dialog whose button opens the same target and then closes the dialog.
 * ActivityNotFoundException is reported as a toast.
 */
package app.ads;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.personal.adsdk.Globals;

/** Handles ad item click. */
public class AdItemClickListener implements View.OnClickListener {
  public final GiftAdapter adapter;
  public final int position;

  public AdItemClickListener(GiftAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    // Position 6 and above skip the preference write, so only the first six rows are recorded.
    if (position < 6) {
      Globals.putPrefBoolean(adapter.context, adapter.items.get(position).link, true);
    }

    // Any value other than exactly "1", including an empty string, takes the direct path without a
    // dialog.
    boolean askFirst = AdManager.openMode.equals("1");
    try {
      if (!askFirst) {
        String link = adapter.items.get(position).link;
        // This is a substring test, so both http and https links, or any link holding "http"
        // anywhere, count as web URLs.
        if (link.contains("http")) {
          Globals.openUrl(adapter.context, link);
        } else {
          // Example: packageInfo "a,b" splits into two parts and "b" is opened as the URI; "a"
          // alone gives one part, so the store URL built from link is used instead.
          String[] parts = adapter.items.get(position).packageInfo.split(",");
          if (parts.length > 1) {
            adapter.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(parts[1])));
          } else {
            adapter.context.startActivity(new Intent("android.intent.action.VIEW",
                    Uri.parse(Globals.getStoreUrl(adapter.items.get(position).link))));
          }
        }
      } else {
        final Dialog dialog = new Dialog(adapter.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.sdk_dialog_app_open);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copying the current window attributes first keeps every other setting; only width,
        // height, gravity and animation are overridden afterwards.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        lp.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(lp);
        // Replaces the default window background with a transparent one, so only the inflated
        // layout is drawn.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(true);

        TextView tvNote = dialog.findViewById(R.id.noteText);
        TextView tvInstall = dialog.findViewById(R.id.tvInstall);
        ImageView imgCancel = dialog.findViewById(R.id.ivCancle);
        ImageView imgLogo = dialog.findViewById(R.id.imgLogo);

        // Final so the install button's listener below opens the same link that is read here.
        final String url = adapter.items.get(position).link;
        // Non-http links are labelled as store installs; http links get a button label taken from
        // packageInfo.
        if (!url.contains("http")) {
          tvInstall.setText("Install");
          tvNote.setText("Note : We Will redirect you to Google Play.");
        } else {
          String buttonLabel = "Open";
          try {
            // Example: packageInfo "a/Visit" gives the label "Visit"; with no slash, index 1
            // throws and the label stays "Open".
            buttonLabel = adapter.items.get(position).packageInfo.split("/")[1];
          } catch (Exception e) {
          }
          try {
            tvInstall.setText(buttonLabel);
            tvNote.setText("Note : We Will redirect you to Web Browser.");
          } catch (ActivityNotFoundException exception) {
            Toast.makeText(adapter.context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
            return;
          }
        }

        // A failed image load is only printed, so the dialog is still set up and shown.
        try {
          Glide.with(adapter.context).load(adapter.items.get(position).imageUrl).apply(RequestOptions.placeholderOf(R.mipmap.ad_ic_launcher)).into(imgLogo);
        } catch (Exception e) {
          try {
            e.printStackTrace();
          } catch (ActivityNotFoundException exception) {
            Toast.makeText(adapter.context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
            return;
          }
        }

        try {
          tvInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              try {
                if (url.contains("http")) {
                  Globals.openUrl(adapter.context, url);
                } else {
                  // Same fallback as the direct path: the second comma-separated packageInfo part,
                  // else the store URL for the link.
                  String[] parts = adapter.items.get(position).packageInfo.split(",");
                  if (parts.length > 1) {
                    adapter.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(parts[1])));
                  } else {
                    adapter.context.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse(Globals.getStoreUrl(adapter.items.get(position).link))));
                  }
                }
              } catch (ActivityNotFoundException exception) {
                Toast.makeText(adapter.context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
              }
              // Runs after both a successful open and a caught ActivityNotFoundException, so the
              // dialog closes either way.
              dialog.dismiss();
            }
          });

          imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              dialog.dismiss();
            }
          });
          dialog.show();
        } catch (ActivityNotFoundException e) {
          Toast.makeText(adapter.context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
      }
    } catch (ActivityNotFoundException exception) {
      // Catches failures from the direct-open path; errors on the dialog path are handled by the
      // inner catches.
      Toast.makeText(adapter.context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
    }
  }
}
