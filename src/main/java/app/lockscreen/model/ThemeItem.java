/*
 * A plain holder of two drawable names that the theme preview listeners resolve and copy into
 * AppState.
 */
package app.lockscreen.model;

/** A theme card in the theme lists: the drawable names of its two preview images. */
public class ThemeItem {

    public String firstName;
    public String secondName;
}
