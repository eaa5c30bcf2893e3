/*
 * Carries a failed backend answer: the HTTP code and the status string, next to NetworkError's
 * context and message.
 */
package app.core;

/**
 * A backend answer with an error status, with its HTTP code.
 */
public class ApiError extends NetworkError {
    public final int code;
    public final String status;

    public ApiError(ResponseContext context, int code, String status, String message) {
        super(context, message);
        this.code = code;
        this.status = status;
    }
}
