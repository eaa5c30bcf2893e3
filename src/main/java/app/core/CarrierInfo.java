/*
 * Pairs a ClientInfo with a class-wide Logger; it holds no other state and does no work.
 */
package app.core;

/**
 * The carrier (client) credentials are fetched for.
 */
public class CarrierInfo {
    public static final Logger LOGGER = new Logger("CarrierInfo");

    public final ClientInfo clientInfo;

    public CarrierInfo(ClientInfo clientInfo) {
        this.clientInfo = clientInfo;
    }
}
