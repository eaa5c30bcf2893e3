package app.core;

public final class Logger {

    public final String tag;
    /**
     * One static sink shared by every Logger; replacing it redirects all of them.
     */
    public static LogSink backend = LogSink.instance;

    public Logger(String tag) {
        this.tag = tag;
    }

    /**
     * Priorities 2 to 6 match the android.util.Log levels VERBOSE through ERROR.
     */
    public void warn(Throwable error) {
        Object[] args = new Object[0];
        backend.log(5, error, this.tag, "", args);
    }

    public void error(Throwable error) {
        // Logs the throwable with an empty message.
        error(error, "");
    }

    public void error(Throwable error, String  message, Object... args) {
        backend.log(6, error, this.tag, message, args);
    }

    public void verbose(String message, Object... args) {
        backend.log(2,null, this.tag, message, args);
    }

    public void debug(Throwable error, String message, Object... args) {
        backend.log(3, error, this.tag, message, args);
    }

    public void info(String message, Object... args) {
        backend.log(4,null, this.tag, message, args);
    }
}
