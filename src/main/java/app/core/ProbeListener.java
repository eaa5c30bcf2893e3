/*
 * Declares a listener type with no methods, usable only as a marker.
 */
package app.core;

public interface ProbeListener {
}
