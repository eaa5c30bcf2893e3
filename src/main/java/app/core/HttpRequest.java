package app.core;

/**
 * An HTTP request a ConnectionHandler handles.
 */
public class HttpRequest {
}
