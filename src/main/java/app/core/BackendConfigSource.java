/*
 * Only stores the given backend; it fetches nothing itself.
 */
package app.core;

/**
 * Remote config fetched from a VPN backend.
 */
public class BackendConfigSource {
    public final VpnBackend backend;

    public BackendConfigSource(VpnBackend backend) {
        this.backend = backend;
    }
}
