/*
 * Immutable holder of one carrier id, set once at construction.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

/**
 * Identifies the SDK client by its carrier id; stored as JSON.
 */
public class ClientInfo {
    /**
     * Gson reads and writes this field under the name carrier_id, so stored JSON must use that
     * key.
     */
    @SerializedName("carrier_id")
    private final String carrierId;

    public ClientInfo(String carrierId) {
        this.carrierId = carrierId;
    }

    public String getCarrierId() {
        return carrierId;
    }
}
