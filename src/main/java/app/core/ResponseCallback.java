/*
 * Two-method callback: onResponse receives the request context and typed data, onFailure a
 * NetworkError.
 */
package app.core;

/**
 * Receives a backend answer or its failure.
 */
public interface ResponseCallback<T> {
    void onResponse(ResponseContext context, T data);

    void onFailure(NetworkError error);
}
