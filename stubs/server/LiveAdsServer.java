/* Stand-in for the live-ads server that the app's splash screen asks for its ad ids (an outside
 * server that can't be had here). POST /Live%20Ads/<developer>/Live_Ads.php with the form fields
 * name (package) and devloper answers the rows of live_ads.tsv that match both fields as a JSON
 * array, keyed by the file's column names, or NoData when none match; "{server}" in a value stands
 * for this server's own address. GET /images/... serves the files under images/, so NOTE_URL can
 * point here. Start: java stubs/server/LiveAdsServer.java [port] (default 8077). */
package liveads;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveAdsServer {
    private final Path dir;
    private final HttpServer server;

    public LiveAdsServer(Path dir, int port) throws IOException {
        this.dir = dir;
        // Binds to loopback only, unlike the outside server, so only this machine can reach it.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        LiveAdsServer server = new LiveAdsServer(Paths.get("stubs/server"), args.length > 0 ? Integer.parseInt(args[0]) : 8077);
        server.start();
        System.out.println("Live ads server at " + server.address());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL that the splash screen appends "<developer>/Live_Ads.php" to. */
    public String liveAdsBaseUrl() {
        return address() + "/Live%20Ads/";
    }

    public String address() {
        return "http://127.0.0.1:" + port();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (exchange.getRequestMethod().equals("POST") && path.startsWith("/Live Ads/") && path.endsWith("/Live_Ads.php")) {
            Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            reply(exchange, 200, lookUp(form.get("name"), form.get("devloper")).getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/images/") && Files.isRegularFile(dir.resolve(path.substring(1)))) {
            reply(exchange, 200, Files.readAllBytes(dir.resolve(path.substring(1))));
        } else {
            reply(exchange, 404, "Not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private String lookUp(String name, String developer) throws IOException {
        List<String> lines = Files.readAllLines(dir.resolve("live_ads.tsv"), StandardCharsets.UTF_8);
        String[] columns = lines.get(0).split("\t");
        StringBuilder json = new StringBuilder();
        for (String line : lines.subList(1, lines.size())) {
            String[] values = line.split("\t", -1);
            if (!values[0].equals(name) || !values[1].equals(developer)) {
                continue;
            }
            json.append(json.length() == 0 ? "[{" : ",{");
            for (int i = 2; i < columns.length; i++) {
                String value = values[i].replace("{server}", address());
                json.append(i > 2 ? "," : "").append(quote(columns[i])).append(':').append(quote(value));
            }
            json.append('}');
        }
        return json.length() == 0 ? "NoData" : json.append(']').toString();
    }

    private static String quote(String s) {
        return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
