/*
 * Holds the live connection state: the VPN state, connect time, traffic counters and current
 * session. The state getters read under the object's lock.
 */
package app.core;

import java.util.Locale;
import java.util.UUID;

public class ConnectionStatus {


    public volatile TrafficStats trafficStats = new TrafficStats(0, 0);
    public volatile long connectedAt;
    public volatile VpnState state;
    public Session session;

    public ConnectionStatus() {
        connectedAt = 0;
        state = VpnState.IDLE;
        session = Session.EMPTY;
    }


    public void resetSession() {
        // Removing the dashes from a random UUID leaves 32 hex characters, and Locale.ENGLISH
        // keeps the upper-casing the same on every device locale.
        String sessionName = UUID.randomUUID().toString().replaceAll("-", "").toUpperCase(Locale.ENGLISH);
        long createdAt = System.currentTimeMillis();
        session = new Session(sessionName, createdAt);
        // The traffic counters are zeroed together with each new session.
        trafficStats = new TrafficStats(0, 0);
    }

    public synchronized VpnState getState() {
        return state;
    }

    public synchronized boolean isConnected() {
        return state == VpnState.CONNECTED;
    }

    public synchronized boolean isConnecting() {
        // Only the three CONNECTING_ states count here, so CONNECTED and IDLE both return false.
        return state == VpnState.CONNECTING_VPN || state == VpnState.CONNECTING_PERMISSIONS || state == VpnState.CONNECTING_CREDENTIALS;
    }


}
