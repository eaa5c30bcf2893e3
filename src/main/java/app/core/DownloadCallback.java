/*
 * OkHttp Callback that settles a Bolts TaskCompletionSource once per call. The trySet methods are
 * used, so a source that is already completed is left as is instead of throwing.
 */
package app.core;

import java.io.IOException;

import bolts.TaskCompletionSource;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Completes a download's source: with the body text on success, with an IOException "code:NNN" on
 * an HTTP error, or with the failure.
 */
public class DownloadCallback implements Callback {
    public final Downloader downloader;
    public final TaskCompletionSource source;

    public DownloadCallback(Downloader downloader, TaskCompletionSource source) {
        this.downloader = downloader;
        this.source = source;
    }

    @Override
    public void onResponse(Call call, Response response) {
        // try-with-resources closes the response, and with it the body, on every path.
        try (Response r = response) {
            if (r.isSuccessful()) {
                source.trySetResult(r.body().string());
            } else {
                // For example, a 404 answer fails the task with IOException("code:404"), and the
                // body is never read.
                source.trySetError(new IOException("code:" + r.code()));
            }
        } catch (IOException e) {
            source.trySetError(e);
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Downloader.logger.error(e, "Download failed");
        source.trySetError(e);
    }
}
