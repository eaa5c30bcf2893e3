/*
 * Immutable VPN session record with an id and a creation time in milliseconds. EMPTY is one shared
 * instance for the no-session case.
 */
package app.core;

/**
 * A VPN session: its name and start time in milliseconds. EMPTY stands for no session.
 */
public class Session {
    public static final Session EMPTY = new Session("", 0);

    public final String id;
    public final long createdAt;

    public Session(String id, long createdAt) {
        this.id = id;
        this.createdAt = createdAt;
    }
}
