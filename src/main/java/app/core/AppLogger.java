/*
 * One shared Logger instance tagged "ConnectionCheck", created when the class loads.
 */
package app.core;

/**
 * Logger of the connectivity check.
 */
public class AppLogger {
    public static final Logger log = new Logger("ConnectionCheck");
}
