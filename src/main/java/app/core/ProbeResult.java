package app.core;

/**
 * One result of a connection probe.
 */
public class ProbeResult {
}
