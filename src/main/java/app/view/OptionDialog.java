/*
 * Builds an untitled dialog. The no-title feature is requested in the constructor because Android
 * accepts it only before any content is set.
 */
package app.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * A plain untitled dialog that holds a list of radio options; the screen that opens it gives its
 * content and wires each option.
 */
public class OptionDialog extends Dialog {

    public OptionDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
