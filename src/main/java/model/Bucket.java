/*
 * A plain holder; every field stays null until the code that builds it sets it.
 */
package model;

import java.util.List;

/** A gallery folder: its name, its files and the path of the file shown as its cover. */
public class Bucket {

    public String name;
    public List<MediaItem> items;
    public String coverPath;
}
