/*
 * A continuation that starts an asynchronous OkHttp GET of the stored URL with the downloader's
 * client. It returns a task that DownloadCallback completes, and it ignores the incoming task.
 */
package app.core;

import java.util.Objects;

import bolts.Continuation;
import bolts.Task;
import bolts.TaskCompletionSource;
import okhttp3.Call;
import okhttp3.Request;

public final class DownloadAction implements Continuation {
    public final Downloader downloader;
    public final String url;

    public DownloadAction(Downloader downloader, String url) {
        this.downloader = downloader;
        this.url = url;
    }

    @Override
    public final Object then(Task task) {
        Downloader downloader = this.downloader;
        String url = this.url;
        Objects.requireNonNull(downloader);
        // The completion source turns OkHttp's callback into a bolts task, so the chain waits for
        // the download to finish rather than for this method to return.
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        Downloader.logger.debug(null, "Download from %s", url);
        Request request = new Request.Builder().url(url).build();
        Call call = downloader.client.newCall(request);
        call.enqueue(new DownloadCallback(downloader, taskCompletionSource));
        return taskCompletionSource.getTask();
    }
}
