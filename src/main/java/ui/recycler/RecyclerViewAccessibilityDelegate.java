/*
 * Supplies accessibility information and actions for a RecyclerView and for its item views. The
 * outer delegate serves the RecyclerView itself: it adds backward and forward scroll actions and
 * collection info, and passes actions it does not handle to the layout manager. The nested
 * ItemDelegate serves item views: for each call it looks up a delegate registered for that view in
 * its weak map and forwards to it, otherwise it falls back to default handling, and for node info
 * and actions it also involves the layout manager. Both consult shouldSkipAccessibility, so while
 * adapter updates are pending the layout manager is left out entirely.
 */
package ui.recycler;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerViewInternals;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * One instance serves the one RecyclerView given at construction, and its itemDelegate reaches
 * that same RecyclerView through its owner reference.
 */
public class RecyclerViewAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final RecyclerView recyclerView;
    public final ItemDelegate itemDelegate;

    public static class ItemDelegate extends AccessibilityDelegateCompat {
        public final RecyclerViewAccessibilityDelegate owner;
        /**
         * Keyed weakly by view, so an entry does not keep an item view from being garbage
         * collected; a view with no entry gets default handling.
         */
        public Map<View, AccessibilityDelegateCompat> delegateMap;

        /**
         * Starts with an empty map, so until entries are added every event call falls back to the
         * base behaviour.
         */
        public ItemDelegate(RecyclerViewAccessibilityDelegate owner) {
            this.delegateMap = new WeakHashMap<>();
            this.owner = owner;
        }

        @Override
        public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
            // The event methods all follow this pattern: a delegate registered for the host
            // replaces the base behaviour completely instead of running in addition to it.
            AccessibilityDelegateCompat itemDelegate = this.delegateMap.get(host);
            if (itemDelegate != null) {
                itemDelegate.onPopulateAccessibilityEvent(host, event);
            } else {
                super.onPopulateAccessibilityEvent(host, event);
            }
        }

        @Override
        public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
            AccessibilityDelegateCompat itemDelegate = this.delegateMap.get(host);
            if (itemDelegate != null) {
                itemDelegate.onInitializeAccessibilityEvent(host, event);
            } else {
                super.onInitializeAccessibilityEvent(host, event);
            }
        }

        @Override
        public AccessibilityNodeProviderCompat getAccessibilityNodeProvider(View host) {
            AccessibilityDelegateCompat itemDelegate = this.delegateMap.get(host);
            return itemDelegate != null ? itemDelegate.getAccessibilityNodeProvider(host) : super.getAccessibilityNodeProvider(host);
        }

        @Override
        public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
            // The lookup uses the parent host, not the child that raised the event.
            AccessibilityDelegateCompat itemDelegate = this.delegateMap.get(host);
            return itemDelegate != null ? itemDelegate.onRequestSendAccessibilityEvent(host, child, event) : super.onRequestSendAccessibilityEvent(host, child, event);
        }

        @Override
        public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
            AccessibilityDelegateCompat itemDelegate = this.delegateMap.get(host);
            if (itemDelegate != null) {
                itemDelegate.sendAccessibilityEventUnchecked(host, event);
            } else {
                super.sendAccessibilityEventUnchecked(host, event);
            }
        }

        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
            // With no pending updates and a layout manager present, the layout manager fills the
            // item info first. A registered delegate then has the last word and the base call is
            // skipped; without one, the base call runs after the layout manager.
            if (!(this.owner.shouldSkipAccessibility() || this.owner.recyclerView.getLayoutManager() == null)) {
                RecyclerViewInternals.onInitializeAccessibilityNodeInfoForItem(this.owner.recyclerView.getLayoutManager(), host, info);
                AccessibilityDelegateCompat itemDelegate = this.delegateMap.get(host);
                if (itemDelegate != null) {
                    itemDelegate.onInitializeAccessibilityNodeInfo(host, info);
                    return;
                }
            }
            super.onInitializeAccessibilityNodeInfo(host, info);
        }

        @Override
        public boolean performAccessibilityAction(View host, int action, Bundle args) {
            // While updates are pending or no layout manager is set, only the base handling is
            // tried.
            if (this.owner.shouldSkipAccessibility() || this.owner.recyclerView.getLayoutManager() == null) {
                return super.performAccessibilityAction(host, action, args);
            }
            // The registered delegate, or the base handling if none is registered, gets the first
            // chance; only if it returns false does the layout manager handle the action for this
            // item, using the RecyclerView's recycler and state.
            AccessibilityDelegateCompat itemDelegate = this.delegateMap.get(host);
            if (itemDelegate != null) {
                if (itemDelegate.performAccessibilityAction(host, action, args)) {
                    return true;
                }
            } else if (super.performAccessibilityAction(host, action, args)) {
                return true;
            }
            RecyclerView.LayoutManager layoutManager = this.owner.recyclerView.getLayoutManager();
            return layoutManager.performAccessibilityActionForItem(RecyclerViewInternals.getRecycler(this.owner.recyclerView), RecyclerViewInternals.getState(this.owner.recyclerView), host, action, args);
        }

        @Override
        public void sendAccessibilityEvent(View host, int eventType) {
            AccessibilityDelegateCompat itemDelegate = this.delegateMap.get(host);
            if (itemDelegate != null) {
                itemDelegate.sendAccessibilityEvent(host, eventType);
            } else {
                super.sendAccessibilityEvent(host, eventType);
            }
        }

        @Override
        public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
            AccessibilityDelegateCompat itemDelegate = this.delegateMap.get(host);
            return itemDelegate != null ? itemDelegate.dispatchPopulateAccessibilityEvent(host, event) : super.dispatchPopulateAccessibilityEvent(host, event);
        }
    }

    /**
     * The item delegate is created once here and keeps a reference back, so both check the same
     * RecyclerView for pending updates and for its layout manager.
     */
    public RecyclerViewAccessibilityDelegate(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.itemDelegate = new ItemDelegate(this);
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
        // Uses the host's own layout manager rather than the stored recyclerView, and only when
        // the host is a RecyclerView.
        if ((host instanceof RecyclerView) && !shouldSkipAccessibility() && ((RecyclerView) host).getLayoutManager() != null) {
            ((RecyclerView) host).getLayoutManager().onInitializeAccessibilityEvent(event);
        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        if (!(shouldSkipAccessibility() || recyclerView.getLayoutManager() == null)) {
            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
            RecyclerView.Recycler recycler = RecyclerViewInternals.getRecycler(recyclerView);
            RecyclerView.State state = RecyclerViewInternals.getState(recyclerView);
            // A negative direction asks whether the view can scroll toward its start on either
            // axis. For a vertical list at its top with more items below, only the forward action
            // is added.
            if (recyclerView.canScrollVertically(-1) || recyclerView.canScrollHorizontally(-1)) {
                info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD);
                info.setScrollable(true);
            }
            if (recyclerView.canScrollVertically(1) || recyclerView.canScrollHorizontally(1)) {
                info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD);
                info.setScrollable(true);
            }
            // Row and column counts, hierarchy and selection mode all come from the layout
            // manager, computed against the current recycler and state.
            info.setCollectionInfo(AccessibilityNodeInfoCompat.CollectionInfoCompat.obtain(lm.getRowCountForAccessibility(recycler, state), lm.getColumnCountForAccessibility(recycler, state), lm.isLayoutHierarchical(recycler, state), lm.getSelectionModeForAccessibility(recycler, state)));
        }
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        // Base handling gets the first chance. The layout manager's performAccessibilityAction
        // decides only if it declines, and never while updates are pending.
        if (super.performAccessibilityAction(host, action, args)) {
            return true;
        }
        // Returning false here reports the action as unhandled while the layout manager cannot be
        // used.
        if (shouldSkipAccessibility() || recyclerView.getLayoutManager() == null) {
            return false;
        }
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        return lm.performAccessibilityAction(RecyclerViewInternals.getRecycler(recyclerView), RecyclerViewInternals.getState(recyclerView), action, args);
    }

    // Accessibility data is unreliable while adapter updates are pending.
    public boolean shouldSkipAccessibility() {
        return recyclerView.hasPendingAdapterUpdates();
    }
}
