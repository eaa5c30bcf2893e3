package app.core;

/**
 * VPN service settings.
 */
public class Settings {
}
