package app.core;

/**
 * A probe session reported by a SessionHelper.
 */
public class ProbeSession {
}
