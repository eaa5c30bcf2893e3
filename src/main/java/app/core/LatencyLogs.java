/*
 * Exposes one static Logger tagged "LatencyCalculator" for shared use.
 */
package app.core;

public class LatencyLogs {
    public static final Logger log = new Logger("LatencyCalculator");
}
