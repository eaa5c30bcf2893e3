/*
 * Contract for items that expose a label string and can bind themselves to a BindTarget.
 */
package app.labels;

public interface Labelled {
    void bindTo(BindTarget target);

    String getLabel();
}
