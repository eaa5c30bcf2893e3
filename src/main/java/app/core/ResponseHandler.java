package app.core;

/**
 * Writes the answer to a handled request.
 */
public interface ResponseHandler {
}
