package app.labels;

/**
 * Something a Labelled item can bind itself to (Labelled.bindTo). It has no members of its own.
 */
public interface BindTarget {
}
