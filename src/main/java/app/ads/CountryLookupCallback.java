/*
 * AdEventListener that wraps the caller's listener held in ConnectionState. onError and onData
 * pass straight through to that listener. onComplete picks the next step from AdManager.lookupMode
 * and the stored country and city.
 */
package app.ads;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

/** Handles country lookup flow. */
public class CountryLookupCallback implements AdEventListener {
  public final ConnectionState holder;

  public CountryLookupCallback(ConnectionState holder) {
    this.holder = holder;
  }

  @Override
  public void onStart() {
    // No action needed
  }

  @Override
  public void onComplete() {
    // Any lookupMode other than 1 skips the location step and completes the wrapped callback.
    if (AdManager.lookupMode == 1) {
      // Example: country "" and city "" skip the request and show the splash ad; if either one is
      // set, the lookup URL is fetched and its reply parsed by CountryResponseListener.
      if (AdManager.country.isEmpty() && AdManager.city.isEmpty()) {
        SplashActivity.showSplashAd(holder.splash, holder.activity, holder.callback);
      } else {
        Log.e("Country", "onResponse: Status fail" + AdManager.country + " City: " + AdManager.city);
        StringRequest request = new StringRequest(Request.Method.GET, AdManager.lookupUrl,
                new CountryResponseListener(holder.splash, holder.activity, holder.callback),
                new CountryErrorListener(holder.splash, holder.activity, holder.callback));
        // A new request queue is built from the activity context for this single request.
        Volley.newRequestQueue(holder.activity).add(request);
      }
    } else {
      holder.callback.onComplete();
    }
  }

  @Override
  public void onError(String message) {
    holder.callback.onError(message);
  }

  @Override
  public void onData(JSONObject data) {
    holder.callback.onData(data);
  }
}
