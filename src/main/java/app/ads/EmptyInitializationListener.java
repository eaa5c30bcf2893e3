/*
 * Mobile Ads initialization listener that ignores the reported status, so finishing initialization
 * starts no further work.
 */
package app.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * No-op implementation for optional ad listener
 */
public class EmptyInitializationListener implements OnInitializationCompleteListener {
    @Override
    public void onInitializationComplete(InitializationStatus status) {
        // No-op
    }
}
