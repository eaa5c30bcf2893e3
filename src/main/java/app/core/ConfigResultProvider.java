/*
 * Holds only a shared static Logger, tagged ConfigProvider, for config-loading code.
 */
package app.core;

/**
 * Logger of config loading.
 */
public final class ConfigResultProvider {
    public static final Logger LOGGER = new Logger("ConfigProvider");
}
