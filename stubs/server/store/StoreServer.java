// Stand-in for the app store (no store is reached from here): a small HTTP server on 127.0.0.1 that
// serves each package's details page, with its version after "Current Version", from package=version
// pairs, and 404 for any other package. AsyncVersionChecker's "store.url" setting points at url().
package store;

import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public final class StoreServer {
    public final Properties versions;
    private final HttpServer server;

    public StoreServer(Properties versions) throws IOException {
        this.versions = versions;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/store/apps/details", exchange -> {
            String id = "";
            String query = exchange.getRequestURI().getQuery();
            for (String parameter : (query == null ? "" : query).split("&")) {
                if (parameter.startsWith("id=")) {
                    id = parameter.substring(3);
                }
            }
            String version = versions.getProperty(id);
            byte[] page = (version == null ? "Not found"
                    : "<html><body><h1>" + id + "</h1><div>Current Version</div><span>" + version
                    + "</span></body></html>").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(version == null ? 404 : 200, page.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(page);
            }
        });
        server.start();
    }

    /** Serves the package=version pairs of a data file. */
    public static StoreServer load(String file) throws IOException {
        Properties versions = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            versions.load(in);
        }
        return new StoreServer(versions);
    }

    /** The address that AsyncVersionChecker appends a package name to. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/store/apps/details?id=";
    }

    public void stop() {
        server.stop(0);
    }
}
