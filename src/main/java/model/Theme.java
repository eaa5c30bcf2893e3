/*
 * A plain holder of strings. Nothing here checks the "empty" value or the colour format; readers
 * must handle both.
 */
package model;

/**
 * A PIN or pattern theme: drawable names of the normal and active key ("empty" for none) and
 * the pattern line colour ("#RRGGBB").
 */
public class Theme {

    public String normalImageName;
    public String activeImageName;
    public String lineColor;
}
