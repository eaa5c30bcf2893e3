/*
 * Declares a one-method callback, onDone, taking no arguments and returning nothing.
 */
package app.ads;

public interface AdCallback {
    void onDone();
}
