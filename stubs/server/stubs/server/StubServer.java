/*
 * Stand-in for the SDK's server (z.sdkhost.example, d.sdkhost.example, z.gamesdk.example,
 * d.gamesdk.example), on 127.0.0.1 ports 80 (http) and 443 (https). The names reach it through
 * -Djdk.net.hosts.file=stubs/hosts; https uses the keystore made during the build
 * (-Dstub.keystore, -Dstub.password), trusted through -Djavax.net.ssl.trustStore.
 *
 * Bodies of the SDK's own requests (all but foreign/init/config.php) are AES-coded both ways with the
 * key of the setting stub.key, which the game's native stand-in hands to the app. The answers are
 * computed from the requests: sessions, users per simulated or channel account, orders it numbers
 * and keeps, statistics records. As a billing stand-in it answers unpaid; only a test may set it to
 * paid (setPaid, reached through the system class loader).
 *
 * Settings, read at each request, so that a test can change them with System.setProperty:
 *   stub.update.version  newest app version announced by foreign/init/config.php (0: none)
 *   stub.update.url      its download url
 *   stub.key             the AES key
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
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
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer implements HttpHandler {
    private static boolean started;
    private static volatile boolean paid;

    /** A user the server logged in. */
    private static final class User {
        final String guid;
        final String openid;
        String token;

        User(String guid) {
            this.guid = guid;
            this.openid = UUID.nameUUIDFromBytes(("open:" + guid).getBytes(StandardCharsets.UTF_8)).toString();
        }
    }

    /** An order the server numbered. */
    private static final class Order {
        final String number;
        final String gameOrderNo;
        boolean paid;

        Order(String number, String gameOrderNo) {
            this.number = number;
            this.gameOrderNo = gameOrderNo;
        }
    }

    private final List<String> sessions = new ArrayList<>();
    /** Users by account: "simulate:<gamekey>:<type>" or "<channel>:<channel user id>". */
    private final Map<String, User> accounts = new HashMap<>();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<String> records = new ArrayList<>();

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

    /** Lets a test make the billing stand-in answer paid. */
    public static void setPaid(boolean paid) {
        StubServer.paid = paid;
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
        String scheme = exchange instanceof HttpsExchange ? "https://" : "http://";
        try {
            if ("/foreign/init/config.php".equals(path)) {
                String answer = initConfig().toString();
                System.out.println("[server] " + scheme + host + path + " -> " + answer);
                send(exchange, 200, answer);
                return;
            }
            JSONObject request = new JSONObject(aes(Cipher.DECRYPT_MODE, body));
            JSONObject info = request.optJSONObject("info");
            JSONObject param = request.optJSONObject("param");
            if (param == null) {
                param = new JSONObject();
            }
            JSONObject answer = answer(host, path, info == null ? new JSONObject() : info, param,
                    exchange.getRemoteAddress().getAddress().getHostAddress());
            if (answer == null) {
                System.out.println("[server] " + scheme + host + path + ": unknown");
                send(exchange, 404, "");
                return;
            }
            System.out.println("[server] " + scheme + host + path + " " + param + " -> " + answer);
            send(exchange, 200, aes(Cipher.ENCRYPT_MODE, answer.toString()));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "");
        }
    }

    private JSONObject answer(String host, String path, JSONObject info, JSONObject param, String remote)
            throws Exception {
        if (info.optString("gamekey").isEmpty()) {
            return answer(1, "unknown game", null);
        }
        switch (path) {
            case "/sys/version":
                return answer(0, "", new JSONObject().put("latest_version", "4.0.0"));
            case "/user/tmpuser": {
                String session = UUID.randomUUID().toString();
                sessions.add(session);
                return answer(0, "", new JSONObject().put("session", session));
            }
            case "/user/simulate":
                if (!param.has("type")) {
                    return answer(1, "缺少参数 type", null);
                }
                return login("simulate:" + info.getString("gamekey") + ":" + param.get("type"), info);
            case "/oauth/request": {
                String original = new String(Base64.getMimeDecoder().decode(param.optString("original")),
                        StandardCharsets.UTF_8);
                String userid = original.isEmpty() ? "" : new JSONObject(original).optString("userid");
                if (param.optString("guid").isEmpty() || !param.optString("guid").equals(userid)) {
                    return answer(1, "渠道用户信息不符", null);
                }
                return login(info.optString("cp") + ":" + userid, info);
            }
            case "/user/verify": {
                JSONObject userInfo = new JSONObject(new String(
                        Base64.getMimeDecoder().decode(param.optString("data")), StandardCharsets.UTF_8));
                JSONObject data = userInfo.has("data") ? userInfo.getJSONObject("data") : userInfo;
                User user = users.get(data.optString("guid"));
                if (user == null || !user.token.equals(data.optString("token"))) {
                    return answer(1, "用户校验失败", null);
                }
                return answer(0, "", new JSONObject().put("guid", user.guid));
            }
            case "/order/submit":
                if (host.startsWith("d.")) {
                    return record(path, param, "usermark", "payname", "productdesc", "amount");
                }
                return submitOrder(param);
            case "/order/result": {
                Order order = findOrder(param.optString("orderid"));
                if (order == null) {
                    return answer(1, "订单不存在", null);
                }
                return answer(0, "", new JSONObject().put("orderid", order.number)
                        .put("status", order.paid ? 0 : 1).put("desc", order.paid ? "已支付" : "未支付"));
            }
            case "/order/simulate": {
                Order order = findOrder(param.optString("orderid"));
                if (order == null) {
                    return answer(1, "订单不存在", null);
                }
                if (!paid) {
                    return answer(1, "未支付", null);
                }
                order.paid = true;
                return answer(0, "", new JSONObject().put("orderid", order.number));
            }
            case "/sys/net":
                return answer(0, "", new JSONObject().put("ip", remote));
            case "/sys/gamestart":
                return record(path, param);
            case "/sys/gamedeactivate":
                return record(path, param, "timestamp");
            case "/user/login":
                return record(path, param, "usermark");
            case "/user/createrole":
                return record(path, param, "usermark", "rolemark", "serverno");
            case "/user/upgrade":
                return record(path, param, "usermark", "serverno", "grade");
            case "/sys/gamebtnclick":
                return record(path, param, "usermark", "name");
            default:
                return null;
        }
    }

    /**
     * Logs the account's user in, in a session the server gave; the account's first login numbers a
     * new user, and each login has a new token.
     */
    private JSONObject login(String account, JSONObject info) throws Exception {
        if (!sessions.contains(info.optString("session"))) {
            return answer(1, "会话无效", null);
        }
        User user = accounts.get(account);
        if (user == null) {
            user = new User(String.valueOf(10001 + accounts.size()));
            accounts.put(account, user);
            users.put(user.guid, user);
        }
        user.token = UUID.randomUUID().toString().replace("-", "");
        return answer(0, "", new JSONObject().put("guid", user.guid).put("openid", user.openid)
                .put("token", user.token).put("cp", info.optString("cp")));
    }

    private JSONObject submitOrder(JSONObject param) throws Exception {
        if (param.optString("amount").isEmpty()) {
            return answer(1, "缺少参数 amount", null);
        }
        String gameOrderNo = new String(Base64.getMimeDecoder().decode(param.optString("order_no")),
                StandardCharsets.UTF_8);
        Order order = new Order(String.format("KF%08d", orders.size() + 1), gameOrderNo);
        orders.put(order.number, order);
        return answer(0, "", new JSONObject().put("order_number", order.number));
    }

    /** By the server's order number, or the latest order with the game's own number. */
    private Order findOrder(String orderId) {
        Order order = orders.get(orderId);
        if (order == null) {
            for (Order o : orders.values()) {
                if (o.gameOrderNo.equals(orderId)) {
                    order = o;
                }
            }
        }
        return order;
    }

    private JSONObject record(String path, JSONObject param, String... required) throws Exception {
        for (String key : required) {
            if (param.optString(key).isEmpty()) {
                return answer(1, "缺少参数 " + key, null);
            }
        }
        records.add(path + " " + param);
        return answer(0, "", new JSONObject().put("records", records.size()));
    }

    private static String aes(int mode, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(System.getProperty("stub.key").getBytes(StandardCharsets.UTF_8), "AES"));
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text.trim())), StandardCharsets.UTF_8);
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
