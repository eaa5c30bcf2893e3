/*
 * Shows a full-screen ad described by a CustomAd, and its layout and entrance animation change on
 * each launch. A caller hands the ad and a close callback to start(), which stores them in static
 * fields before launching the activity, so onCreate can read them. onCreate binds the ad text and
 * images and picks a web-link or store-link presentation by whether the link contains "http". It
 * then runs one of three animation sequences and wires the call-to-action and close controls. Each
 * close path, including a setup failure, goes through closeAndNotify, which finishes the screen
 * and fires the callback once.
 */
package com.personal.adsdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.ads.AdCallback;
import app.ads.AdManager;
import ads.CustomAd;
import app.ads.ViewZoomOutListener;

public class CustomIntAds_Activity extends AppCompatActivity {

    /**
     * Set by start() and read in onCreate and the call-to-action handler; a null value closes the
     * screen at once.
     */
    public static CustomAd adData;
    /**
     * Cleared after its first onDone call, so the callback runs at most once per start().
     */
    public static AdCallback closeListener;
    /**
     * Cycles 0 to 1 to 2 and back to 0 across launches. onCreate reads it to pick the layout and
     * animation and then advances it, so three successive ads use cust_int, cust_int1 and
     * cust_int2 in turn.
     */
    public static int animStage = 0;
    public ImageView adMedia;
    public TextView adTitle;
    public TextView adSocialContext;
    public TextView rateText;

    public TextView downloadText;

    public TextView ctaText;
    public RatingBar ratingBar;
    public LinearLayout closeButton;
    public LinearLayout userCountLayout;
    public LinearLayout playStoreLayout;
    /**
     * Holds the ad link, either a web URL or an app package name; it is reloaded from adData
     * before each use.
     */
    public String packageName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is chosen before animStage is advanced below, so the value read here matches
        // the animation branch taken later.
        if (animStage == 2)
            setContentView(R.layout.cust_int2);
        else if (animStage == 1)
            setContentView(R.layout.cust_int1);
        else
            setContentView(R.layout.cust_int);


        LinearLayout llPersonalAd = findViewById(R.id.llPersonalAd);
        LinearLayout llPersonalAdCenter = findViewById(R.id.llPersonalAdCenter);
        // Without ad data there is nothing to show, so the screen closes and the callback fires
        // immediately.
        if (adData == null)
            closeAndNotify();
        else {
            // Any exception during binding lands in the outer catch and closes the ad instead of
            // showing a half-filled screen.
            try {
                adMedia = findViewById(R.id.native_ad_media);
                adTitle = findViewById(R.id.native_ad_title);
                adSocialContext = findViewById(R.id.native_ad_social_context);
                rateText = findViewById(R.id.txt_rate);

                downloadText = findViewById(R.id.txt_download);

                ctaText = findViewById(R.id.native_ad_call_to_action);
                closeButton = findViewById(R.id.adPersonalCloseBtn);
                userCountLayout =  findViewById(R.id.userCount);
                playStoreLayout =  findViewById(R.id.adPersonalLlPlayStore);
                TextView querkaText = findViewById(R.id.querkaText);
                ratingBar = findViewById(R.id.ad_stars);
                RelativeLayout interstitialBackground =  findViewById(R.id.int_bg);
                // Image loading failures are caught on their own, so a missing icon or banner does
                // not abort the rest of the setup.
                try {
                    // Set the icon and the media view.

                    Glide.with(this).load(adData.iconUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(((ImageView) findViewById(R.id.native_ad_icon)));


                    Glide.with(this).load(adData.bannerUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(adMedia);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Only the text before the first slash is shown; a title of "Puzzle/Free" displays
                // as "Puzzle".
                adTitle.setText(adData.title.split("/")[0]);
                adSocialContext.setText(adData.description);
                rateText.setText(adData.rating);
                // Parsing throws for a rating string that is not a number, which sends control to
                // the outer catch and closes the ad.
                ratingBar.setRating(Float.parseFloat(adData.rating));
                downloadText.setText(adData.downloads);
                packageName=adData.link;
                // A link containing "http" is treated as a web page: the install-count row, the
                // close bar and the store row are hidden, and the button reads "Play Game" or
                // "Play Now". Any other link is treated as a package name, with those rows shown
                // and the button reading "Install" or "Download".
                if (packageName.contains("http")){

                    userCountLayout.setVisibility(View.GONE);
                    closeButton.setVisibility(View.GONE);
                    playStoreLayout.setVisibility(View.GONE);
                    ctaText.setText(animStage == 1?"Play Game":"Play Now");
                }
                else {

                    userCountLayout.setVisibility(View.VISIBLE);
                    closeButton.setVisibility(View.VISIBLE);
                    playStoreLayout.setVisibility(View.VISIBLE);
                    ctaText.setText(animStage == 1 ? "Install" : "Download");

                }


                // Stage 2 resets the counter to 0 and slides the llcus3 block up over 2000 ms. One
                // second later it fades in the main content, plus querkaText for web links or the
                // store row otherwise.
                if (animStage == 2) {

                    animStage = 0;
                    View llCus3 = findViewById(R.id.llcus3);
                    slideInUp(llCus3, 2000);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            FadeIn(llPersonalAd);
                            FadeIn(findViewById(R.id.main));
                            FadeIn(findViewById(R.id.aa));
                            packageName=adData.link;
                            if (packageName.contains("http")){
                                FadeIn(findViewById(R.id.querkaText));

                            }
                            else {
                                FadeIn(findViewById(R.id.adPersonalLlPlayStore));

                            }


                            FadeIn(findViewById(R.id.adPersonalLlCloseInstallBtns));
                        }
                    }, 1000);

                } else if (animStage == 1) {
                    // Stage 1 zooms the icon while sliding it up from 1.5 of its heights below
                    // into place over 2000 ms, and slides the top card up. The button row fades in
                    // at 2200 ms, just after both slides end.
                    animStage++;

                    // Icon
                    View native_ad_icon = findViewById(R.id.native_ad_icon);

                    Animation zoomIn = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
                    zoomIn.setFillAfter(true);
                    native_ad_icon.startAnimation(zoomIn);

                    Animation translate_center = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                            0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, 1.5f, Animation.RELATIVE_TO_SELF, 0.0f);
                    translate_center.setDuration(2000);
                    translate_center.setFillAfter(true);
                    translate_center.setAnimationListener(new ViewZoomOutListener(this, native_ad_icon));

                    translate_center.setFillEnabled(true);
                    native_ad_icon.startAnimation(translate_center);

                    slideInUp(findViewById(R.id.cvTopAd), 2000);
                    packageName=adData.link;
                    if (packageName.contains("http")){
                        findViewById(R.id.querkaText).setVisibility(View.VISIBLE);

                    }
                    else {
                        findViewById(R.id.querkaText).setVisibility(View.GONE);

                    }

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                FadeIn(findViewById(R.id.aa));
                                FadeIn(findViewById(R.id.adPersonalLlCloseInstallBtnsCenter));



                            }
                        }, 2200);

                } else {
                    // Stage 0 drops the icon in from two of its heights above over 1000 ms. After
                    // 800 ms it slides the other parts in with durations from 600 to 1600 ms, so
                    // they arrive one after another.
                    animStage++;

                    // Icon
                    View native_ad_icon = findViewById(R.id.native_ad_icon);
                    TranslateAnimation iconSlide = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                            0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                            -2.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                    iconSlide.setDuration(1000);
                    iconSlide.setFillAfter(true);
                    iconSlide.setAnimationListener(new ViewZoomOutListener(this, native_ad_icon));

                    iconSlide.setFillEnabled(true);
                    native_ad_icon.startAnimation(iconSlide);

                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            slideInDown(findViewById(R.id.native_ad_title), 600);
                            slideInDown(findViewById(R.id.banner), 1000);
                            slideInDown(findViewById(R.id.native_ad_social_context), 1200);
                            packageName=adData.link;
                            if (packageName.contains("http")){
                                slideInDown(findViewById(R.id.querkaText), 900);
                            }
                            else {
                                slideInDown(findViewById(R.id.userCount), 800);

                                slideInDown(findViewById(R.id.adPersonalLlPlayStore), 1400);
                            }
                                slideInDown(findViewById(R.id.adPersonalLlCloseInstallBtns), 1600);

                        }
                    }, 800);
                }

                findViewById(R.id.native_ad_call_to_action)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                packageName=adData.link;
                                if (packageName.contains("http")){
                                    Globals.openUrl(CustomIntAds_Activity.this,adData.link);

                                }
                                else {
                                    try {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                                    } catch (ActivityNotFoundException e) {
                                        Toast.makeText(CustomIntAds_Activity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        });




                // ImgClose is wired whatever the link type, while closeButton is hidden for web
                // links; both end in closeAndNotify.
                findViewById(R.id.ImgClose)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                closeAndNotify();
                            }
                        });

                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeAndNotify();
                    }
                });

                // Counted only after every view has been bound and animated without throwing.
                AdManager.customAdShownCount++;
            } catch (Exception e) {
                closeAndNotify();
            }
        }
    }

    /**
     * Start the activity
     */
    public static void start(Activity activity, AdCallback listener, CustomAd data) {
        // Stores the ad and callback in static fields that onCreate reads; they must be assigned
        // before startActivity so the new screen finds them.
        adData = data;
        closeListener = listener;
        activity.startActivity(new Intent(activity, CustomIntAds_Activity.class));
    }

    /**
     * Fades the view in with the fade_in resource and sets it VISIBLE only once the fade ends.
     */
    public void FadeIn(final View v) {
        Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        v.startAnimation(fadeIn);
        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    /**
     * The view starts five of its own heights below its position and moves up into place over the
     * given time. It becomes visible as the animation starts, and fill-after keeps it at the final
     * position.
     */
    public void slideInDown(final View card, int duration) {
        TranslateAnimation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                5f, Animation.RELATIVE_TO_SELF, 0.0f);
        slide.setDuration(duration);
        slide.setFillAfter(true);
        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                card.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        slide.setFillEnabled(true);
        card.startAnimation(slide);
    }

    /**
     * Works like slideInDown but starts from 1.5 heights below, a shorter rise for the same
     * duration.
     */
    public void slideInUp(final View card, int duration) {
        TranslateAnimation translate_center = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.5f, Animation.RELATIVE_TO_SELF, 0);
        translate_center.setDuration(duration);
        translate_center.setFillAfter(true);
        translate_center.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                card.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        translate_center.setFillEnabled(true);
        card.startAnimation(translate_center);
    }

    /**
     * Stop the activity and call callback method
     */
    public final void closeAndNotify() {
        // finish() is called before the callback, so the caller's onDone runs while this screen is
        // already closing.
        finish();
        if (closeListener != null) {
            closeListener.onDone();
            // Nulling the listener stops a second close, from either button or the catch path,
            // from calling onDone again.
            closeListener = null;
        }

    }

    /**
     * Back presses are ignored, so the ad is left only through the close controls or a setup
     * failure.
     */
    @Override
    public void onBackPressed() {
        //do nothing
    }
}
