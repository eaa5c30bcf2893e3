// Stand-in for two outside services of the ad library: the ad service's config server, which hands
// out the ad config (target country / city and the house-app list, AdManager.configUrl) and the
// house apps' logos, and the region-lookup service (countryCode, region, regionName, city;
// AdManager.lookupUrl). It serves, from stubs/server/:
//   /config       config.json as it is
//   /logos/NAME   the image logos/NAME
//   /json/        the region lookup's answer: the lookup.* entries of settings.properties as JSON
// It listens on 127.0.0.1 at settings.properties' port. Run it from the project's root:
//   java stubs/server/AdConfigServer.java
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.util.Properties;
import java.util.StringJoiner;

public class AdConfigServer {

    static final Path DIR = Path.of("stubs", "server");

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(settings().getProperty("port")));
        System.out.println("AdConfigServer: http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Starts serving on 127.0.0.1 at the given port (0: any free one). */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/config", exchange -> send(exchange, "application/json", DIR.resolve("config.json")));
        server.createContext("/logos/", exchange -> send(exchange, "image/png",
                DIR.resolve("logos").resolve(Path.of(exchange.getRequestURI().getPath()).getFileName())));
        // Answers every /json/ request the same way, whatever the rest of the path or the caller,
        // with the lookup.* settings read anew each time so edits apply without a restart; a real
        // region lookup answers for the caller's address.
        server.createContext("/json/", exchange -> {
            Properties settings = settings();
            StringJoiner json = new StringJoiner(",", "{", "}");
            for (String key : settings.stringPropertyNames()) {
                if (key.startsWith("lookup.")) {
                    json.add(quote(key.substring("lookup.".length())) + ":" + quote(settings.getProperty(key)));
                }
            }
            reply(exchange, 200, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
        });
        server.start();
        return server;
    }

    static Properties settings() throws IOException {
        Properties settings = new Properties();
        try (Reader in = Files.newBufferedReader(DIR.resolve("settings.properties"))) {
            settings.load(in);
        }
        return settings;
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    /** Sends a file, or 404 when there is none. */
    static void send(HttpExchange exchange, String type, Path file) throws IOException {
        try {
            reply(exchange, 200, type, Files.readAllBytes(file));
        } catch (NoSuchFileException e) {
            reply(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
