/*
 * The single formatting point for every Logger; instance is a non-final static, so it can be
 * reassigned.
 */
package app.core;

import android.util.Log;

import java.util.Locale;

/**
 * Where every Logger writes: android.util.Log. The message is formatted with args when there are
 * any; a throwable's stack trace follows the message.
 */
public class LogSink {
    public static LogSink instance = new LogSink();

    public void log(int priority, Throwable error, String tag, String message, Object[] args) {
        // Locale.ENGLISH keeps number formatting the same on every device; with no args, a message
        // containing % is printed as is.
        String text = args == null || args.length == 0 ? message : String.format(Locale.ENGLISH, message, args);
        if (error != null) {
            text = text + "\n" + Log.getStackTraceString(error);
        }
        Log.println(priority, tag, text);
    }
}
