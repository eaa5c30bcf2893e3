/*
 * Handles a tap on one bucket row: it asks AdManager to show an interstitial and, from the
 * callback's onDone, records the tapped bucket's name in shared AppState and starts either the
 * hidden-images or the hidden-videos screen according to AppState.mediaType. The adapter supplies
 * the activity, context and bucket list, and the position is fixed when the row is bound.
 */
package app.intruder.ui;

import android.content.Intent;
import android.view.View;

import app.ads.AdCallback;
import app.ads.AdManager;
import app.lock.AppState;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_HideImagesAcitvity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_HideVideosAcitvity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

public class BucketClickListener implements View.OnClickListener {
    public final BucketListAdapter adapter;
    public final int position;

    public BucketClickListener(BucketListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AdManager.get(adapter.activity).showInterstitial(R.mipmap.ad_ic_launcher, adapter.activity, new AdCallback() {
            @Override

            public void onDone() {

                // 1 opens the image screen, 2 the video screen
                if (AppState.mediaType == 1) {

                    // The name is stored before startActivity so it is already set when the target
                    // screen launches; a mediaType other than 1 or 2 starts nothing at all.
                    AppState.selectedImageBucket = adapter.buckets.get(position).name;
                    adapter.context.startActivity(new Intent(adapter.context, CMTFAL2207_2207_HideImagesAcitvity.class));
                } else if (AppState.mediaType == 2) {

                    AppState.selectedVideoBucket = adapter.buckets.get(position).name;
                    adapter.context.startActivity(new Intent(adapter.context, CMTFAL2207_2207_HideVideosAcitvity.class));
                }

            }
        }, "", AdManager.placement);

    }
}
