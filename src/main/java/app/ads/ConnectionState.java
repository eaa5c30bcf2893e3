/*
 * A mutable bag of references, built once per startAdFlow and passed to CountryLookupCallback and
 * RetryTask. Through it they reach the dialog, its text and the final listener. When
 * SplashActivity builds it, splash and activity are the same object.
 */
package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

/**
 * What one run of the splash's ad flow works on: the splash, its retry dialog and the dialog's
 * text, the activity, and the listener the flow ends in.
 */
public class ConnectionState {
    public SplashActivity splash;
    public TextView statusText;
    public Activity activity;
    public Dialog dialog;
    public AdEventListener callback;

    public ConnectionState(SplashActivity splash, TextView statusText, Activity activity, Dialog dialog,
                           AdEventListener callback) {
        this.splash = splash;
        this.statusText = statusText;
        this.activity = activity;
        this.dialog = dialog;
        this.callback = callback;
    }
}
