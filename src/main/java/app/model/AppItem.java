/*
 * Holds one launchable app's label, package name and icon, all set once by the constructor and
 * read by the app list screens.
 */
package app.model;

import android.graphics.drawable.Drawable;

/** An installed, launchable app as shown in the apps lists. */
public class AppItem {

    public String name;
    public String packageName;
    public Drawable icon;

    public AppItem(String name, String packageName, Drawable icon) {
        this.name = name;
        this.packageName = packageName;
        this.icon = icon;
    }
}
