/*
 * Makes a shimmer by animating the view's gradientX property from 0 to twice its width, repeating
 * forever. The animator is stored both on the view as sweep and here as animator, so either side
 * can cancel it.
 */
package shimmer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_shimmerView.CMTFAL2207_2207_ShimmerTextView;

/**
 * Runs the light band of a {@link CMTFAL2207_2207_ShimmerTextView} across its text again and
 * again, until cancelled.
 */
public class ShimmerAnimator {

    /** One sweep, in ms. */
    public long duration = 1500;
    /** The sweep started last, or null before start; cancel() it to stop. */
    public Animator animator;

    /**
     * Starts the sweep on the view once it has a width. A sweep already running on that view is
     * replaced; the view stops its sweep itself when it leaves the window.
     */
    public void start(final CMTFAL2207_2207_ShimmerTextView view) {
        // view.post defers the body so getWidth is read when the posted runnable runs, not at call
        // time. A width still 0 then gives a sweep from 0 to 0.
        view.post(new Runnable() {
            @Override
            public void run() {
                if (view.sweep != null) {
                    view.sweep.cancel();
                }
                view.setShimmering(true);
                // ObjectAnimator sets gradientX through the view's setter, found by name. A 300 px
                // wide view sweeps from 0 to 600 in each cycle.
                ObjectAnimator sweep = ObjectAnimator.ofFloat(view, "gradientX", 0f, 2f * view.getWidth());
                sweep.setRepeatCount(ValueAnimator.INFINITE);
                // duration is read when the posted runnable runs, so a change made before then
                // still applies.
                sweep.setDuration(duration);
                // With INFINITE repeats, onAnimationEnd comes only after cancel, which ends the
                // animator and calls this listener.
                sweep.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.setShimmering(false);
                    }
                });
                view.sweep = sweep;
                // Only the newest sweep is kept here. A sweep started earlier on another view can
                // then be stopped only through that view's sweep field.
                animator = sweep;
                sweep.start();
            }
        });
    }

    /** Same as {@link #start}. */
    public void startShimmer(CMTFAL2207_2207_ShimmerTextView view) {
        start(view);
    }

    /** Stops the sweep started last. */
    public void cancel() {
        if (animator != null) {
            animator.cancel();
        }
    }
}
