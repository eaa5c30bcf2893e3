package app.core;

import a4.i_2;
import a4.k_2;

public final class CredentialsResultHandler implements i_2 {

    public final CarrierInfo carrier;
    public final CredentialsRequest request;

    public CredentialsResultHandler(CarrierInfo carrier, CredentialsRequest request) {
        this.carrier = carrier;
        this.request = request;
    }

    @Override
    public final Object a(k_2 task) {
        CarrierInfo carrier = this.carrier;
        CredentialsRequest request = this.request;
        Logger logger = CarrierInfo.LOGGER;
        logger.debug(null, "Got credentials for carrier: %s request: %s", carrier.clientInfo.getCarrierId(), request.toString());
        // A null result is expected and simply not logged.
        Credentials credentials = (Credentials) task.k();
        if (credentials != null) {
            logger.debug(null, credentials.toString());
        }
        // An error is logged, never rethrown; this continuation always returns null, whatever the
        // task produced.
        if (task.j() != null) {
            logger.error(task.j());
        }
        return null;
    }
}
