package app.core;

/**
 * The VPN config a start was made with; stored as JSON.
 */
public class ConfigKey {
}
