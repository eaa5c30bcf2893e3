package app.core;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class RequestCallback implements ga.g_2 {

    public final a4.q_2 emitter;

    /**
     * The log argument is not kept; logging goes through AppLogger.log.
     */
    public RequestCallback(AppLogger log,
                           a4.q_2 emitter) {
        this.emitter = emitter;
    }

    @Override
    public void a(ga.f_2 call, ga.i0_2 response) {
        AppLogger.log.debug(null, "Request success");
        String error = null;
        // When q() is false, the error becomes "code:" followed by response.m; otherwise it stays
        // null.
        if (!response.q()) {
            error = "code:" + response.m;
        }
        emitter.a.q(new CheckResult(error));
    }

    @Override
    public void b(ga.f_2 call, IOException e) {
        AppLogger.log.error(null, "Request failed", e);
        String error;
        // Two exceptions map to fixed names. Any other uses its simple class name, e.g.
        // ConnectException gives "ConnectException".
        if (e instanceof UnknownHostException) {
            error = "UnknownHostException";
        } else if (e instanceof SocketTimeoutException) {
            error = "SocketTimeoutException";
        } else {
            error = e.getClass().getSimpleName();
        }
        emitter.a.q(new CheckResult(error));
    }
}
