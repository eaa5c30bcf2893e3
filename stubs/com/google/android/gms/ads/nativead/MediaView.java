// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads):
// com.google.android.gms.ads.nativead.MediaView, the view that shows a native ad's media.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.MediaContent;

/** Shows the media of a native ad. */
public class MediaView extends FrameLayout {
    private MediaContent mediaContent;

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaContent(MediaContent mediaContent) {
        // Only stores it; the SDK's MediaView shows the image or video.
        this.mediaContent = mediaContent;
    }
}
