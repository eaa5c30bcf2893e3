/*
 * Fills a loaded native ad into the owner service's ad container. It inflates the ad layout, sizes
 * the container, colors the views from AdManager's color strings, binds the ad's assets to the
 * NativeAdView and hands the ad to it. The view stays invisible while binding and is shown at the
 * end. Any exception along the way switches to a fallback that hides the card and shows a spacer
 * view instead.
 */
package applock;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_services.CMTFAL2207_2207_ServiceNewInstalledApp;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.ads.AdManager;


import com.google.android.gms.ads.nativead.NativeAd;

public class NativeAdPopulator implements NativeAd.OnNativeAdLoadedListener {
    /**
     * Supplies the layout inflater, while owner supplies the container and the screen metrics; the
     * constructor takes owner first and service second.
     */
    public final CMTFAL2207_2207_ServiceNewInstalledApp service;
    public final CMTFAL2207_2207_ServiceNewInstalledApp owner;

    public NativeAdPopulator(CMTFAL2207_2207_ServiceNewInstalledApp owner, CMTFAL2207_2207_ServiceNewInstalledApp service) {
        this.service = service;
        this.owner = owner;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd)  {
        View adUnit;
        ViewGroup nativeAdContainer = owner.nativeAdContainer;
        // Inflated with a null parent, so it is attached only by the addView calls below or in the
        // catch block.
        adUnit = ((LayoutInflater) service.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ad_unit_admob_med, null);
      try{
          // Full width (MATCH_PARENT) and 40% of screen height; for example, 2000 px gives 800
          // px.
          nativeAdContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (owner.getResources().getDisplayMetrics().heightPixels * 40) / 100));
          TextView callToActionText = adUnit.findViewById(R.id.ad_call_to_action);
          // Color.parseColor throws IllegalArgumentException for an unparsable string, which sends
          // control to the fallback below.
          adUnit.findViewById(R.id.ad_call_to_action).setBackgroundColor(Color.parseColor(AdManager.buttonColor));
          ((CardView) adUnit.findViewById(R.id.mainAdsCard)).setCardBackgroundColor(Color.parseColor(AdManager.cardColor));
          ((TextView) adUnit.findViewById(R.id.ad_body)).setTextColor(Color.parseColor(AdManager.textColor));
          ((TextView) adUnit.findViewById(R.id.ad_headline)).setTextColor(Color.parseColor(AdManager.textColor));
          ((TextView) adUnit.findViewById(R.id.ad_call_to_action)).setTextColor(Color.parseColor(AdManager.buttonTextColor));
          ((TextView) adUnit.findViewById(R.id.tvAD)).setTextColor(Color.parseColor(AdManager.buttonTextColor));
          adUnit.findViewById(R.id.tvAD).setBackgroundColor(Color.parseColor(AdManager.buttonColor));
          NativeAdView nativeAdView = adUnit.findViewById(R.id.adview);
          // Clearing first keeps a single ad unit in the container when ads load more than once.
          nativeAdContainer.removeAllViews();
          nativeAdContainer.addView(adUnit);
          // Hidden until every asset is bound and setNativeAd is called, so a half-filled ad is
          // not shown.
          nativeAdView.setVisibility(View.INVISIBLE);
          nativeAdView.setMediaView(nativeAdView.findViewById(R.id.ad_media));
          nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
          nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
          nativeAdView.setCallToActionView(callToActionText);
          nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_app_icon));
          nativeAdView.setPriceView(nativeAdView.findViewById(R.id.ad_price));
          nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
          nativeAdView.setStoreView(nativeAdView.findViewById(R.id.ad_store));
          nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_advertiser));
          // The casts below assume the layout's headline, body and call-to-action views are
          // TextViews; a mismatch throws ClassCastException into the fallback.
          nativeAdView.getMediaView().setMediaContent(nativeAd.getMediaContent());
          ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
          ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
          ((TextView) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
          // Without an icon the icon view is hidden.
          if (nativeAd.getIcon() == null) {
              nativeAdView.getIconView().setVisibility(View.GONE);
          } else {
              ((ImageView) nativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
              nativeAdView.getIconView().setVisibility(View.VISIBLE);
          }
          // The price, store, rating and advertiser views end up GONE in every case; their text or
          // rating is still filled in when the ad provides one.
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
          nativeAdView.getStarRatingView().setVisibility(View.GONE);
          if (nativeAd.getAdvertiser() != null) {
              ((TextView) nativeAdView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
          }
          nativeAdView.getAdvertiserView().setVisibility(View.GONE);
          // Associates the ad with this view so the SDK can track its clicks and impressions, and
          // comes after all asset views are registered.
          nativeAdView.setNativeAd(nativeAd);
          nativeAdView.setVisibility(View.VISIBLE);
      } catch (Exception e) {
          // A throw before addView leaves adUnit detached, so it is (re)attached here.
          nativeAdContainer.removeAllViews();
          nativeAdContainer.addView(adUnit);
          // In the fallback layout the ad card is hidden and the ll_space view is shown in its
          // place.
          adUnit.findViewById(R.id.mainAdsCard).setVisibility(View.GONE);
          adUnit.findViewById(R.id.ll_space).setVisibility(View.VISIBLE);
       }

    }
}
