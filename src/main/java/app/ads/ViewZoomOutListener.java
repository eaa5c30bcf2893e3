/*
 * Chains two animations on one view. When the first animation starts, the view is made visible.
 * When it ends, a zoom_out animation is loaded through the activity and started on the same view.
 */
package app.ads;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;
import com.personal.adsdk.CustomIntAds_Activity;

/**
 * Shows the view when the animation starts and zooms it out when it ends.
 */
public class ViewZoomOutListener implements Animation.AnimationListener {
  public final CustomIntAds_Activity activity;
  public final View view;

  public ViewZoomOutListener(CustomIntAds_Activity activity, View view) {
    this.activity = activity;
    this.view = view;
  }

  @Override
  public void onAnimationStart(Animation animation) {
    view.setVisibility(View.VISIBLE);
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    Animation zoomOutAnim = AnimationUtils.loadAnimation(activity, R.anim.zoom_out);
    // Fill-after keeps the view in its zoomed-out end state instead of snapping back once zoom_out
    // finishes.
    zoomOutAnim.setFillAfter(true);
    view.startAnimation(zoomOutAnim);
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
    // No action needed
  }
}
