/*
 * Copies the Builder's response into a final field; later Builder changes leave the result
 * unchanged.
 */
package app.core;

/**
 * A loaded config, made from a Builder.
 */
public class ConfigResult {
    public final ConfigResponse response;

    public ConfigResult(Builder builder) {
        this.response = builder.response;
    }

    public static class Builder {
        public ConfigResponse response;
    }
}
