// Stand-in for the app's backend (settings values, user info, VIP plans, orders, account deletion, WeChat login):
// a small HTTP server on 127.0.0.1 over stubs/backend/backend-data.json. An order for a known user and plan is created
// and answered with what the payment SDKs take (Alipay's signed order string, WeChat's PayReq fields); orders are never
// paid here, and a user's VIP level is 0 (as in the data file) unless a test calls setVipLevel.
package com.velnovex.screenrec.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class BackendStub {
    public static final File DATA_FILE =
            new File(System.getProperty("basedir", System.getProperty("user.dir")), "stubs/backend/backend-data.json");

    private final HttpServer server;
    private final JsonObject settings;
    private final JsonArray plans;
    /** The merchant's accounts with Alipay and WeChat Pay (app ids, WeChat partner id and API key). */
    private final JsonObject merchant;
    /** Orders in the order they were created (order number, user, plan id, price, name, paid = false). */
    private final List<JsonObject> orders = new ArrayList<>();
    /** The key the Alipay order strings are signed with (RSA2, made at start). */
    private final PrivateKey alipayKey;
    private final SecureRandom random = new SecureRandom();
    /** userUUID → record (nickname, headimgurl, vip_level, time_left, code). */
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** The first user of the data file and its WeChat login code (kept after the user is deleted). */
    private final String firstUserUUID, firstLoginCode;

    private BackendStub(JsonObject data) throws IOException {
        settings = data.getAsJsonObject("settings");
        plans = data.getAsJsonArray("plans");
        merchant = data.getAsJsonObject("merchant");
        try {
            alipayKey = KeyPairGenerator.getInstance("RSA").generateKeyPair().getPrivate();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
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

    /** The orders created so far. */
    public synchronized List<JsonObject> orders() {
        return new ArrayList<>(orders);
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
            case "/8216/wxPay/createOrder": {
                JsonObject plan = null;
                for (JsonElement p : plans) {
                    if (p.getAsJsonObject().get("gId").getAsString().equals(params.get("goodsTypes"))) plan = p.getAsJsonObject();
                }
                String uuid = params.getOrDefault("userUUID", "");
                if (!users.containsKey(uuid)) {
                    resp = answer(401, "用户未登录", null);
                } else if (plan == null) {
                    resp = answer(404, "套餐不存在", null);
                } else {
                    JsonObject order = createOrder(uuid, plan);
                    resp = answer(200, "下单成功", exchange.getRequestURI().getPath().endsWith("Order_Alipay")
                            ? new JsonPrimitive(alipayOrderString(order)) : weChatPayFields(order));
                }
                break;
            }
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

    private JsonObject createOrder(String uuid, JsonObject plan) {
        JsonObject order = new JsonObject();
        order.addProperty("out_trade_no", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (100000 + random.nextInt(900000)));
        order.addProperty("userUUID", uuid);
        order.addProperty("gId", plan.get("gId").getAsInt());
        order.addProperty("total_amount", plan.get("gMoeny").getAsString());
        order.addProperty("subject", plan.get("gName").getAsString());
        order.addProperty("paid", false);
        orders.add(order);
        return order;
    }

    /** Alipay's app-pay order string: sorted, URL-encoded parameters and their RSA2 signature. */
    private String alipayOrderString(JsonObject order) {
        JsonObject biz = new JsonObject();
        for (String k : new String[]{"out_trade_no", "total_amount", "subject"}) biz.add(k, order.get(k));
        biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
        Map<String, String> p = new TreeMap<>();
        p.put("app_id", merchant.get("alipayAppId").getAsString());
        p.put("biz_content", biz.toString());
        p.put("charset", "utf-8");
        p.put("method", "alipay.trade.app.pay");
        p.put("sign_type", "RSA2");
        p.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        p.put("version", "1.0");
        StringBuilder plain = new StringBuilder(), encoded = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) {
            plain.append(plain.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            encoded.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8)).append('&');
        }
        try {
            Signature rsa2 = Signature.getInstance("SHA256withRSA");
            rsa2.initSign(alipayKey);
            rsa2.update(plain.toString().getBytes(StandardCharsets.UTF_8));
            String sign = Base64.getEncoder().encodeToString(rsa2.sign());
            return encoded.append("sign=").append(URLEncoder.encode(sign, StandardCharsets.UTF_8)).toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** WeChat Pay's fields for the app's PayReq, signed (MD5, upper case) with the merchant's API key. */
    private JsonObject weChatPayFields(JsonObject order) {
        JsonObject f = new JsonObject();
        f.addProperty("appid", merchant.get("wechatAppId").getAsString());
        f.addProperty("noncestr", String.format("%032x", new BigInteger(128, random)));
        f.addProperty("package", "Sign=WXPay");
        f.addProperty("partnerid", merchant.get("wechatPartnerId").getAsString());
        f.addProperty("prepayid", "wx" + order.get("out_trade_no").getAsString());
        f.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder plain = new StringBuilder();
        for (String k : new String[]{"appid", "noncestr", "package", "partnerid", "prepayid", "timestamp"}) {
            plain.append(k).append('=').append(f.get(k).getAsString()).append('&');
        }
        plain.append("key=").append(merchant.get("wechatApiKey").getAsString());
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(plain.toString().getBytes(StandardCharsets.UTF_8));
            f.addProperty("sign", String.format("%032X", new BigInteger(1, md5)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        order.addProperty("prepayid", f.get("prepayid").getAsString());
        return f;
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
