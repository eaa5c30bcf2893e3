/*
 * Plain data holder for one house interstitial: AdManager.nextCustomAd fills every field from a
 * stored JSON entry, and CustomIntAds_Activity displays it.
 */
package ads;

/**
 * One custom (house) interstitial: what CustomIntAds_Activity shows. link is a web address
 * (contains "http") or a store package name.
 */
public class CustomAd {
    public String iconUrl;
    public String bannerUrl;
    /** Shown up to its first "/". */
    public String title;
    public String description;
    /** A number as text, e.g. "4.5". */
    public String rating;
    public String downloads;
    public String link;
}
