/*
 * Static helpers with no state. inflate and setupDialog wrap LayoutInflater and Dialog calls.
 * appendPin, createBuilder and appendMessage build strings piece by piece in a StringBuilder the
 * caller owns, and the caller keeps that builder between calls.
 */
package util;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.List;

/**
 * Small helpers shared by the adapters, dialogs and lock screens: row inflation, the common
 * dialog window set-up and a few string builders.
 */
public class ViewInflater {

    /**
     * Inflates a list row from {@code layout} with the parent's context, so that the parent's
     * layout params apply, attaching it to {@code root} only when {@code attach} is true.
     */
    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        // With attach false, root only supplies layout params and the caller must add the returned
        // view itself; with attach true and a non-null root, LayoutInflater returns root instead
        // of the new row.
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }

    /**
     * Gives the dialog's window a plain background of {@code color} (0 is fully transparent), sets
     * whether it can be cancelled and sets its content view to {@code layout}.
     */
    public static void setupDialog(int color, Window window, Dialog dialog, boolean cancelable, int layout) {
        window.setBackgroundDrawable(new ColorDrawable(color));
        dialog.setCancelable(cancelable);
        // setContentView inflates layout into the dialog's window, so layout must be a layout
        // resource id, not a view id.
        dialog.setContentView(layout);
    }

    /**
     * Appends {@code digits.get(index)} to {@code sb} and returns {@code position + step}, the index
     * of the next digit.
     */
    public static int appendPin(List<?> digits, int index, StringBuilder sb, int position, int step) {
        // index picks the element that is appended; position and step only compute the return
        // value. For example, position 2 and step 1 return 3 whatever index was. A bad index
        // throws from List.get before anything is appended.
        sb.append(digits.get(index));
        return position + step;
    }

    /** A new builder holding {@code text}. */
    public static StringBuilder createBuilder(String text) {
        return new StringBuilder(text);
    }

    /** Appends the exception's message to the text in {@code sb} and returns the whole text. */
    public static String appendMessage(Exception e, StringBuilder sb) {
        // A null message is appended as the four letters "null", so the returned text never loses
        // the prefix.
        sb.append(e.getMessage());
        return sb.toString();
    }
}
