/*
 * Builds an OkHttpClient with OkHttpConfigurator and checks its timeouts, protocols, retry flag
 * and DNS. It then runs RequestCallback against raw-socket servers to see how success, an error
 * status, a refused port and a silent server are reported, and finally passes four raw answers to
 * NetworkCallbackAdapter. serve starts one daemon accept loop per ServerSocket. check enqueues one
 * call, waits up to ten seconds for the callback to complete a TaskCompletionSource, and returns
 * the result's error field.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import bolts.TaskCompletionSource;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The configured OkHttp client, the connectivity check against a local server of the
 * test's own, and the backend answer adapter.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpJobTest {

    /**
     * Serves every connection on 127.0.0.1 with the given HTTP status, or never answers when
     * status is 0.
     */
    static final List<Socket> OPEN = new ArrayList<>();

    /**
     * Binds to loopback on a free port with a backlog of 50; the port of the returned socket is
     * the one check connects to.
     */
    static ServerSocket serve(int status) throws Exception {
        ServerSocket server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(() -> {
            try {
                // The loop ends only when accept throws, which happens when the test closes the
                // ServerSocket.
                while (true) {
                    Socket socket = server.accept();
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII));
                    String line;
                    // Reads up to the blank line that ends the headers; any request body is
                    // ignored.
                    while ((line = in.readLine()) != null && !line.isEmpty()) {
                        // skip the request head
                    }
                    if (status == 0) {
                        // A silent connection is kept reachable: an unreachable socket is closed by the GC.
                        OPEN.add(socket);
                    } else {
                        OutputStream out = socket.getOutputStream();
                        // Content-Length 2 matches the body "ok", and Connection: close tells the
                        // client not to reuse the socket.
                        out.write(("HTTP/1.1 " + status + " X\r\nContent-Length: 2\r\nConnection: close\r\n\r\nok").getBytes(StandardCharsets.US_ASCII));
                        out.flush();
                        socket.close();
                    }
                }
            } catch (Exception ignored) {
                // server closed
            }
        });
        // A daemon thread, so a blocked accept never keeps the JVM running.
        thread.setDaemon(true);
        thread.start();
        return server;
    }

    static String check(OkHttpClient client, int port) throws Exception {
        TaskCompletionSource<CheckResult> result = new TaskCompletionSource<>();
        client.newCall(new Request.Builder().url("http://127.0.0.1:" + port + "/check").build())
                .enqueue(new RequestCallback(new AppLogger(), result));
        // Fails the test instead of hanging if no callback arrives.
        assertTrue(result.getTask().waitForCompletion(10, TimeUnit.SECONDS));
        return result.getTask().getResult().error;
    }

    @Test
    public void configuresClientChecksAndAdaptsAnswers() throws Exception {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        new OkHttpConfigurator(RuntimeEnvironment.getApplication(), new AppConfig(),
                b -> b.readTimeout(300, TimeUnit.MILLISECONDS), new ClientOptions()).configure(builder);
        OkHttpClient client = builder.build();
        assertEquals(10_000, client.connectTimeoutMillis());
        assertEquals(300, client.readTimeoutMillis());
        assertEquals(20_000, client.writeTimeoutMillis());
        assertEquals(List.of(Protocol.HTTP_1_1), client.protocols());
        assertTrue(client.retryOnConnectionFailure());
        assertTrue(client.dns() instanceof ConfigCache);

        ServerSocket ok = serve(200);
        ServerSocket error = serve(503);
        ServerSocket silent = serve(0);
        // Binding and then closing at once gives a port with nothing listening, so the connection
        // is refused.
        ServerSocket closed = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        int refusedPort = closed.getLocalPort();
        closed.close();
        try {
            assertNull(check(client, ok.getLocalPort()));
            assertEquals("code:503", check(client, error.getLocalPort()));
            assertEquals("ConnectException", check(client, refusedPort));
            // The silent server accepts the connection but never answers, so the 300 ms read
            // timeout fires.
            assertEquals("SocketTimeoutException", check(client, silent.getLocalPort()));
        } finally {
            ok.close();
            error.close();
            silent.close();
        }

        List<Object> got = new ArrayList<>();
        ResponseCallback<StatusResponse> delegate = new ResponseCallback<StatusResponse>() {
            @Override
            public void onResponse(ResponseContext context, StatusResponse data) {
                got.add(data.getMessage());
            }

            @Override
            public void onFailure(NetworkError e) {
                got.add(e);
            }
        };
        // DataStore parses each body with Gson into a StatusResponse before the delegate is
        // called.
        NetworkCallbackAdapter<StatusResponse> adapter = new NetworkCallbackAdapter<>(new DataStore(new Gson()), StatusResponse.class, delegate);
        ResponseContext context = new ResponseContext();
        adapter.onResponse(context, new RawResponse(200, "{\"status\":\"OK\",\"message\":\"fine\"}"));
        // A 401 becomes an AuthorizationError whose status is NOT_AUTHORIZED, not the UNAUTHORIZED
        // from the body.
        adapter.onResponse(context, new RawResponse(401, "{\"status\":\"UNAUTHORIZED\"}"));
        adapter.onResponse(context, new RawResponse(500, "{\"status\":\"SERVER_ERROR\",\"message\":\"boom\"}"));
        // A body that cannot be parsed gives an ApiError with code 0 and status PARSE_EXCEPTION,
        // even though the HTTP status was 200.
        adapter.onResponse(context, new RawResponse(200, "not json{"));
        assertEquals("fine", got.get(0));
        assertEquals("NOT_AUTHORIZED", ((AuthorizationError) got.get(1)).status);
        assertEquals(500, ((ApiError) got.get(2)).code);
        assertEquals("SERVER_ERROR", ((ApiError) got.get(2)).status);
        assertEquals(0, ((ApiError) got.get(3)).code);
        assertEquals("PARSE_EXCEPTION", ((ApiError) got.get(3)).status);
        assertEquals(4, got.size());
    }
}
