/*
 * A Runnable that, when run, replaces the settings inside the service state's WrappedSettings with
 * the given ones, so the swap happens on whichever thread runs it.
 */
package app.core;

import java.util.Objects;

public final class SettingsApplier implements Runnable {
    public final ServiceImpl service;
    public final Settings settings;

    public SettingsApplier(ServiceImpl serviceImpl, Settings settings) {
        this.service = serviceImpl;
        this.settings = settings;
    }

    @Override // java.lang.Runnable
    public final void run() {
        WrappedSettings wrappedSettings = this.service.state.settingsHolder;
        // A missing holder throws NullPointerException before any settings are changed.
        Objects.requireNonNull(wrappedSettings);
        wrappedSettings.settings = this.settings;
    }
}
