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
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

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
    private static final Map<String, String> TRANSLATIONS = new HashMap<>();
    private static final String QQ = "800012345";
    private static String base;

    /** Starts the server once and gives its address. */
    public static synchronized String start() throws Exception {
        if (base == null) {
            loadPhrases();
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                try {
                    handle(exchange);
                } catch (Exception e) {
                    reply(exchange, 500, e.toString(), null);
                }
            });
            server.start();
            base = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        return base;
    }

    /** Pairs each *_native or *Native array with its foreign twin, both ways. */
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
            for (int i = 0; name.matches(".*(_native|Native)$") && i < natives.getLength(); i++) {
                TRANSLATIONS.putIfAbsent(natives.item(i).getTextContent(), foreigns.item(i).getTextContent());
                TRANSLATIONS.putIfAbsent(foreigns.item(i).getTextContent(), natives.item(i).getTextContent());
            }
        });
    }

    private static void handle(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : (query + "&" + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                params.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        User user = authenticate(exchange.getRequestHeaders().getFirst("authentication"));
        if (path.startsWith("/h5/")) {
            send(exchange, "text/html; charset=utf-8", ("<h1>" + path.substring(4) + "</h1>").getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/image.png")) {
            send(exchange, "image/png", Files.readAllBytes(Paths.get("src/main/res/mipmap/ic_launcher.png")));
        } else if (path.equals("/api/customer")) {
            reply(exchange, 200, "", Map.of("info", QQ));
        } else if (path.equals("/api/agreement")) {
            reply(exchange, 200, "", Map.of("user_agreement", base + "/h5/agreement", "privacy_policy", base + "/h5/privacy"));
        } else if (path.equals("/api/ad")) {
            reply(exchange, 200, "", Map.of("image", base + "/image.png", "url", base + "/h5/ad", "type", 1));
        } else if (path.equals("/api/pay/config")) {
            reply(exchange, 200, "", Map.of("wechat", 1, "alipay", 1, "info", List.of(
                    Map.of("id", 1, "name", "月度会员", "wechat_amount", "¥30", "alipay_amount", "¥30", "show", false),
                    Map.of("id", 2, "name", "年度会员", "wechat_amount", "¥198", "alipay_amount", "¥198", "show", true))));
        } else if (path.equals("/api/translate")) {
            String translation = TRANSLATIONS.get(params.getOrDefault("text", "").trim());
            reply(exchange, translation == null ? 404 : 200, "暂无该内容的翻译", translation);
        } else if (path.equals("/api/login")) {
            login(exchange, params.get("phone"), params.get("password"));
        } else if (path.equals("/api/login/qq")) {
            String openId = params.getOrDefault("openid", "");
            login(exchange, openId.isEmpty() || !params.containsKey("access_token") ? null : "qq:" + openId, openId);
        } else if (user == null) {
            reply(exchange, 401, "请先登录", null);
        } else if (path.equals("/api/user/info")) {
            long due = user.isVip == 0 ? 0 : System.currentTimeMillis() / 1000 + 30 * 24 * 3600;
            reply(exchange, 200, "", Map.of("username", user.name, "is_vip", user.isVip, "vip_due_time", due,
                    "vip_due_time_text", due == 0 ? "" : "会员30天后到期", "customer_service", QQ, "avatar", base + "/image.png"));
        } else if (path.equals("/api/pay/order")) {
            String orderNo = user.uid + "-" + System.nanoTime();
            reply(exchange, 200, "", Map.of("appid", "wx" + user.uid, "partnerid", "1900000109", "prepayid", "wx" + orderNo,
                    "noncestr", UUID.randomUUID().toString(), "timestamp", "" + System.currentTimeMillis() / 1000,
                    "sign", Integer.toHexString(orderNo.hashCode()), "order_info", "out_trade_no=" + orderNo + "&plan=" + params.get("id")));
        } else {
            reply(exchange, 404, "not found", null);
        }
    }

    /** Registers a new account, or checks a known one's password, and issues a fresh token. */
    private static synchronized void login(HttpExchange exchange, String account, String password) throws Exception {
        if (account == null || password == null) {
            reply(exchange, 400, "登录信息不完整", null);
            return;
        }
        User user = USERS.computeIfAbsent(account, key -> {
            User created = new User();
            created.uid = 1000 + USERS.size() + 1;
            created.name = key.startsWith("qq:") ? "QQ用户" + key.substring(key.length() - 4) : key;
            created.password = password;
            return created;
        });
        if (!user.password.equals(password)) {
            reply(exchange, 400, "密码错误", null);
            return;
        }
        user.token = UUID.randomUUID().toString().replace("-", "");
        reply(exchange, 200, "", Map.of("uid", user.uid, "access_token", user.token));
    }

    /** Decodes "user " + base64(appId-channel-bosiyu-uid-token): the user whose uid and token match. */
    private static User authenticate(String header) {
        String[] parts = header == null ? new String[0] : new String(Base64.getMimeDecoder().decode(header.substring(5)), StandardCharsets.UTF_8).split("-", 5);
        for (User user : USERS.values()) {
            if (parts.length == 5 && parts[3].equals("" + user.uid) && parts[4].equals(user.token)) {
                return user;
            }
        }
        return null;
    }

    private static void reply(HttpExchange exchange, int code, String msg, Object data) throws java.io.IOException {
        Map<String, Object> answer = new HashMap<>();
        answer.put("code", code);
        answer.put("msg", msg);
        answer.put("data", data);
        send(exchange, "application/json; charset=utf-8", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws java.io.IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
