/*
 * Holds one shared logger, created once when the class loads and constructed with the class's
 * name.
 */
package unified.vpn.sdk;

import app.core.Logger;

/**
 * Credentials source that can switch between sources; only its logger is used here.
 */
public class SwitchableCredentialsSource {
    public static final Logger LOGGER = new Logger("SwitchableCredentialsSource");
}
