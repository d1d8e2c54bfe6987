/*
 * Stand-in for the theme store, which can't be had here. It serves the files of a folder over
 * HTTP on 127.0.0.1 port 80, where stubs/hosts points themes.example: by default stubs/themes,
 * which holds the store's listing (android/launcher/themes.xml) and its preview images.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class ThemeStore implements HttpHandler {
    private final File root;
    private final HttpServer server;

    public ThemeStore(File root) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 80), 0);
        server.createContext("/", this);
        server.start();
    }

    public static ThemeStore start() throws IOException {
        return new ThemeStore(new File("stubs/themes"));
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = new File(root, path);
        if (path.contains("..") || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            send(exchange, path.endsWith(".png") ? "image/png" : "text/xml; charset=UTF-8",
                    Files.readAllBytes(file.toPath()));
        }
        exchange.close();
    }

    static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
