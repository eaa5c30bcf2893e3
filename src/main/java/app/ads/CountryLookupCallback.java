package app.ads;

import android.util.Log;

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

  /**
   * Only lookup mode 1 sends the country request; any other mode completes the wrapped callback
   * directly. With both country and city empty, the splash ad is shown instead.
   */
  @Override
  public void onComplete() {
    if (AdManager.lookupMode == 1) {
      if (AdManager.country.isEmpty() && AdManager.city.isEmpty()) {
        SplashActivity.showSplashAd(holder.splash, holder.activity, holder.callback);
      } else {
        Log.e("Country", "onResponse: Status fail" + AdManager.country + " City: " + AdManager.city);
        g4.i_2 request = new g4.i_2(0, AdManager.lookupUrl,
                new CountryResponseListener(holder.splash, holder.activity, holder.callback),
                new CountryErrorListener(holder.splash, holder.activity, holder.callback));
        // Success and failure go to CountryResponseListener and CountryErrorListener, which fall
        // back to showSplashAd on error.
        k1.a.U(holder.activity).a(request);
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
