/*
 * Connects a PIN theme card to the interstitial flow. A click asks AdManager to show an ad on the
 * adapter's activity, and the callback's onDone copies the card's drawable ids and names into
 * AppState, sets previewMode to 1 and launches the custom preview screen. The ids arrive already
 * resolved from the adapter, so no resource lookup happens at click time. Each card gets its own
 * listener, so the ids and ThemeItem it captures belong to that card alone.
 */
package app.lockscreen.theme;

import android.content.Intent;
import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_themes.CMTFAL2207_2207_activity.CMTFAL2207_2207_CustomPreviewActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import app.ads.AdCallback;
import app.ads.AdManager;
import app.lock.AppState;
import app.lockscreen.model.ThemeItem;

/**
 * Click listener for a PIN theme item.
 * Shows an interstitial ad first, then opens the Custom Preview screen.
 */
public class PinPreviewClickListener implements View.OnClickListener {

    /**
     * Read only when the ad callback runs, both for the activity that hosts the ad and for the
     * context that starts the preview.
     */
    public final PinThemeAdapter adapter;
    public final Integer firstDrawableId;
    public final Integer secondDrawableId;
    public final ThemeItem item;

    /**
     * The IDs come from getIdentifier and are 0 when the named drawable is missing. They are
     * stored without a check.
     */
    public PinPreviewClickListener(PinThemeAdapter adapter,
                                Integer firstDrawableId,
                                Integer secondDrawableId,
                                ThemeItem item) {
        this.adapter = adapter;
        this.firstDrawableId = firstDrawableId;
        this.secondDrawableId = secondDrawableId;
        this.item = item;
    }

    /**
     * The adapter's activity hosts the interstitial, while the preview is started from the
     * adapter's context.
     */
    @Override
    public void onClick(View view) {
        // Interstitial ad plays first; callback opens the preview screen.
        AdManager.from(adapter.activity).showInterstitial(
                R.mipmap.ad_ic_launcher,
                adapter.activity,
                new AdCallback() {
                    @Override
                    public void onDone() {
                        // Pass theme drawable IDs to the preview activity via AppState
                        AppState.previewMode = 1;
                        // The preview activity gets nothing through the Intent. These static
                        // fields must be written before startActivity below.
                        AppState.firstPreviewId = firstDrawableId;
                        AppState.secondPreviewId = secondDrawableId;

                        // The names are copied from the item rather than derived from the ids, so
                        // a name still reaches the preview even when its id is 0.
                        AppState.firstPreviewName = item.firstName;
                        AppState.secondPreviewName = item.secondName;

                        // This runs only inside onDone, so the preview opens from the ad callback
                        // and never straight from the click.
                        adapter.context.startActivity(
                                new Intent(adapter.context, CMTFAL2207_2207_CustomPreviewActivity.class)
                        );
                    }
                },
                "",
                AdManager.INTERSTITIAL_ID
        );
    }
}
