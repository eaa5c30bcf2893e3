/*
 * Sends a tap on a pattern theme card through the adapter's interstitial, then writes previewMode
 * 2, the card's drawable ids and its names into AppState and starts the custom preview, which
 * takes its theme from there. Unlike the PIN listener, it resolves the ids from the item's names
 * inside onDone, at click time. The adapter supplies both the activity that hosts the ad and the
 * context used for resources and the launch.
 */
package app.lockscreen.theme;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_themes.CMTFAL2207_2207_activity.CMTFAL2207_2207_CustomPreviewActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import app.ads.AdCallback;
import app.ads.AdManager;
import app.lock.AppState;
import app.lockscreen.model.ThemeItem;

/**
 * Click listener for a pattern theme card, the pattern twin of PinPreviewClickListener: an
 * interstitial first, then the Custom Preview screen in pattern mode (previewMode 2).
 */
public class PatternPreviewClickListener implements View.OnClickListener {

    /**
     * Read only when the ad callback runs, so its activity and context must still be set at that
     * point.
     */
    public final PatternThemeAdapter adapter;
    public final Drawable firstDrawable;
    public final Drawable secondDrawable;
    public final ThemeItem item;

    public PatternPreviewClickListener(PatternThemeAdapter adapter, Drawable firstDrawable, Drawable secondDrawable, ThemeItem item) {
        this.adapter = adapter;
        this.firstDrawable = firstDrawable;
        this.secondDrawable = secondDrawable;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        AdManager.from(adapter.activity).showInterstitial(R.mipmap.ad_ic_launcher, adapter.activity, new AdCallback() {
            @Override
            public void onDone() {
                // The preview reads the theme from AppState, as for the PIN cards.
                AppState.previewMode = 2;
                // getIdentifier looks the name up among this app's drawable resources. A name with
                // no match yields 0, which is stored as is.
                AppState.firstPreviewId = adapter.context.getResources().getIdentifier(item.firstName, "drawable", adapter.context.getPackageName());
                AppState.secondPreviewId = adapter.context.getResources().getIdentifier(item.secondName, "drawable", adapter.context.getPackageName());
                AppState.firstPreviewName = item.firstName;
                AppState.secondPreviewName = item.secondName;
                // This starts from the adapter's context rather than the activity. The AppState
                // writes above must come first, because the preview gets no intent extras.
                adapter.context.startActivity(new Intent(adapter.context, CMTFAL2207_2207_CustomPreviewActivity.class));
            }
        }, "", AdManager.INTERSTITIAL_ID);
    }
}
