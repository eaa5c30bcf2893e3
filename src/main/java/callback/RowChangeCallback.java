/*
 * Lets a list report a changed row to the screen that hosts it, which then refreshes its own
 * views.
 */
package callback;

/**
 * Told by the app lists and the fake-icon list that a row changed: an app was locked or unlocked,
 * or a fake icon was chosen. An empty package name with position 0 means many rows changed at once
 * (lock all / unlock all).
 */
public interface RowChangeCallback {
    void onRowChanged(String packageName, int position);
}
