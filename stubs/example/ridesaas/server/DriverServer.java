/* Stand-in for the driver server behind the app's hosts (*.ridesaas.example, the push gateway):
 * a JDK HttpServer on 127.0.0.1 answering JSON shaped as the app's response models (errno,
 * errmsg, ...), computed from the request and the server's state. The app is pointed at it by the
 * system property driver.server (RequestEnvService), which start() sets.
 * Standalone (port optional, default a free one): mvn -q -B compile exec:java
 *   -Dexec.mainClass=example.ridesaas.server.DriverServer -Dexec.args=PORT */
package example.ridesaas.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public final class DriverServer {
    public static final String SERVER_PROPERTY = "driver.server";

    private static DriverServer started;

    private final HttpServer http;
    private final Gson gson = new Gson();
    /** The push-arrival acknowledgements received, each with all its parameters. */
    private final List<Map<String, String>> pushAcks = Collections.synchronizedList(new ArrayList<>());

    private DriverServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        route("/server/msgmonitor/update", this::msgMonitorUpdate);
        http.start();
    }

    /**
     * Starts the server once per class loader on a free port and points the app at it; later calls
     * return the same server. Call it before the app's classes read their hosts.
     */
    public static synchronized DriverServer start() {
        if (started == null) {
            try {
                started = new DriverServer(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty(SERVER_PROPERTY, started.url());
        }
        return started;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public List<Map<String, String>> pushAcks() {
        synchronized (pushAcks) {
            return new ArrayList<>(pushAcks);
        }
    }

    /** Answers requests to the path with the JSON of what the handler makes of their parameters. */
    private void route(String path, Function<Map<String, String>, Map<String, Object>> handler) {
        http.createContext(path, exchange -> {
            byte[] body = gson.toJson(handler.apply(params(exchange))).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    private static Map<String, String> params(HttpExchange exchange) {
        Map<String, String> params = new LinkedHashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
                        URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static Map<String, Object> answer(int errno, String errmsg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("errno", errno);
        answer.put("errmsg", errmsg);
        return answer;
    }

    /** GET /server/msgmonitor/update?p_id&state&token: a push's arrival, recorded. */
    private Map<String, Object> msgMonitorUpdate(Map<String, String> params) {
        if (params.get("p_id") == null || params.get("token") == null) {
            return answer(1, "p_id and token are required");
        }
        pushAcks.add(params);
        return answer(0, "ok");
    }

    public static void main(String[] args) throws IOException {
        DriverServer server = new DriverServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Driver server at " + server.url()
                + "; run the app with -D" + SERVER_PROPERTY + "=" + server.url());
    }
}
