package app.ads;

import android.app.Application;

/**
 * Keeps a static reference to the running application.
 */
public class AdApplication extends Application {

    /**
     * Null until onCreate runs; then holds this process's application.
     */
    public static AdApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
