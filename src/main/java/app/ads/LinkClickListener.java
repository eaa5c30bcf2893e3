/*
 * Click listener that opens one AdData item's link from AdManager.currentActivity. Links
 * containing "http" go through Globals.openUrl. Any other link becomes a store URL through
 * Globals.getStoreUrl and opens with an ACTION_VIEW intent.
 */
package app.ads;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.personal.adsdk.Globals;

/**
 * OnClickListener that opens a link item
 */
public class LinkClickListener implements View.OnClickListener {
    public final AdData item;

    public LinkClickListener(AdManager adManager, AdData item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        String linkUrl = item.link;
        if (linkUrl.contains("http")) {
            Globals.openUrl(AdManager.currentActivity, linkUrl);
        } else {
            // Only this store branch catches a missing handler activity, and it shows a toast
            // instead.
            try {
                AdManager.currentActivity.startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse(Globals.getStoreUrl(linkUrl))));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(AdManager.currentActivity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
            }
        }
    }
}
