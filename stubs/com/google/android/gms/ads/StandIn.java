// Not an SDK type: the one shared piece of the stand-in for the Google Mobile Ads SDK
// (com.google.android.gms:play-services-ads) under stubs/. The stand-in has no ad server, so every ad
// load ends here in "no fill".
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

/** How the stand-in SDK answers every load. */
public final class StandIn {

    private StandIn() {
    }

    /**
     * Posts the "no fill" error (code 3) to the main thread, as the real SDK delivers its load
     * callbacks there, never from inside the load call.
     */
    public static void noFill(Consumer<LoadAdError> failed) {
        LoadAdError error = new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads");
        new Handler(Looper.getMainLooper()).post(() -> failed.accept(error));
    }
}
