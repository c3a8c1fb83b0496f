package com.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the Calrarex server and the U9 passport server, on 127.0.0.1:PORT, where the
 * manifest's calrarex_server_url and the u9_passport_url init param point. It answers the paths
 * the library requests, computed from each request:
 * - /union/basic/init: refuses an app_id other than its own; else a device id per uuid and its
 *   payment type.
 * - /union/users/login: refuses an empty token or an unknown device id.
 * - /pay/unity/orders, /pay/unity/otherorders: refuses an amount that is not above 0; else a new
 *   order id with the amount.
 * - /bridging: a passport user "<bridging>_<uid>" with its token (made on first sight), an expiry
 *   tokenLifetime from now, and "n" 1 for a new user, 0 after.
 * - /recharge: refuses a token that is not the user's; else a new order_sn.
 */
public final class ChannelServer implements HttpHandler {
    public static final int PORT = 18080;
    private static HttpServer http;
    private static volatile ChannelServer current;

    public String appId = "10086";
    public String paymentType = "Default";
    public long tokenLifetime = 2 * 60 * 60 * 1000L;
    /** Passport user id to token. */
    public final Map<String, String> tokens = new ConcurrentHashMap<String, String>();
    /** The last form posted to each path. */
    public final Map<String, Map<String, String>> requests = new ConcurrentHashMap<String, Map<String, String>>();
    private final Map<String, Integer> devices = new ConcurrentHashMap<String, Integer>();
    private final AtomicInteger orders = new AtomicInteger();

    /**
     * Starts listening on the first call; each call gives a server with fresh state.
     */
    public static synchronized ChannelServer start() throws IOException {
        current = new ChannelServer();
        if (http == null) {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            http.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    current.handle(exchange);
                }
            });
            http.start();
        }
        return current;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = new HashMap<String, String>();
        Scanner scanner = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
        for (String pair : (scanner.hasNext() ? scanner.next() : "").split("&")) {
            String[] field = pair.split("=", 2);
            form.put(URLDecoder.decode(field[0], "UTF-8"), field.length > 1 ? URLDecoder.decode(field[1], "UTF-8") : "");
        }
        requests.put(path, form);
        String answer;
        try {
            answer = answer(path, form).toString();
        } catch (JSONException e) {
            answer = "{\"code\":400,\"message\":\"" + e.getMessage().replace('"', '\'') + "\"}";
        }
        byte[] body = answer.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private JSONObject answer(String path, Map<String, String> form) throws JSONException {
        JSONObject data = new JSONObject();
        JSONObject request = form.containsKey("data") ? new JSONObject(form.get("data")) : new JSONObject();
        if (path.equals("/union/basic/init")) {
            if (!appId.equals(form.get("app_id"))) {
                return refuse(1001, "应用不存在: " + form.get("app_id"));
            }
            String uuid = request.optString("uuid");
            if (!devices.containsKey(uuid)) {
                devices.put(uuid, devices.size() + 1);
            }
            data.put("payment_type", paymentType).put("device_id", devices.get(uuid));
        } else if (path.equals("/union/users/login")) {
            if (request.optString("token").isEmpty()) {
                return refuse(2001, "登录验证失败: token为空");
            }
            if (!devices.containsValue(request.optInt("device_id"))) {
                return refuse(2002, "设备未初始化");
            }
            data.put("uid", request.getString("uid"));
        } else if (path.equals("/pay/unity/orders") || path.equals("/pay/unity/otherorders")) {
            double amount = request.optDouble("amount", 0);
            if (!(amount > 0)) {
                return refuse(3001, "订单金额错误");
            }
            data.put("orders_id", UUID.randomUUID().toString()).put("amount", amount);
        } else if (path.equals("/bridging")) {
            String userId = form.get("bridging") + "_" + form.get("uid");
            boolean isNew = !tokens.containsKey(userId);
            if (isNew) {
                tokens.put(userId, UUID.randomUUID().toString().replace("-", ""));
            }
            data.put("userId", userId).put("token", tokens.get(userId))
                    .put("expiry", String.valueOf(System.currentTimeMillis() + tokenLifetime)).put("n", isNew ? "1" : "0");
        } else if (path.equals("/recharge")) {
            String token = tokens.get(form.get("uid"));
            if (token == null || !token.equals(form.get("t"))) {
                return refuse(5001, "token无效");
            }
            data.put("order_sn", "U9" + orders.incrementAndGet()).put("e3", form.get("amount"));
        } else {
            return refuse(404, "no such path: " + path);
        }
        return new JSONObject().put("code", 0).put("message", "ok").put("data", data);
    }

    private static JSONObject refuse(int code, String message) throws JSONException {
        return new JSONObject().put("code", code).put("message", message);
    }
}
