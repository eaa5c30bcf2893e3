/*
 * Turns raw HTTP responses into typed results. The body is first parsed as a status response; only
 * on a success status is it parsed again as the target type and passed to the delegate. Other
 * statuses become an ApiError, or an AuthorizationError for the two unauthorized spellings. Every
 * failure is logged and sent to the delegate's onFailure.
 */
package app.core;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class NetworkCallbackAdapter<T> implements ResponseCallback {

    public static final Logger logger = new Logger("NetworkCallback");
    /**
     * Status matching against this set is exact and case-sensitive.
     */
    public static final Set<String> successStatuses = new HashSet<>(Arrays.asList("OK", "UNLIMITED"));

    public final DataStore store;
    public final ResponseCallback<T> delegate;
    public final Class<T> type;

    public NetworkCallbackAdapter(
            DataStore store,
            Class<T> type,
            ResponseCallback<T> delegate
    ) {
        this.store = store;
        this.delegate = delegate;
        this.type = type;
    }

    @Override
    public void onResponse(ResponseContext context, Object raw) {
        RawResponse response = (RawResponse) raw;
        final String body = response.body;
        final T data;
        try {
            final StatusResponse status = store.parse(body, StatusResponse.class);
            // If parse returns null, the NullPointerException here is caught below and reported as
            // a parse failure, and a status not in the set takes the error branch.
            if (successStatuses.contains(status.getStatus())) {
                data = store.parse(body, type);
            } else {
                int code = response.code;
                int defaultCode = NetworkError.DEFAULT_CODE;
                String statusValue = status.getStatus();
                // Example: the status "UNAUTHORIZED" or "NOT_AUTHORIZED" yields an
                // AuthorizationError with status NOT_AUTHORIZED and an empty message. A status "X"
                // with HTTP code 400 yields an ApiError carrying 400, "X" and the server's
                // message.
                onFailure(!"UNAUTHORIZED".equals(statusValue) && !"NOT_AUTHORIZED".equals(statusValue)
                        ? new ApiError(
                                context,
                                code,
                                status.getStatus(),
                                status.getMessage()
                        )
                        : new AuthorizationError(context, "NOT_AUTHORIZED", ""));
                return;
            }
        } catch (Exception e) {
            // Any exception in this block is reported as PARSE_EXCEPTION with code 0 and the
            // body.
            logger.error(e, "");
            int defaultCode = NetworkError.DEFAULT_CODE;
            onFailure(new ApiError(context, 0, "PARSE_EXCEPTION", "Unable to parse: " + body));
            return;
        }
        // Called outside the try, so an exception from the delegate is not reported as a parse
        // failure.
        delegate.onResponse(context, data);
    }

    @Override
    public void onFailure(NetworkError error) {
        logger.error(error, "");
        delegate.onFailure(error);
    }

}
