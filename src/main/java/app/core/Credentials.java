/*
 * Immutable credentials record holding only an expiry time, which Gson maps to the JSON key
 * expire_time.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

/**
 * VPN credentials; stored as JSON.
 */
public class Credentials {
    /**
     * LoadCallable compares this with System.currentTimeMillis(), so it must be in epoch
     * milliseconds.
     */
    @SerializedName("expire_time")
    private final long expireDate;

    public Credentials(long expireDate) {
        this.expireDate = expireDate;
    }

    /**
     * Time in milliseconds after which the credentials are no longer valid.
     */
    public long getExpireDate() {
        return expireDate;
    }

    @Override
    public String toString() {
        return "Credentials{expireDate=" + expireDate + '}';
    }
}
