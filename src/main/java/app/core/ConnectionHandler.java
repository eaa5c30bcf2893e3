/*
 * A contract for handling an HTTP request on a connection, resolving a host and path to a string,
 * and stopping.
 */
package app.core;

public interface ConnectionHandler {

    boolean handleRequest(
            HttpRequest httpRequest,
            ConnectionInfo connectionInfo,
            ResponseHandler responseHandler,
            RequestProcessor.Callback callback
    );

    String resolve(
            String host,
            String path
    );

    void stop();
}
