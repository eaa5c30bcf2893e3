package app.core;

/**
 * An SDK client made by a ClientFactory.
 */
public interface Client {
}
