/*
 * Native-ad listener that inflates ad_unit_admob_med, colors it from AdManager's static color
 * strings and swaps it into the container. It sizes the container to full width and 40% of the
 * screen height first. It then registers and fills the NativeAdView's asset views. Price, store,
 * rating and advertiser get values where the ad has them but stay hidden. If anything throws, the
 * bare layout is shown with its ll_space view visible.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Renders native ad unit views with custom style
 */
public class NativeAdRenderer implements NativeAd.OnNativeAdLoadedListener {
    /**
     * The ViewGroup whose size and content are replaced by each loaded ad.
     */
    public final ViewGroup container;

    public NativeAdRenderer(AdManager adManager, ViewGroup container) {
        this.container = container;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // AdManager.currentActivity must be set, because both the inflater and the screen height
        // come from it.
        LayoutInflater inflater = AdManager.currentActivity.getLayoutInflater();
        // Inflating without a root drops the layout's own root layout params; addView below gives
        // the unit the container's defaults.
        @SuppressLint("InflateParams")
        View adUnit = inflater.inflate(R.layout.ad_unit_admob_med, null);
        try {
            // The height is 40% of the screen in whole pixels, multiplied before dividing: 2400 px
            // gives 960. These params are FrameLayout's, which suits a container whose parent is a
            // FrameLayout.
            container.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    AdManager.currentActivity.getResources().getDisplayMetrics().heightPixels * 40 / 100));
            // Color.parseColor throws IllegalArgumentException on a malformed string such as
            // "#12", which happens before addView and sends control to the fallback.
            adUnit.findViewById(R.id.ad_call_to_action).setBackgroundColor(Color.parseColor(AdManager.ctaColor));
            ((CardView) adUnit.findViewById(R.id.adview_card)).setCardBackgroundColor(Color.parseColor(AdManager.cardColor));
            ((TextView) adUnit.findViewById(R.id.ad_body)).setTextColor(Color.parseColor(AdManager.headlineColor));
            ((TextView) adUnit.findViewById(R.id.ad_headline)).setTextColor(Color.parseColor(AdManager.headlineColor));
            ((TextView) adUnit.findViewById(R.id.ad_call_to_action)).setTextColor(Color.parseColor(AdManager.adTextColor));
            ((TextView) adUnit.findViewById(R.id.adText)).setTextColor(Color.parseColor(AdManager.adTextColor));
            adUnit.findViewById(R.id.adText).setBackgroundColor(Color.parseColor(AdManager.ctaColor));
            NativeAdView nativeAdView = adUnit.findViewById(R.id.adview);
            container.removeAllViews();
            container.addView(adUnit);
            // The view stays invisible while its assets are registered and filled, and becomes
            // visible only after setNativeAd.
            nativeAdView.setVisibility(View.INVISIBLE);
            MediaView mediaView = nativeAdView.findViewById(R.id.ad_media);
            // Registering each child tells the SDK which view shows which asset; the getters below
            // return these same views.
            nativeAdView.setMediaView(mediaView);
            nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
            nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
            nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
            nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_app_icon));
            nativeAdView.setPriceView(nativeAdView.findViewById(R.id.ad_price));
            nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
            nativeAdView.setStoreView(nativeAdView.findViewById(R.id.ad_store));
            nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_advertiser));

            nativeAdView.getMediaView().setMediaContent(nativeAd.getMediaContent());

            ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
            ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
            ((TextView) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
            if (nativeAd.getIcon() == null) {
                nativeAdView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) nativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                nativeAdView.getIconView().setVisibility(View.VISIBLE);
            }

            // The price view ends up hidden in both branches, and it gets text only when the ad
            // supplies a price; the store view below works the same way.
            if (nativeAd.getPrice() == null) {
                nativeAdView.getPriceView().setVisibility(View.GONE);
            } else {
                nativeAdView.getPriceView().setVisibility(View.GONE);
                ((TextView) nativeAdView.getPriceView()).setText(nativeAd.getPrice());
            }

            if (nativeAd.getStore() == null) {
                nativeAdView.getStoreView().setVisibility(View.GONE);
            } else {
                nativeAdView.getStoreView().setVisibility(View.GONE);
                ((TextView) nativeAdView.getStoreView()).setText(nativeAd.getStore());
            }

            if (nativeAd.getStarRating() != null) {
                ((RatingBar) nativeAdView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            }
            // The rating and advertiser views are likewise hidden whatever the ad holds.
            nativeAdView.getStarRatingView().setVisibility(View.GONE);

            if (nativeAd.getAdvertiser() != null) {
                ((TextView) nativeAdView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            }
            nativeAdView.getAdvertiserView().setVisibility(View.GONE);
            // setNativeAd comes after every asset view is registered and filled, and binds the ad
            // to them.
            nativeAdView.setNativeAd(nativeAd);
            nativeAdView.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            // A throw before addView leaves adUnit detached, so it is (re)attached here.
            container.removeAllViews();
            container.addView(adUnit);
            // A throw after addView also lands here, and in either case the container ends up
            // holding only adUnit, with ll_space visible.
            adUnit.findViewById(R.id.ll_space).setVisibility(View.VISIBLE);
        }
    }
}
