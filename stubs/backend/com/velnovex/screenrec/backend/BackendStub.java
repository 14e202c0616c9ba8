// Stand-in for the app's backend (settings values, user info, VIP plans, orders, account deletion, WeChat login):
// a small HTTP server on 127.0.0.1 over stubs/backend/backend-data.json. Orders are never paid here, and a user's
// VIP level is 0 (as in the data file) unless a test calls setVipLevel.
package com.velnovex.screenrec.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class BackendStub {
    public static final File DATA_FILE =
            new File(System.getProperty("basedir", System.getProperty("user.dir")), "stubs/backend/backend-data.json");

    private final HttpServer server;
    private final JsonObject settings;
    private final JsonArray plans;
    /** userUUID → record (nickname, headimgurl, vip_level, time_left, code). */
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** The first user of the data file and its WeChat login code (kept after the user is deleted). */
    private final String firstUserUUID, firstLoginCode;

    private BackendStub(JsonObject data) throws IOException {
        settings = data.getAsJsonObject("settings");
        plans = data.getAsJsonArray("plans");
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("users").entrySet()) {
            users.put(e.getKey(), e.getValue().getAsJsonObject());
        }
        firstUserUUID = users.keySet().iterator().next();
        firstLoginCode = users.get(firstUserUUID).get("code").getAsString();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    /** Loads the data file, starts the server and points the app at it (system property "screenrec.backend"). */
    public static BackendStub start() {
        try (Reader reader = Files.newBufferedReader(DATA_FILE.toPath(), StandardCharsets.UTF_8)) {
            BackendStub stub = new BackendStub(JsonParser.parseReader(reader).getAsJsonObject());
            stub.server.start();
            System.setProperty("screenrec.backend", stub.origin());
            return stub;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String origin() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        System.clearProperty("screenrec.backend");
    }

    /** Only tests call this: the VIP level the backend reports for the user from now on. */
    public synchronized void setVipLevel(String userUUID, int level) {
        users.get(userUUID).addProperty("vip_level", level);
    }

    /** The first user of the data file. */
    public String userUUID() {
        return firstUserUUID;
    }

    /** The WeChat login code that belongs to the first user of the data file. */
    public String loginCode() {
        return firstLoginCode;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);

        JsonObject resp;
        switch (exchange.getRequestURI().getPath()) {
            case "/8920/settings/getValue": {
                JsonObject pkg = settings.getAsJsonObject(params.getOrDefault("pkg", ""));
                JsonElement value = pkg == null ? null : pkg.get(params.getOrDefault("key", ""));
                resp = value == null ? answer(404, "没有该配置项", null) : answer(200, "成功", value);
                break;
            }
            case "/8216/Weixin/user_getInfo": {
                String uuid = params.getOrDefault("userUUID", "");
                resp = users.containsKey(uuid) ? answer(200, "成功", userData(uuid)) : answer(401, "用户未登录", null);
                break;
            }
            case "/8216/Weixin/user_login": {
                String code = params.getOrDefault("code", "");
                String uuid = null;
                for (Map.Entry<String, JsonObject> e : users.entrySet()) {
                    if (!code.isEmpty() && code.equals(e.getValue().get("code").getAsString())) uuid = e.getKey();
                }
                resp = uuid != null ? answer(200, "登录成功", userData(uuid)) : answer(401, "登录凭证无效", null);
                break;
            }
            case "/8216/Weixin/delete_user":
                resp = users.remove(params.getOrDefault("userUUID", "")) != null
                        ? answer(200, "账户已注销", null) : answer(401, "用户不存在", null);
                break;
            case "/8216/query_goodsData":
                resp = answer(200, "成功", plans);
                break;
            case "/8216/Order_Alipay":
            case "/8216/wxPay/createOrder":
                resp = answer(503, "支付服务不可用", null);
                break;
            default:
                resp = answer(404, "接口不存在", null);
        }

        byte[] body = resp.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject userData(String uuid) {
        JsonObject user = users.get(uuid);
        JsonObject data = new JsonObject();
        data.addProperty("nickname", user.get("nickname").getAsString());
        data.addProperty("headimgurl", user.get("headimgurl").getAsString());
        data.addProperty("userUUID", uuid);
        data.addProperty("vip_level", user.get("vip_level").getAsInt());
        data.addProperty("time_left", user.get("time_left").getAsString());
        return data;
    }

    private static JsonObject answer(int code, String message, JsonElement data) {
        JsonObject resp = new JsonObject();
        resp.addProperty("code", code);
        resp.addProperty("message", message);
        resp.add("data", data);
        return resp;
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
