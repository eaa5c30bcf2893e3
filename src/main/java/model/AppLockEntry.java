/*
 * A plain data holder. Because its field names are the JSON keys, renaming a field changes the
 * stored format. The Boolean fields stay null until set.
 */
package model;

/**
 * One locked app in the list AppLockPrefs stores as JSON under PKG_LIST_LOCK_KEY1; the field
 * names are the JSON keys. appName holds the app's own password and flag whether it has one.
 */
public class AppLockEntry {

    public String packageName;
    public String appName;
    public String appLabel;
    public Boolean locked;
    public Boolean flag;
}
