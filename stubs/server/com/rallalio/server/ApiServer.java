/*
 * Stand-in for the app's own server (not to be had here): a small HTTP server on a free loopback
 * port, answering the app's requests as {code, msg, data}. Users, tokens and orders live in
 * memory; translations come from the app's own phrase arrays. Nothing here makes a user VIP.
 */
package com.rallalio.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.parsers.DocumentBuilderFactory;

public class ApiServer {
    public static class User {
        public int uid;
        public String name;
        public String password;
        public String token;
        public int isVip;
    }

    /** Users by phone, or by "qq:" and the QQ openid. */
    public static final Map<String, User> USERS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_UID = new AtomicInteger(1000);
    private static final Map<String, String> TRANSLATIONS = new HashMap<>();
    private static final Gson GSON = new Gson();
    private static String base;

    /** Starts the server once and gives its address. */
    public static synchronized String start() throws Exception {
        if (base != null) {
            return base;
        }
        loadPhrases();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                send(exchange, "application/json", GSON.toJson(answer(500, e.toString(), null)).getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        return base;
    }

    private static void loadPhrases() throws Exception {
        NodeList arrays = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File("src/main/res/values/arrays.xml")).getElementsByTagName("string-array");
        Map<String, NodeList> items = new HashMap<>();
        for (int i = 0; i < arrays.getLength(); i++) {
            Element array = (Element) arrays.item(i);
            items.put(array.getAttribute("name"), array.getElementsByTagName("item"));
        }
        items.forEach((name, natives) -> {
            NodeList foreigns = items.get(name.replaceFirst("_native$", "_foreign").replaceFirst("Native$", "Foreign"));
            if (!name.matches(".*(_native|Native)$") || foreigns == null) {
                return;
            }
            for (int i = 0; i < natives.getLength(); i++) {
                String chinese = natives.item(i).getTextContent(), farsi = foreigns.item(i).getTextContent();
                TRANSLATIONS.putIfAbsent(chinese, farsi);
                TRANSLATIONS.putIfAbsent(farsi, chinese);
            }
        });
    }

    private static void handle(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = params(exchange);
        User user = authenticate(exchange.getRequestHeaders().getFirst("authentication"));
        Object data = null;
        switch (path) {
            case "/api/customer":
                data = Map.of("info", "800012345");
                break;
            case "/api/agreement":
                data = Map.of("user_agreement", base + "/h5/agreement", "privacy_policy", base + "/h5/privacy");
                break;
            case "/api/user/info":
                if (user == null) {
                    reply(exchange, answer(401, "请先登录", null));
                    return;
                }
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("username", user.name);
                info.put("is_vip", user.isVip);
                long due = System.currentTimeMillis() / 1000 + 30L * 24 * 3600;
                info.put("vip_due_time", user.isVip != 0 ? due : 0);
                info.put("vip_due_time_text", user.isVip != 0 ? "会员有效期30天" : "");
                info.put("customer_service", "800012345");
                info.put("avatar", base + "/image.png");
                data = info;
                break;
            case "/api/login":
                data = login(params.get("phone"), params.get("phone"), params.get("password"));
                if (data == null) {
                    reply(exchange, answer(400, "密码错误", null));
                    return;
                }
                break;
            case "/api/login/qq":
                String openId = params.getOrDefault("openid", "");
                if (openId.isEmpty() || params.getOrDefault("access_token", "").isEmpty()) {
                    reply(exchange, answer(400, "QQ授权失败", null));
                    return;
                }
                data = login("qq:" + openId, "QQ用户" + openId.substring(Math.max(0, openId.length() - 4)), openId);
                break;
            case "/api/pay/config":
                data = Map.of("wechat", 1, "alipay", 1, "info", List.of(
                        Map.of("id", 1, "name", "月度会员", "wechat_amount", "¥30", "alipay_amount", "¥30", "show", false),
                        Map.of("id", 2, "name", "年度会员", "wechat_amount", "¥198", "alipay_amount", "¥198", "show", true)));
                break;
            case "/api/pay/order":
                if (user == null) {
                    reply(exchange, answer(401, "请先登录", null));
                    return;
                }
                String orderNo = user.uid + "" + System.nanoTime();
                String amount = "2".equals(params.get("id")) ? "198.00" : "30.00";
                data = "wechat".equals(params.get("pay_type"))
                        ? Map.of("appid", "wx0000000000000000", "partnerid", "1900000109", "prepayid", "wx" + orderNo,
                        "noncestr", UUID.randomUUID().toString().replace("-", ""), "timestamp", "" + System.currentTimeMillis() / 1000,
                        "sign", Integer.toHexString(orderNo.hashCode()))
                        : Map.of("order_info", "out_trade_no=" + orderNo + "&total_amount=" + amount + "&subject=VIP");
                break;
            case "/api/ad":
                data = Map.of("image", base + "/image.png", "url", base + "/h5/ad", "type", 1);
                break;
            case "/api/translate":
                String translation = TRANSLATIONS.get(params.getOrDefault("text", "").trim());
                if (translation == null) {
                    reply(exchange, answer(404, "暂无该内容的翻译", null));
                    return;
                }
                data = translation;
                break;
            case "/image.png":
                send(exchange, "image/png", Files.readAllBytes(Paths.get("src/main/res/mipmap/ic_launcher.png")));
                return;
            default:
                if (path.startsWith("/h5/")) {
                    send(exchange, "text/html; charset=utf-8", ("<html><body><h1>" + path.substring(4) + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
                } else {
                    reply(exchange, answer(404, "not found", null));
                }
                return;
        }
        reply(exchange, answer(200, "success", data));
    }

    /** Registers a new account, or checks a known one's password; null when it is wrong. */
    private static Map<String, Object> login(String account, String name, String password) {
        User user = USERS.computeIfAbsent(account, key -> {
            User created = new User();
            created.uid = NEXT_UID.incrementAndGet();
            created.name = name;
            created.password = password;
            return created;
        });
        if (!user.password.equals(password)) {
            return null;
        }
        user.token = UUID.randomUUID().toString().replace("-", "");
        return Map.of("uid", user.uid, "access_token", user.token);
    }

    /** Decodes "user " + base64(appId-channel-bosiyu-uid-token); the user whose uid and token match. */
    private static User authenticate(String header) {
        if (header == null || !header.startsWith("user ")) {
            return null;
        }
        String[] parts = new String(Base64.getMimeDecoder().decode(header.substring(5)), StandardCharsets.UTF_8).split("-", 5);
        if (parts.length < 5) {
            return null;
        }
        for (User user : USERS.values()) {
            if (String.valueOf(user.uid).equals(parts[3]) && parts[4].equals(user.token)) {
                return user;
            }
        }
        return null;
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = new HashMap<>();
        for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static Map<String, Object> answer(int code, String msg, Object data) {
        Map<String, Object> answer = new HashMap<>();
        answer.put("code", code);
        answer.put("msg", msg);
        answer.put("data", data);
        return answer;
    }

    private static void reply(HttpExchange exchange, Map<String, Object> answer) throws IOException {
        send(exchange, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
