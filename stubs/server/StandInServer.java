package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the video site and the more-apps server, which can't be reached from here. Listens
 * on 127.0.0.1 only and serves from its data folder:
 * - a page whose path ends in /v/ID: its og:video names /videos/ID.mp4 when that file exists (404 otherwise);
 * - the files of the data folder, such as /videos/ID.mp4 and /icons/NAME.png;
 * - the more-apps answer at /MoreApps/webservices/get_company_detail.php: {"Data": [...]} with the
 *   rows of apps.tsv whose company_id is the form field company_id (a value starting with / gets
 *   this server's address in front).
 * Start: java stubs/server/StandInServer.java PORT [DATA_FOLDER, default stubs/data]
 */
public class StandInServer {

    static final Pattern PAGE = Pattern.compile(".*/v/([^/]+)");

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args.length > 1 ? args[1] : "stubs/data"));
        System.out.println("Serving on http://127.0.0.1:" + server.getAddress().getPort());
    }

    public static HttpServer start(int port, File data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange, data);
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    static void handle(HttpExchange exchange, File data) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Matcher page = PAGE.matcher(path);
        File file = new File(data, path);
        if (path.equals("/MoreApps/webservices/get_company_detail.php")) {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
            send(exchange, "application/json", apps(new File(data, "apps.tsv"), field(form, "company_id"), base));
        } else if (page.matches()) {
            String video = "/videos/" + page.group(1) + ".mp4";
            if (new File(data, video).isFile()) {
                send(exchange, "text/html", ("<html><head><meta property=\"og:video\" content=\"" + video
                        + "\"></head><body></body></html>").getBytes(StandardCharsets.UTF_8));
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
        } else if (file.isFile()) {
            send(exchange, "application/octet-stream", Files.readAllBytes(file.toPath()));
        } else {
            exchange.sendResponseHeaders(404, -1);
        }
    }

    static String field(String form, String name) {
        for (String pair : form.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2 && URLDecoder.decode(parts[0], StandardCharsets.UTF_8).equals(name)) {
                return URLDecoder.decode(parts[1], StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    /** The rows of the tab-separated table whose company_id is companyId, as {"Data": [...]}. */
    static byte[] apps(File table, String companyId, String base) throws IOException {
        List<String> lines = Files.readAllLines(table.toPath(), StandardCharsets.UTF_8);
        String[] keys = lines.get(0).split("\t");
        int company = Arrays.asList(keys).indexOf("company_id");
        StringBuilder json = new StringBuilder("{\"Data\": [");
        String separator = "";
        for (String line : lines.subList(1, lines.size())) {
            String[] values = line.split("\t");
            if (values.length == keys.length && values[company].equals(companyId)) {
                json.append(separator).append('{');
                for (int i = 0; i < keys.length; i++) {
                    String value = values[i].startsWith("/") ? base + values[i] : values[i];
                    json.append(i == 0 ? "" : ", ").append(quote(keys[i])).append(": ").append(quote(value));
                }
                json.append('}');
                separator = ", ";
            }
        }
        return json.append("]}").toString().getBytes(StandardCharsets.UTF_8);
    }

    static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
