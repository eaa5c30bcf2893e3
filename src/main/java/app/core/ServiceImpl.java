/*
 * Holds the VPN service's state, whose settings holder lets the active settings be replaced in
 * place.
 */
package app.core;

/**
 * The VPN service's working state.
 */
public class ServiceImpl {
    public final State state = new State();

    public static class State {
        public WrappedSettings settingsHolder = new WrappedSettings();
    }
}
