/*
 * Stores only the newest context: each constructor call replaces the static weak reference.
 * current.get() therefore returns null before any tracker is built or once that context has been
 * collected.
 */
package tracking;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Records the screen (or other context) that was most recently set up. The lock screens and the
 * intruder list build one in their setup and keep no reference to it.
 */
public class ActivityTracker {
    /** The context handed to the newest tracker; held weakly so a closed screen can be freed. */
    public static WeakReference<Context> current = new WeakReference<>(null);

    public ActivityTracker(Context context) {
        // Writes a static from the constructor, so the last tracker constructed wins.
        current = new WeakReference<>(context);
    }
}
