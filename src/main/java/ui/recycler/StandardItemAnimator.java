/*
 * Base for a RecyclerView item animator. It queues change animations as ChangeInfo records in
 * pendingChanges for a subclass to run. resetAnimation clears a holder's animation before a new
 * one starts. The interpolator used in that reset is created lazily on the first call and shared
 * by all instances through a static field.
 */
package ui.recycler;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The item animator SimpleItemAnimator's change animation is written for (RecyclerView's
 * DefaultItemAnimator): changes wait in pendingChanges for runPendingAnimations, which a subclass
 * implements with the other ItemAnimator callbacks.
 */
public abstract class StandardItemAnimator extends SimpleItemAnimator {
    /**
     * Filled on the first resetAnimation from a fresh ValueAnimator's interpolator, then reused by
     * every instance.
     */
    public static TimeInterpolator defaultInterpolator;
    /**
     * Final, so the subclass clears and refills this same list and never replaces it.
     */
    public final ArrayList<ChangeInfo> pendingChanges = new ArrayList<>();

    /**
     * One queued change: the old holder's view leaves and the new one's arrives, moving from
     * (fromX, fromY) to (toX, toY).
     */
    public static class ChangeInfo {
        public RecyclerView.ViewHolder oldHolder;
        public RecyclerView.ViewHolder newHolder;
        public int fromX;
        public int fromY;
        public int toX;
        public int toY;

        public ChangeInfo(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromX, int fromY, int toX, int toY) {
            this.oldHolder = oldHolder;
            this.newHolder = newHolder;
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }
    }

    /**
     * Ends the holder's running animation, with its view's animator set back to the default
     * interpolator.
     */
    public void resetAnimation(RecyclerView.ViewHolder holder) {
        // A fresh ValueAnimator's interpolator serves as the default; it is fetched once and
        // cached in the static field.
        if (defaultInterpolator == null) {
            defaultInterpolator = new ValueAnimator().getInterpolator();
        }
        holder.itemView.animate().setInterpolator(defaultInterpolator);
        // The interpolator is reset before endAnimation, so the holder's view carries the default
        // into whatever animation starts next.
        endAnimation(holder);
    }
}
