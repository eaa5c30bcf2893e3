/*
 * Mutable holder whose settings field is null until one is assigned.
 */
package app.core;

/**
 * Holds the settings currently in use, so they can be swapped.
 */
public class WrappedSettings {
    public Settings settings;
}
