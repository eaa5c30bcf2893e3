/*
 * Declares cancellation plus fetching a config and sending a report, both answering through a
 * ResponseCallback of ConfigResponse.
 */
package app.core;

import java.util.Map;

public interface ProbeCallbacks {
    void cancel();

    void fetchConfig(String location, String type, Map<String, String> cred, ResponseCallback<ConfigResponse> function);

    void sendReport(String host, String serverPortFwd, Map<String, String> params, ResponseCallback<ConfigResponse> function);
}
