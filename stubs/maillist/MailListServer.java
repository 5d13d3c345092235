/*
 * Stand-in for the mailing-list API server that MailListRequest posts to: a small local HTTP
 * server on 127.0.0.1 that takes the form post, records each sign-up and answers success, or an
 * error status when primary_email is missing or method is not create.
 * Start it with: java stubs/maillist/MailListServer.java [port]
 */
package maillist;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class MailListServer {
    private final HttpServer server;
    private final List<Map<String, String>> signUps = new CopyOnWriteArrayList<>();

    public MailListServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The URL to give MailListRequest through the pictureequality.maillist.url setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/CRConsAPI";
    }

    /** Each sign-up's whole form, in the order they came. */
    public List<Map<String, String>> signUps() {
        return signUps;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String email = form.get("primary_email");
        boolean ok = "create".equals(form.get("method")) && email != null && !email.isEmpty();
        if (ok) {
            signUps.add(form);
        }
        byte[] answer = (ok ? "success" : "error: primary_email and method=create are required")
                .getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(ok ? 200 : 400, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    public static void main(String[] args) throws IOException {
        MailListServer server = new MailListServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start();
        System.out.println("Mailing-list stand-in listening; run the app with -Dpictureequality.maillist.url=" + server.url());
    }
}
