/*
 * Bolts continuation that expects the previous task to yield a ProbeCallbacks client. It flattens
 * the VPN state and each probe result into string parameters and sends them to the probe context's
 * host and port. A TaskCompletionSource turns the callback-based sendReport into a task that later
 * steps can chain on.
 */
package app.core;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import bolts.Continuation;
import bolts.Task;
import bolts.TaskCompletionSource;

/**
 * Sends probe results as a report through the loaded ProbeCallbacks; the parameters are "state"
 * and "result_N" for each result. Completes when the report is answered; without a client it
 * completes with null at once.
 */
public final class UploadResultsStep implements Continuation<Object, Task<Object>> {
    public final List<ProbeResult> results;
    public final ProbeConfig config;
    public final ProbeContext context;
    public final VpnState state;

    public UploadResultsStep(List<ProbeResult> results, ProbeConfig config, ProbeContext context, VpnState state) {
        this.results = results;
        this.config = config;
        this.context = context;
        this.state = state;
    }

    @Override
    public Task<Object> then(Task<Object> task) {
        // A faulted task, or any result that is not a ProbeCallbacks, ends the step with null, so
        // a missing client never fails the chain.
        if (task.isFaulted() || !(task.getResult() instanceof ProbeCallbacks)) {
            return Task.forResult(null);
        }
        Map<String, String> params = new HashMap<>();
        params.put("state", String.valueOf(state));
        for (int i = 0; i < results.size(); i++) {
            // Keys follow list order: three results give result_0, result_1 and result_2.
            // String.valueOf writes "null" for a null entry.
            params.put("result_" + i, String.valueOf(results.get(i)));
        }
        // The trySet calls are used so a second callback cannot throw on a source that is already
        // complete.
        final TaskCompletionSource<Object> done = new TaskCompletionSource<>();
        ((ProbeCallbacks) task.getResult()).sendReport(context.host, context.port, params, new ResponseCallback<ConfigResponse>() {
            @Override
            public void onResponse(ResponseContext responseContext, ConfigResponse data) {
                done.trySetResult(data);
            }

            @Override
            public void onFailure(NetworkError error) {
                ProbeLogging.LOGGER.error(error, "Probe upload failed");
                done.trySetError(error);
            }
        });
        return done.getTask();
    }
}
