/*
 * Holds a switch row's root layout together with its title and summary text views, all passed to
 * the constructor and fixed afterwards.
 */
package ui.binding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

public final class SwitchRowBinding {
    public final RelativeLayout root;
    public final TextView titleView;
    public final TextView summaryView;

    public SwitchRowBinding(RelativeLayout root, SwitchCompat switchView, TextView titleView, TextView summaryView) {
        this.root = root;
        this.titleView = titleView;
        this.summaryView = summaryView;
    }
}
