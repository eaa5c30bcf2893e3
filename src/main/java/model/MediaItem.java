/*
 * A plain holder; selected is a primitive boolean and starts false.
 */
package model;

/** An image or video file in the vault or in a gallery folder, with its selection mark. */
public class MediaItem {

    public String path;
    public boolean selected;
}
