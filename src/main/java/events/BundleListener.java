/*
 * A single-method callback, so it can be written as a lambda.
 */
package events;

import android.os.Bundle;

/**
 * Receives event parameters as a Bundle.
 */
public interface BundleListener {
    void onBundle(Bundle bundle);
}
