package app.core;

import java.util.List;

import a4.k_2;

public class ProbeResultsUploader {
    public static final Logger logger = ProbeLogging.LOGGER;

    public final app.core.ProbeClient client;

    public ProbeResultsUploader(app.core.ProbeClient client) {
        this.client = client;
    }

    public void uploadResults(ProbeState state, ProbeConfig logicConfig, ProbeContext context, List<ProbeResult> results) {
        logger.debug(null, "ProbeTestResultsUpload in state %s", state);
        // Chains the client step, then the upload step. Nothing is returned, so the caller cannot
        // see whether the upload succeeded.
        this.client.load()
                .e(new ProbeClientStep(client), k_2.b, null)
                .e(new UploadResultsStep(results, logicConfig, context, state), k_2.b, null);
    }
}
