/*
 * OkHttp callback that completes a bolts TaskCompletionSource with a CheckResult. A successful
 * response gives a null error; a non-successful response records its status code, and a network
 * failure records the exception's simple class name.
 */
package app.core;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class RequestCallback implements okhttp3.Callback {

    public final bolts.TaskCompletionSource emitter;

    public RequestCallback(AppLogger log,
                           bolts.TaskCompletionSource emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) {
        AppLogger.log.debug(null, "Request success");
        String error = null;
        // When isSuccessful() is false, the error becomes "code:" followed by the code; otherwise it stays
        // null.
        if (!response.isSuccessful()) {
            error = "code:" + response.code();
        }
        // The response is closed before the source is completed, which releases it; only the
        // status code is read from it.
        response.close();
        // trySetResult leaves an already-completed source unchanged instead of throwing.
        emitter.trySetResult(new CheckResult(error));
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        AppLogger.log.error(null, "Request failed", e);
        String error;
        // For example, a DNS lookup failure gives "UnknownHostException", and an IOException
        // subclass not named here, such as ConnectException, gives its own simple name.
        if (e instanceof UnknownHostException) {
            error = "UnknownHostException";
        } else if (e instanceof SocketTimeoutException) {
            error = "SocketTimeoutException";
        } else {
            error = e.getClass().getSimpleName();
        }
        emitter.trySetResult(new CheckResult(error));
    }
}
