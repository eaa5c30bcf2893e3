/*
 * Gives the ad code one check for whether ads may be loaded, and that check is just whether the
 * network is available.
 */
package base;

import android.content.Context;

import com.personal.adsdk.Globals;

/**
 * Base of the ad library's Globals.
 */
public class GlobalsBase {

    /** Ads can be shown when the device is online (Globals.isNetworkAvailable under another name). */
    public static boolean canShowAds(Context context) {
        return Globals.isNetworkAvailable(context);
    }
}
