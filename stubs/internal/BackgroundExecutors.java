// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which can't be had here:
// the SDK-internal background executor.
package internal;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The executor background loads run on. */
public class BackgroundExecutors {
    public static final Executor background = Executors.newSingleThreadExecutor();
}
