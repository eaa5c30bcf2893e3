/*
 * Callbacks reporting an ad's start, completion, error message and JSON data.
 */
package app.ads;

import org.json.JSONObject;

public interface AdEventListener {
    void onStart();
    void onComplete();
    void onError(String msg);
    void onData(JSONObject data);
}
