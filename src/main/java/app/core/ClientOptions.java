package app.core;

/**
 * Options of an SDK client.
 */
public class ClientOptions {
}
