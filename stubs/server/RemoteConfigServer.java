// Stand-in for the Remote Config server: GET /config answers the template file (a JSON object of keys to string
// values); /updates stays open and writes a line for each version of that file the client has not seen yet.
// Start: java stubs/server/RemoteConfigServer.java <template.json> <port>
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Executors;

public final class RemoteConfigServer {
    public static HttpServer start(Path template, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/config", exchange -> {
            // Read afresh and sent whatever the request holds; unlike Remote Config, no condition
            // or template version applies.
            byte[] body = Files.readAllBytes(template);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/updates", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                String seen = "";
                while (true) {
                    String now = Files.readString(template);
                    if (!now.equals(seen)) {
                        seen = now;
                        // Sends a bare line, where Remote Config's stream sends the new template
                        // version.
                        out.write("update\n".getBytes());
                        out.flush();
                    }
                    Thread.sleep(100);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Path.of(args[0]), Integer.parseInt(args[1]));
        System.out.println("Remote Config server on port " + args[1] + ", serving " + args[0]);
    }
}
