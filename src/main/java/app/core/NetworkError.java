/*
 * Checked exception that carries the ResponseContext of the failed request alongside its message.
 */
package app.core;

/**
 * A failed backend request. DEFAULT_CODE stands for no HTTP code.
 */
public class NetworkError extends Exception {
    public static final int DEFAULT_CODE = -1;

    public final ResponseContext context;

    public NetworkError(ResponseContext context, String message) {
        super(message);
        this.context = context;
    }
}
