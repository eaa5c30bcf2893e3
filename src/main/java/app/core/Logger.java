/*
 * Each Logger holds a tag and forwards every call to the shared static backend with an Android log
 * level, the tag, an optional throwable, and a format message with its arguments. Replacing
 * backend redirects output for every Logger at once.
 */
package app.core;

import android.util.Log;

public final class Logger {

    public final String tag;
    public static LogSink backend = LogSink.instance;

    public Logger(String tag) {
        this.tag = tag;
    }

    public void warn(Throwable error) {
        // Sends an empty message with no arguments.
        backend.log(Log.WARN, error, this.tag, "", new Object[0]);
    }

    public void error(Throwable error) {
        error(error, "");
    }

    public void error(Throwable error, String  message, Object... args) {
        backend.log(Log.ERROR, error, this.tag, message, args);
    }

    public void verbose(String message, Object... args) {
        backend.log(Log.VERBOSE,null, this.tag, message, args);
    }

    public void debug(Throwable error, String message, Object... args) {
        backend.log(Log.DEBUG, error, this.tag, message, args);
    }

    public void info(String message, Object... args) {
        backend.log(Log.INFO,null, this.tag, message, args);
    }
}
