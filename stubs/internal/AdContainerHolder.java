// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which can't be had here:
// the SDK-internal mediation adapter creator given to the loader builder.
package internal;

/** The mediation adapter creator; none in the stand-in. */
public class AdContainerHolder {
}
