/*
 * Static pass-throughs that sit inside the androidx.recyclerview.widget package, so code elsewhere
 * can read a RecyclerView's recycler and state fields and call two package-private methods. Each
 * method forwards a single call or field read, with no checks or state of its own.
 */
package androidx.recyclerview.widget;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * Reaches the RecyclerView members that are package-private in the library and have no public
 * form, for the copies in ui.recycler (RecyclerViewAccessibilityDelegate, SimpleItemAnimator).
 */
public final class RecyclerViewInternals {
    /**
     * A private constructor, because the class only holds static helpers and is never
     * instantiated.
     */
    private RecyclerViewInternals() {
    }

    /** The list's own recycler, as its layout manager's callbacks receive it. */
    public static RecyclerView.Recycler getRecycler(RecyclerView recyclerView) {
        // Returns the live field itself, so callers share the recycler the RecyclerView uses.
        return recyclerView.mRecycler;
    }

    /** The list's current layout state, as its layout manager's callbacks receive it. */
    public static RecyclerView.State getState(RecyclerView recyclerView) {
        return recyclerView.mState;
    }

    /** Item node info from the layout manager; skipped for removed or hidden items. */
    public static void onInitializeAccessibilityNodeInfoForItem(RecyclerView.LayoutManager layoutManager, View host, AccessibilityNodeInfoCompat info) {
        layoutManager.onInitializeAccessibilityNodeInfoForItem(host, info);
    }

    /** True for a holder the layout manager was told to ignore (LayoutManager.ignoreView). */
    public static boolean shouldIgnore(RecyclerView.ViewHolder holder) {
        return holder.shouldIgnore();
    }
}
