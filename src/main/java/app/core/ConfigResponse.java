package app.core;

/**
 * A server list / config answer; read from JSON.
 */
public class ConfigResponse {
}
