/*
 * An immutable holder of one label string; getLabel returns it and bindTo does nothing with its
 * target.
 */
package app.labels;

public final class LabelItem implements Labelled {
    public final String label;

    public LabelItem(String label) {
        this.label = label;
    }

    @Override
    public String getLabel() {
        return this.label;
    }

    @Override
    public void bindTo(BindTarget target) {
    }
}
