/*
 * Single-method hook that receives an OkHttpClient.Builder to change in place; it returns nothing.
 */
package app.core;

import okhttp3.OkHttpClient;

/**
 * Sets up an OkHttp client builder.
 */
public interface ClientConfigurer {
    void configure(OkHttpClient.Builder builder);
}
