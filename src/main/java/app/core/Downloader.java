/*
 * Holds the OkHttpClient that downloads use and the shared logger that DownloadCallback writes
 * failures to.
 */
package app.core;

import okhttp3.OkHttpClient;

/**
 * Downloads files of the SDK through its OkHttp client.
 */
public class Downloader {
    public static final Logger logger = new Logger("Downloader");

    public final OkHttpClient client;

    public Downloader(OkHttpClient client) {
        this.client = client;
    }
}
