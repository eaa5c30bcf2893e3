/*
 * Gson fills the two private fields from the JSON keys status and message. There are no setters,
 * so a field stays null when its key is absent.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

/**
 * Status part of every backend answer.
 */
public class StatusResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
