package app.core;

/**
 * Settings of a connection probe.
 */
public class ProbeConfig {
}
