/*
 * Stand-in for the ad server, which is not rebuilt here. It listens on 127.0.0.2 port 443, where
 * stubs/hosts points advertise.example, over TLS with the key that the build makes in
 * target/ads.p12 (the tests trust its certificate). It reads each request that BannerLoader posts
 * and answers one banner of the inventory in stubs/ads, chosen by the posted category_id: the file
 * <category_id>.xml holds the banner's fields and <category_id>.png its image, which is served
 * at the size that the posted size_id asks for. A category with no banner gets an answer
 * without one.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class AdServer implements HttpHandler {
    private static final String HOST = "https://advertise.example";
    private static final Pattern NAME = Pattern.compile("[A-Za-z0-9_]+");
    private final File inventory = new File("stubs/ads");
    private final HttpsServer server;

    private AdServer() throws IOException {
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.2"), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls()));
        server.createContext("/", this);
        server.start();
    }

    private static SSLContext tls() throws IOException {
        char[] password = "stand-in".toCharArray();
        try (InputStream in = new FileInputStream("target/ads.p12")) {
            KeyStore key = KeyStore.getInstance("PKCS12");
            key.load(in, password);
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(key, password);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keys.getKeyManagers(), null, null);
            return tls;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public static AdServer start() throws IOException {
        return new AdServer();
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (exchange.getRequestMethod().equals("POST") && path.equals("/engine/RequestAdsMobileServlet")) {
            String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            ThemeStore.send(exchange, "text/xml; charset=UTF-8", answer(field(request, "category_id"),
                    field(request, "size_id")).getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/banners/") && path.endsWith(".png")) {
            String category = path.substring("/banners/".length(), path.length() - 4);
            String query = exchange.getRequestURI().getQuery();
            File image = new File(inventory, category + ".png");
            if (NAME.matcher(category).matches() && image.isFile() && query != null) {
                ThemeStore.send(exchange, "application/octet-stream",
                        sized(image, query.replace("size_id=", "")));
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
        } else {
            exchange.sendResponseHeaders(404, -1);
        }
        exchange.close();
    }

    private String answer(String category, String sizeId) throws IOException {
        File banner = new File(inventory, category + ".xml");
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><xmlMobileAds>");
        if (category != null && NAME.matcher(category).matches() && banner.isFile()) {
            xml.append("<status>OK</status><detail>1 banner</detail>");
            xml.append(new String(Files.readAllBytes(banner.toPath()), StandardCharsets.UTF_8));
            xml.append("<image_url>" + HOST + "/banners/" + category + ".png?size_id=" + sizeId + "</image_url>");
        } else {
            xml.append("<status>NO_AD</status><detail>no banner for this category</detail>");
        }
        return xml.append("</xmlMobileAds>").toString();
    }

    private static String field(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(xml);
        return m.find() ? m.group(1) : null;
    }

    /** The banner's image scaled to the banner size of size_id, as BannerLoader numbers them. */
    private static byte[] sized(File image, String sizeId) throws IOException {
        int width;
        switch (sizeId) {
            case "1": width = 480; break;
            case "3": width = 240; break;
            case "4": width = 720; break;
            case "5": width = 600; break;
            default: width = 320;
        }
        BufferedImage out = new BufferedImage(width, width / 4, BufferedImage.TYPE_INT_ARGB);
        out.createGraphics().drawImage(ImageIO.read(image), 0, 0, width, width / 4, null);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(out, "png", png);
        return png.toByteArray();
    }
}
