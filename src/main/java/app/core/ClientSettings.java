package app.core;

/**
 * Settings of an SDK client.
 */
public class ClientSettings {
}
