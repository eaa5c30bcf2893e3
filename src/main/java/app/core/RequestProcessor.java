package app.core;

/**
 * Processes handled requests.
 */
public final class RequestProcessor {

    /**
     * Told when a request is done.
     */
    public interface Callback {
    }
}
