/*
 * selected starts as Boolean.FALSE, so it is not null unless reassigned.
 */
package model;

/** One intruder photo file, with its selection mark. */
public class IntruderItem {

    public String path;
    public Boolean selected = Boolean.FALSE;
}
