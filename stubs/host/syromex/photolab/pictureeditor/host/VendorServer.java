package syromex.photolab.pictureeditor.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the vendor's server (apps-vendor.example), on a free loopback port. The app keeps
 * its URLs and reaches it through the JVM's http.proxyHost / http.proxyPort, which start() points
 * here. /More_Apps/more_app_json.php?dirpath=D lists the icons held in root/D (each named by its
 * app's package) as {"Apps":[{"Link","path"}]}, /More_Apps/D/NAME serves an icon, and
 * /GCM/gcm.php records each registration's query.
 */
public class VendorServer {
    public final List<String> registrations = new CopyOnWriteArrayList<String>();
    private final File root;
    private HttpServer server;

    public VendorServer(File root) {
        this.root = root;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/More_Apps/", this::moreApps);
        server.createContext("/GCM/gcm.php", exchange -> {
            registrations.add(exchange.getRequestURI().getRawQuery());
            send(exchange, "text/plain", "OK".getBytes("UTF-8"));
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public void stop() {
        server.stop(0);
    }

    private void moreApps(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!path.endsWith("/more_app_json.php")) {
            File icon = new File(root, path.substring("/More_Apps/".length()));
            send(exchange, "image/png", Files.readAllBytes(icon.toPath()));
            return;
        }
        String dir = exchange.getRequestURI().getQuery().replaceFirst("^dirpath=", "");
        String[] icons = new File(root, dir).list();
        Arrays.sort(icons);
        StringBuilder json = new StringBuilder("{\"Apps\":[");
        String separator = "";
        for (String icon : icons) {
            json.append(separator).append("{\"Link\":\"").append(icon.replaceFirst("\\.png$", ""))
                    .append("\",\"path\":\"http://apps-vendor.example/More_Apps/").append(dir).append('/').append(icon).append("\"}");
            separator = ",";
        }
        send(exchange, "application/json", json.append("]}").toString().getBytes("UTF-8"));
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
