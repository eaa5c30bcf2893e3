/*
 * Like ApiError but without an HTTP code: only a status string, plus NetworkError's context and
 * message.
 */
package app.core;

/**
 * A backend answer saying the user is not authorized.
 */
public class AuthorizationError extends NetworkError {
    public final String status;

    public AuthorizationError(ResponseContext context, String status, String message) {
        super(context, message);
        this.status = status;
    }
}
