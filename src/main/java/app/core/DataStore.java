/*
 * Thin wrapper over Gson.fromJson that reads a JSON string into the requested class.
 */
package app.core;

import com.google.gson.Gson;

/**
 * Reads backend JSON answers.
 */
public class DataStore {
    public final Gson gson;

    public DataStore(Gson gson) {
        this.gson = gson;
    }

    /**
     * The body read as type; null for an empty body.
     */
    public <T> T parse(String body, Class<T> type) {
        // Malformed JSON makes Gson throw JsonSyntaxException.
        return gson.fromJson(body, type);
    }
}
