/*
 * Holds only a shared static Logger, tagged ConnectionProbe, which ProbeClientStep writes to.
 */
package app.core;

/**
 * Logger of the connection probe.
 */
public final class ProbeLogging {
    public static final Logger LOGGER = new Logger("ConnectionProbe");
}
