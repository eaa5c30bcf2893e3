// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which can't be had here:
// the SDK-internal registry of flag values.
package client;

import internal.AdPolicyFlag;

/** Answers flag values; the stand-in gives each flag its default. */
public class AdSettingsHolder {
    public static final AdSettingsHolder instance = new AdSettingsHolder();

    public final Flags flags = new Flags();

    /** The flag values. */
    public static class Flags {
        public Object get(AdPolicyFlag flag) {
            return flag.get();
        }
    }
}
