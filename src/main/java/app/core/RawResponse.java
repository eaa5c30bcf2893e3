/*
 * Immutable pair of HTTP status code and body text, set once at construction.
 */
package app.core;

/**
 * A backend answer as received: HTTP code and body text.
 */
public class RawResponse {
    public final int code;
    public final String body;

    public RawResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }
}
