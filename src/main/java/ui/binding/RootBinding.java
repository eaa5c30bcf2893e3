/*
 * Wraps one RelativeLayout root view in a final public field.
 */
package ui.binding;

import android.widget.RelativeLayout;

public final class RootBinding {
    public final RelativeLayout root;

    public RootBinding(RelativeLayout root) {
        this.root = root;
    }
}
