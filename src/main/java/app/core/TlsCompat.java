/*
 * Shared static logger for the TLS compatibility code.
 */
package app.core;

/**
 * Logger of the TLS set-up for old Android versions.
 */
public final class TlsCompat {
    public static final Logger LOG = new Logger("TlsCompat");
}
