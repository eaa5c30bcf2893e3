/*
 * Holds one ad entry; the constructor keeps only packageInfo, link and imageUrl and discards its
 * other five arguments.
 */
package app.ads;

public class AdData {
    public String packageInfo, link, imageUrl;

    public AdData(String name, String packageInfo, String link, String imageUrl, String description, String extra, String tag, Boolean flag) {
        this.packageInfo = packageInfo;
        this.link = link;
        this.imageUrl = imageUrl;
    }
}
