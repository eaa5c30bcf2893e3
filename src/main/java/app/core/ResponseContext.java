package app.core;

/**
 * The request a backend answer belongs to.
 */
public class ResponseContext {
}
