/*
 * Snaps a RecyclerView to a target view once scrolling stops. scrollListener notices a scroll that
 * moved and then went idle, and calls snapToTarget, which asks the subclass for the view to snap
 * to and the remaining distance. recyclerView must be set, and scrollListener attached to it, by
 * other code; while recyclerView is null, snapToTarget does nothing.
 */
package ui.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SnapHelperBase extends RecyclerView.OnFlingListener {
    public RecyclerView recyclerView;
    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        // Set by any scroll that actually moved, so an idle state reached without movement does
        // not trigger a snap.
        public boolean isScrolling = false;

        // Snap once scrolling has come to rest.
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE && isScrolling) {
                isScrolling = false;
                snapToTarget();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (!(dx == 0 && dy == 0)) {
                isScrolling = true;
            }
        }
    };

    public abstract int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView);

    public abstract View findSnapView(RecyclerView.LayoutManager layoutManager);

    public void snapToTarget() {
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager != null) {
                View snapView = findSnapView(layoutManager);
                if (snapView != null) {
                    int[] snapDistance = calculateDistanceToFinalSnap(layoutManager, snapView);
                    // Element 0 is the horizontal and element 1 the vertical distance; when both
                    // are zero the view is already in place and no scroll starts.
                    if (!(snapDistance[0] == 0 && snapDistance[1] == 0)) {
                        recyclerView.smoothScrollBy(snapDistance[0], snapDistance[1], null, Integer.MIN_VALUE);
                    }
                }
            }
        }
    }
}
