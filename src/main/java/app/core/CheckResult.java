/*
 * Immutable holder of one error message, fixed at construction.
 */
package app.core;

/**
 * Result of a connectivity check: null error when the request succeeded.
 */
public class CheckResult {
    public final String error;

    public CheckResult(String error) {
        this.error = error;
    }
}
