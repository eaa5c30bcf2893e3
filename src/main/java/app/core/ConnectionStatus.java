package app.core;

import java.util.Locale;
import java.util.UUID;

public class ConnectionStatus {


    public volatile TrafficStats trafficStats = new TrafficStats(0, 0);
    public volatile long connectedAt;
    public volatile ProbeState state;
    public Session session;

    public ConnectionStatus() {
        connectedAt = 0;
        state = ProbeState.IDLE;
        session = Session.EMPTY;
    }


    /**
     * Gives the session a new 32-character uppercase hex name (a UUID minus its four dashes) and
     * zeroes the traffic counters.
     */
    public void resetSession() {
        // ENGLISH keeps the case mapping independent of the device locale.
        String sessionName = UUID.randomUUID().toString().replaceAll("-", "").toUpperCase(Locale.ENGLISH);
        long createdAt = System.currentTimeMillis();
        session = new Session(sessionName, createdAt);
        trafficStats = new TrafficStats(0, 0);
    }

    public synchronized ProbeState getState() {
        return state;
    }

    public synchronized boolean isConnected() {
        return state == ProbeState.CONNECTED;
    }

    /**
     * Three distinct states all count as connecting.
     */
    public synchronized boolean isConnecting() {
        return state == ProbeState.CONNECTING_VPN || state == ProbeState.CONNECTING_PERMISSIONS || state == ProbeState.CONNECTING_CREDENTIALS;
    }


}
