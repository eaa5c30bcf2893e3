/*
 * Turns an item change into an animation queued for a StandardItemAnimator. A same-holder change
 * goes to animateChangeSame, and a change between two holders becomes a cross-fade whose new view
 * starts where the old one is drawn. Because of the casts, animateChange only works when the
 * running object is a StandardItemAnimator.
 */
package ui.recycler;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerViewInternals;

public abstract class SimpleItemAnimator extends RecyclerView.ItemAnimator {
    public boolean supportsChangeAnimations = true;

    public abstract boolean animateChangeSame(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY);

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, RecyclerView.ItemAnimator.ItemHolderInfo preInfo, RecyclerView.ItemAnimator.ItemHolderInfo postInfo) {
        int toLeft;
        int toTop;
        int left = preInfo.left;
        int top = preInfo.top;
        // For an ignored new holder the target is taken as the old position, so no movement is
        // animated.
        if (RecyclerViewInternals.shouldIgnore(newHolder)) {
            toLeft = preInfo.left;
            toTop = preInfo.top;
        } else {
            toTop = postInfo.top;
            toLeft = postInfo.left;
        }
        StandardItemAnimator self = (StandardItemAnimator) this;
        if (oldHolder == newHolder) {
            return self.animateChangeSame(oldHolder, left, top, toLeft, toTop);
        }
        // Captured before resetAnimation and restored after it, so an old view caught
        // mid-animation stays exactly where it is drawn.
        float prevTranslationX = oldHolder.itemView.getTranslationX();
        float prevTranslationY = oldHolder.itemView.getTranslationY();
        float prevAlpha = oldHolder.itemView.getAlpha();
        self.resetAnimation(oldHolder);
        oldHolder.itemView.setTranslationX(prevTranslationX);
        oldHolder.itemView.setTranslationY(prevTranslationY);
        oldHolder.itemView.setAlpha(prevAlpha);
        self.resetAnimation(newHolder);
        // The new holder starts at the old holder's position, fully transparent.
        newHolder.itemView.setTranslationX(-((int) ((toLeft - left) - prevTranslationX)));
        // For example, top 0, target top 100 and old translation 10 give -90, so the new view is
        // drawn at 10, right over the old one.
        newHolder.itemView.setTranslationY(-((int) ((toTop - top) - prevTranslationY)));
        newHolder.itemView.setAlpha(0.0f);
        self.pendingChanges.add(new StandardItemAnimator.ChangeInfo(oldHolder, newHolder, left, top, toLeft, toTop));
        return true;
    }
}
