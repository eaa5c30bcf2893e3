/*
 * Single-method source that turns a resource id into its text content.
 */
package app.core;

/**
 * Reads an embedded config (a resource) as text.
 */
public interface ConfigSource {
    String read(int resId);
}
