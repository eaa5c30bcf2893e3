/*
 * Lets a scrolling view act as a nested-scrolling child. startNestedScroll walks up the view's
 * ancestors to find one that accepts the scroll and records it. The dispatch methods then forward
 * pre-scroll, scroll and fling events to that parent, and stopNestedScroll tells it the scroll has
 * ended and forgets it. Parents implementing NestedScrollingParent2 or NestedScrollingParent3 get
 * the typed calls. Other parents are reached through ViewParentCompat for touch scrolls only, and
 * a missing method there is logged rather than thrown. startNestedScroll must succeed before
 * dispatching, since with no recorded parent every dispatch returns false.
 */
package view.compat;

import android.util.Log;
import android.view.View;
import android.view.ViewParent;

import androidx.core.view.NestedScrollingParent2;
import androidx.core.view.NestedScrollingParent3;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewParentCompat;

/**
 * Tracks the nested-scrolling parent for this view, one per input type, and forwards scroll and
 * fling events to it. Type 0 (ViewCompat.TYPE_TOUCH) is stored in touchParent and type 1
 * (TYPE_NON_TOUCH) in nonTouchParent. Any other type never has a parent.
 */
public class NestedScrollingChildHelper {
    public ViewParent touchParent;
    public ViewParent nonTouchParent;
    /**
     * Starts false, and while it is false the dispatch methods return false and startNestedScroll
     * finds no new parent.
     */
    public boolean nestedScrollingEnabled;
    /**
     * A scratch array that serves as the consumed buffer when a caller passes null; it is created
     * once, so repeated scroll events do not allocate.
     */
    public int[] nestedOffsets;
    public final View view;

    /**
     * Forwards a fling to the touch parent only and returns what the parent reports. It returns
     * false when nested scrolling is disabled, when there is no touch parent or when the parent
     * lacks the method.
     */
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        boolean dispatched = false;
        if (nestedScrollingEnabled) {
            ViewParent parent = getNestedScrollParent(ViewCompat.TYPE_TOUCH);
            if (parent != null) {
                try {
                    dispatched = ViewParentCompat.onNestedFling(parent, view, velocityX, velocityY, consumed);
                } catch (AbstractMethodError ex) {
                    Log.e("ViewParentCompat", "ViewParent " + parent + " does not implement interface " + "method onNestedFling", ex);
                }
            }
        }
        return dispatched;
    }

    /**
     * Asks the touch parent whether it takes the fling before the child flings; the result is the
     * parent's answer, or false in the same cases as dispatchNestedFling.
     */
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        boolean dispatched = false;
        if (nestedScrollingEnabled) {
            ViewParent parent = getNestedScrollParent(ViewCompat.TYPE_TOUCH);
            if (parent != null) {
                try {
                    dispatched = ViewParentCompat.onNestedPreFling(parent, view, velocityX, velocityY);
                } catch (AbstractMethodError ex) {
                    Log.e("ViewParentCompat", "ViewParent " + parent + " does not implement interface " + "method onNestedPreFling", ex);
                }
            }
        }
        return dispatched;
    }

    /**
     * Lets the parent consume part of a scroll before the child scrolls. It returns true if the
     * parent took any distance, and fills consumed with the amounts taken and offsetInWindow with
     * how far the view moved in its window meanwhile.
     */
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        if (nestedScrollingEnabled) {
            ViewParent parent = getNestedScrollParent(type);
            if (parent == null) {
                return false;
            }
            if (dx != 0 || dy != 0) {
                int startX = 0;
                int startY = 0;
                // The view's window position is recorded before the parent acts, so the shift the
                // parent causes can be computed afterwards.
                if (offsetInWindow != null) {
                    view.getLocationInWindow(offsetInWindow);
                    startX = offsetInWindow[0];
                    startY = offsetInWindow[1];
                }
                // When the caller does not want the consumed amounts, nestedOffsets receives them
                // so the return value can still be computed.
                if (consumed == null) {
                    if (nestedOffsets == null) {
                        nestedOffsets = new int[2];
                    }
                    consumed = nestedOffsets;
                }
                consumed[0] = 0;
                consumed[1] = 0;
                // NestedScrollingParent2 receives the input type. Other parents take no type
                // argument, so they get touch pre-scrolls only, and non-touch pre-scrolls are not
                // sent to them.
                if (parent instanceof NestedScrollingParent2) {
                    ((NestedScrollingParent2) parent).onNestedPreScroll(view, dx, dy, consumed, type);
                } else if (type == ViewCompat.TYPE_TOUCH) {
                    try {
                        ViewParentCompat.onNestedPreScroll(parent, view, dx, dy, consumed);
                    } catch (AbstractMethodError ex) {
                        Log.e("ViewParentCompat", "ViewParent " + parent + " does not implement interface " + "method onNestedPreScroll", ex);
                    }
                }
                // If the view was at window y 300 before the parent scrolled and is at 260 after,
                // offsetInWindow[1] becomes 260 - 300 = -40.
                if (offsetInWindow != null) {
                    view.getLocationInWindow(offsetInWindow);
                    offsetInWindow[0] -= startX;
                    offsetInWindow[1] -= startY;
                }
                // If the parent takes dy 10 of a dy 25 scroll, consumed becomes {0, 10} and the
                // method returns true.
                return (consumed[0] != 0 || consumed[1] != 0);
            }
            if (offsetInWindow != null) {
                offsetInWindow[0] = 0;
                offsetInWindow[1] = 0;
            }
        }
        return false;
    }

    /**
     * Reports the distance the child scrolled and the part left over, so the parent can use the
     * remainder. It returns true whenever a parent is recorded and any distance is non-zero, even
     * if the parent used none of it.
     */
    public final boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type, int[] consumed) {
        if (nestedScrollingEnabled) {
            ViewParent parent = getNestedScrollParent(type);
            if (parent == null) {
                return false;
            }
            if (dxConsumed != 0 || dyConsumed != 0 || dxUnconsumed != 0 || dyUnconsumed != 0) {
                int startX = 0;
                int startY = 0;
                if (offsetInWindow != null) {
                    view.getLocationInWindow(offsetInWindow);
                    startX = offsetInWindow[0];
                    startY = offsetInWindow[1];
                }
                // Only the internal array is zeroed here; an array passed by the caller is left
                // with its values as given.
                if (consumed == null) {
                    if (nestedOffsets == null) {
                        nestedOffsets = new int[2];
                    }
                    consumed = nestedOffsets;
                    consumed[0] = 0;
                    consumed[1] = 0;
                }
                if (parent instanceof NestedScrollingParent3) {
                    ((NestedScrollingParent3) parent).onNestedScroll(view, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
                } else {
                    // A parent that does not implement NestedScrollingParent3 is counted as having
                    // used all of the unconsumed distance. With dyUnconsumed 15 and consumed {0,
                    // 0}, consumed becomes {0, 15}.
                    consumed[0] += dxUnconsumed;
                    consumed[1] += dyUnconsumed;
                    if (parent instanceof NestedScrollingParent2) {
                        ((NestedScrollingParent2) parent).onNestedScroll(view, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
                    } else if (type == ViewCompat.TYPE_TOUCH) {
                        try {
                            ViewParentCompat.onNestedScroll(parent, view, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
                        } catch (AbstractMethodError ex) {
                            Log.e("ViewParentCompat", "ViewParent " + parent + " does not implement interface " + "method onNestedScroll", ex);
                        }
                    }
                }
                if (offsetInWindow != null) {
                    view.getLocationInWindow(offsetInWindow);
                    offsetInWindow[0] -= startX;
                    offsetInWindow[1] -= startY;
                }
                return true;
            }
            if (offsetInWindow != null) {
                offsetInWindow[0] = 0;
                offsetInWindow[1] = 0;
            }
        }
        return false;
    }

    public final ViewParent getNestedScrollParent(int type) {
        switch (type) {
            case ViewCompat.TYPE_TOUCH:
                return touchParent;
            case ViewCompat.TYPE_NON_TOUCH:
                return nonTouchParent;
            default:
                return null;
        }
    }

    /**
     * True between a successful startNestedScroll and the matching stopNestedScroll for that input
     * type.
     */
    public boolean hasNestedScrollingParent(int type) {
        return getNestedScrollParent(type) != null;
    }

    // The offset array is not passed on; only the consumed distances are reported.
    public void dispatchNestedScrollUnreported(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type, int[] consumed) {
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null, type, consumed);
    }

    public boolean dispatchNestedScrollWithOffset(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, ViewCompat.TYPE_TOUCH, null);
    }

    /**
     * Finds and records the nearest ancestor willing to take part in a scroll along axes. It
     * returns true if a parent is already recorded for this type or if an ancestor accepts now.
     */
    public boolean startNestedScroll(int axes, int type) {
        // A scroll of this type already in progress keeps its parent, and no new search is made,
        // even when nested scrolling is disabled.
        if (hasNestedScrollingParent(type)) {
            return true;
        }
        if (nestedScrollingEnabled) {
            ViewParent parent = view.getParent();
            View child = view;
            // child is the direct child of parent on the path down to view, while view itself is
            // always passed as the scroll target.
            while (parent != null) {
                boolean result = false;
                if (parent instanceof NestedScrollingParent2) {
                    result = ((NestedScrollingParent2) parent).onStartNestedScroll(child, view, axes, type);
                } else if (type == ViewCompat.TYPE_TOUCH) {
                    try {
                        result = ViewParentCompat.onStartNestedScroll(parent, child, view, axes);
                    } catch (AbstractMethodError ex) {
                        Log.e("ViewParentCompat", "ViewParent " + parent + " does not implement interface " + "method onStartNestedScroll", ex);
                    }
                }
                // The first ancestor that accepts is recorded and told the scroll was accepted,
                // and the search stops there, so ancestors further up are not asked.
                if (result) {
                    if (type == ViewCompat.TYPE_TOUCH) {
                        touchParent = parent;
                    } else if (type == ViewCompat.TYPE_NON_TOUCH) {
                        nonTouchParent = parent;
                    }
                    if (parent instanceof NestedScrollingParent2) {
                        ((NestedScrollingParent2) parent).onNestedScrollAccepted(child, view, axes, type);
                    } else if (type == ViewCompat.TYPE_TOUCH) {
                        try {
                            ViewParentCompat.onNestedScrollAccepted(parent, child, view, axes);
                        } catch (AbstractMethodError ex) {
                            Log.e("ViewParentCompat", "ViewParent " + parent + " does not implement interface " + "method onNestedScrollAccepted", ex);
                        }
                    }
                    return true;
                }
                if (parent instanceof View) {
                    child = (View) parent;
                }
                parent = parent.getParent();
            }
        }
        return false;
    }

    /**
     * Tells the recorded parent that the scroll of this type has ended and clears it, so the next
     * startNestedScroll searches again. It does nothing when no parent is recorded, and it runs
     * even when nested scrolling is disabled.
     */
    public void stopNestedScroll(int type) {
        ViewParent parent = getNestedScrollParent(type);
        if (parent != null) {
            if (parent instanceof NestedScrollingParent2) {
                ((NestedScrollingParent2) parent).onStopNestedScroll(view, type);
            } else if (type == ViewCompat.TYPE_TOUCH) {
                try {
                    ViewParentCompat.onStopNestedScroll(parent, view);
                } catch (AbstractMethodError ex) {
                    Log.e("ViewParentCompat", "ViewParent " + parent + " does not implement interface " + "method onStopNestedScroll", ex);
                }
            }
            if (type == ViewCompat.TYPE_TOUCH) {
                touchParent = null;
            } else if (type == ViewCompat.TYPE_NON_TOUCH) {
                nonTouchParent = null;
            }
        }
    }

    public NestedScrollingChildHelper(View view) {
        this.view = view;
    }
}
