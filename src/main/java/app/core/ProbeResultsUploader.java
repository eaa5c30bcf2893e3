/*
 * Uploads probe results by chaining tasks: the client loads, a ProbeClientStep runs, then an
 * UploadResultsStep carries the results, config, context and state.
 */
package app.core;

import java.util.List;


public class ProbeResultsUploader {
    public static final Logger logger = ProbeLogging.LOGGER;

    public final ProbeClient client;

    public ProbeResultsUploader(ProbeClient client) {
        this.client = client;
    }

    public void uploadResults(VpnState state, ProbeConfig logicConfig, ProbeContext context, List<ProbeResult> results) {
        logger.debug(null, "ProbeTestResultsUpload in state %s", state);
        // The resulting task is not kept or returned, so callers get no completion or error
        // signal.
        this.client.load()
                .continueWithTask(new ProbeClientStep(client))
                .continueWithTask(new UploadResultsStep(results, logicConfig, context, state));
    }
}
