// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which can't be had here:
// an SDK-internal feature flag.
package internal;

/** A flag with its default value. */
public class AdPolicyFlag {
    public final Object value;

    public AdPolicyFlag(Object value) {
        this.value = value;
    }

    public Object get() {
        return value;
    }
}
