/*
 * A mutable holder; proxyPort matters only when proxyHost is set.
 */
package app.core;

/**
 * Network settings of the SDK: an optional HTTP proxy (none while proxyHost is null).
 */
public class AppConfig {
    public String proxyHost;
    public int proxyPort;
}
