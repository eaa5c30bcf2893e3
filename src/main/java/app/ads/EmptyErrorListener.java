/*
 * Volley error listener that drops every error, so a failed request triggers nothing.
 */
package app.ads;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * No-op listener
 */
public class EmptyErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
        // No-op
    }
}
