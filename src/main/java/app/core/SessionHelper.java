/*
 * Declares fetching a token and reporting a probe session, both keyed by credentials and a config.
 */
package app.core;

public interface SessionHelper {
    String getToken(Credentials credentials, ConfigKey config);

    void report(ProbeSession session, Credentials credentials, ConfigKey config);
}
