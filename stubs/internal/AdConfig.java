// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which can't be had here:
// the SDK-internal flag set-up run before a load.
package internal;

import android.content.Context;

/** Flag set-up before a load. */
public class AdConfig {
    public static final AdPolicyFlag backgroundLoadFlag = new AdPolicyFlag(Boolean.FALSE);

    public static void initialize(Context context) {
    }
}
