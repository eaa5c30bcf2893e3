/*
 * Bolts continuation that only logs a finished credentials task through CarrierInfo.LOGGER. It
 * logs the carrier id and request first, then the credentials if any, then the error if any.
 */
package app.core;

import bolts.Continuation;
import bolts.Task;

public final class CredentialsResultLogger implements Continuation {

    public final CarrierInfo carrier;
    public final CredentialsRequest request;

    public CredentialsResultLogger(CarrierInfo carrier, CredentialsRequest request) {
        this.carrier = carrier;
        this.request = request;
    }

    @Override
    public final Object then(Task task) {
        CarrierInfo carrier = this.carrier;
        CredentialsRequest request = this.request;
        Logger logger = CarrierInfo.LOGGER;
        // Runs for every task, faulted or not, before the result is examined.
        logger.debug(null, "Got credentials for carrier: %s request: %s", carrier.clientInfo.getCarrierId(), request.toString());
        // A null result is expected and simply not logged.
        Credentials credentials = (Credentials) task.getResult();
        if (credentials != null) {
            logger.debug(null, credentials.toString());
        }
        // An error is logged, never rethrown; this continuation always returns null, whatever the
        // task produced.
        if (task.getError() != null) {
            logger.error(task.getError());
        }
        return null;
    }
}
