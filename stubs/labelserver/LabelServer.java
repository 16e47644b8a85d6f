// Stand-in for the app's backend, which can't be had here: it answers only the topic label list
// (POST /topic/labels), written from the app's call (TopicDao) only. Plain JVM, not Android.
package labelserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Answers POST /topic/labels (form field params[alias]) with {"code":0,"data":[...]}: the label
 * array stored for that alias in the data file (a JSON object alias → array), or [] when none.
 */
public class LabelServer {
    public static final int DEFAULT_PORT = 18931;
    public static final String DEFAULT_DATA_FILE = "stubs/labelserver/labels.json";

    private final HttpServer server;
    private final JsonObject labels;

    private LabelServer(HttpServer server, JsonObject labels) {
        this.server = server;
        this.labels = labels;
    }

    /**
     * Reads dataFile and starts serving on 127.0.0.1:port (0 picks a free port).
     */
    public static LabelServer start(int port, String dataFile) throws IOException {
        JsonObject labels;
        Reader reader = new InputStreamReader(new FileInputStream(dataFile), "UTF-8");
        try {
            labels = new Gson().fromJson(reader, JsonObject.class);
        } finally {
            reader.close();
        }
        if (labels == null) {
            labels = new JsonObject();
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        final LabelServer instance = new LabelServer(http, labels);
        http.createContext("/topic/labels", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                instance.answer(exchange);
            }
        });
        http.start();
        return instance;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equalsIgnoreCase(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
                return;
            }
            Map<String, String> form = parseForm(readAll(exchange.getRequestBody()));
            String alias = form.get("params[alias]");
            JsonElement stored = alias == null ? null : labels.get(alias);
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 0);
            reply.add("data", stored != null && stored.isJsonArray() ? stored : new JsonArray());
            byte[] bytes = reply.toString().getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
            System.out.println("LabelServer: alias=" + alias + " -> " + reply);
        } finally {
            exchange.close();
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toString("UTF-8");
    }

    /** a=1&b=2 → {a:1, b:2}, names and values URL-decoded (UTF-8). */
    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return form;
    }

    /** Arguments: [port] [dataFile]. Serves until the process is stopped. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        String dataFile = args.length > 1 ? args[1] : DEFAULT_DATA_FILE;
        final LabelServer labelServer = start(port, dataFile);
        System.out.println("LabelServer on http://127.0.0.1:" + labelServer.getPort() + "/topic/labels, data " + dataFile);
        Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
            @Override
            public void run() {
                labelServer.stop();
            }
        }));
        Thread.currentThread().join();
    }
}
