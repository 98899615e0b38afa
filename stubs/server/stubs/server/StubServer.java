/*
 * Stand-in for the SDK's server (z.sdkhost.example, d.sdkhost.example, z.gamesdk.example,
 * d.gamesdk.example), on 127.0.0.1 ports 80 (http) and 443 (https). The names reach it through
 * -Djdk.net.hosts.file=stubs/hosts; https uses the keystore made during the build
 * (-Dstub.keystore, -Dstub.password), trusted through -Djavax.net.ssl.trustStore.
 *
 * Settings, read at each request, so that a test can change them with System.setProperty:
 *   stub.update.version  newest app version announced by foreign/init/config.php (0: none)
 *   stub.update.url      its download url
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer implements HttpHandler {
    private static boolean started;

    private StubServer() {
    }

    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        StubServer handler = new StubServer();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        http.createContext("/", handler);
        http.setExecutor(Executors.newCachedThreadPool(StubServer::daemon));
        http.start();

        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https.createContext("/", handler);
        https.setExecutor(Executors.newCachedThreadPool(StubServer::daemon));
        https.start();
        started = true;
        System.out.println("[server] stand-in listening on 127.0.0.1:80 and :443");
    }

    private static Thread daemon(Runnable r) {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = System.getProperty("stub.password").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stub.keystore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        String host = exchange.getRequestHeaders().getFirst("Host");
        try {
            String answer;
            if ("/foreign/init/config.php".equals(path)) {
                answer = initConfig().toString();
            } else {
                System.out.println("[server] " + host + path + ": unknown");
                send(exchange, 404, "");
                return;
            }
            System.out.println("[server] " + host + path + " -> " + answer);
            send(exchange, 200, answer);
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "");
        }
    }

    /** The forced-update block: status 1 with version and url when a version is announced. */
    private static JSONObject initConfig() throws Exception {
        JSONObject forced = new JSONObject();
        String announced = System.getProperty("stub.update.version", "").trim();
        int version = announced.isEmpty() ? 0 : Integer.parseInt(announced);
        if (version > 0) {
            forced.put("status", 1);
            forced.put("version", String.valueOf(version));
            forced.put("openUrl", System.getProperty("stub.update.url", ""));
        } else {
            forced.put("status", 0);
        }
        return answer(0, "", new JSONObject().put("forcedUpdating", forced));
    }

    static JSONObject answer(int result, String errorinfo, JSONObject data) throws Exception {
        JSONObject info = new JSONObject();
        info.put("result", result);
        info.put("errorinfo", errorinfo);
        JSONObject json = new JSONObject();
        json.put("info", info);
        json.put("data", data == null ? new JSONObject() : data);
        return json;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }
}
