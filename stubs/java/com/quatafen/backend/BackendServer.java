/*
 * Stand-in for the app's backend server (the real server can't be had): HTTP plumbing (JDK
 * HttpServer on 127.0.0.1) and main; state and rules are in Store. Not rebuilt: the SMS gateway,
 * billing (Alipay/WeChat pay) and WeChat sign-in.
 */
package com.quatafen.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend server (the real one can't be had): a small HTTP server on
 * 127.0.0.1 that answers every endpoint of ApiService as {code, msg, data} (code 200 on success,
 * 500 with a Chinese msg on failure) from the in-memory {@link Store}, serves uploaded images
 * under /upload/ and stands in for WeChat's /sns/oauth2/access_token. Not rebuilt: the SMS
 * gateway (codes are logged, see {@link #lastCode}), billing and WeChat.
 *
 * Parameters are read from the URL query (Retrofit's @Query, also for POST), a form body, a JSON
 * body (PacketManager's maps and the request beans) or multipart parts (images).
 */
public class BackendServer {

    /** 1x1 PNG served for seed image paths that have no upload. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    /** One request: query/form parameters, JSON body and multipart parts. */
    static class Request {
        final Map<String, String> params = new HashMap<>();
        JsonObject body = new JsonObject();
        final Map<String, byte[]> parts = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();

        /** A parameter from the JSON body or the query, "" when absent. */
        String param(String key) {
            String v = Store.str(body, key);
            return v.isEmpty() ? params.getOrDefault(key, "").trim() : v;
        }

        /** The JSON body's top-level values as strings. */
        Map<String, String> bodyMap() {
            Map<String, String> map = new HashMap<>();
            for (String key : body.keySet()) {
                map.put(key, Store.str(body, key));
            }
            return map;
        }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Function<Request, JsonElement>> routes = new HashMap<>();
    private final Store store = new Store();
    /** The URL query of the last request to each path, as a server's access log keeps it. */
    private final Map<String, String> queries = new ConcurrentHashMap<>();
    private final HttpServer server;
    private final ExecutorService executor;

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        store.setBaseUrl(baseUrl());
        routes();
    }

    /** Starts the server on 127.0.0.1; port 0 picks a free port. */
    public static BackendServer start(int port) {
        try {
            BackendServer backend = new BackendServer(port);
            backend.server.start();
            return backend;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not start on port " + port, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT" */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Reloads every state from the seed. */
    public void reset() {
        store.reset();
    }

    /** The last SMS code "sent" to the phone, or null. */
    public String lastCode(String phone) {
        return store.lastCode(phone);
    }

    /** The URL query of the last request to the path ("null" when it had none), or null. */
    public String lastQuery(String path) {
        return queries.get(path);
    }

    /** The state, for checking results (orders, carts, members, addresses, refunds, reviews). */
    public Store store() {
        return store;
    }

    public static void main(String[] args) {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in running at " + backend.baseUrl());
    }

    private void routes() {
        Store st = store;
        // members
        routes.put("/esd/memeber/sendCode", r -> st.sendCode(r.param("phone"), "bind"));
        routes.put("/esd/memeber/sendCodeVerify", r -> st.sendCode(r.param("phone"), "register"));
        routes.put("/esd/memeber/sendCodeVerifyF", r -> st.sendCode(r.param("phone"), "reset"));
        routes.put("/esd/memeber/login", r -> st.login(r.param("phone"), r.param("password")));
        routes.put("/esd/memeber/add", r -> st.register(r.bodyMap()));
        routes.put("/esd/memeber/resetPwd", r -> st.resetPassword(r.param("phone"), r.param("identifycode"), r.param("password")));
        routes.put("/esd/memeber/weChatSave", r -> st.weChatSave(r.bodyMap()));
        routes.put("/esd/memeber/weChatLogin", r -> st.weChatLogin(r.param("openid")));
        routes.put("/esd/memeber/wxGetLogin", r -> st.wxGetLogin(r.param("code")));
        routes.put("/esd/memeber/bindingWeChat", r -> st.bindingWeChat(r.param("memberId"), r.param("portrait"), r.param("openid")));
        routes.put("/esd/memeber/detail", r -> st.personalDetails(r.param("memberId")));
        routes.put("/esd/memeber/head", r -> st.upload("portrait", r.fileNames.get("portrait"), r.parts.get("portrait"), r.param("memberId")));
        routes.put("/esd/message/emptyMessage", r -> st.emptyMessage(r.param("memberId")));
        routes.put("/esd/content/servicePhone", r -> st.servicePhone());
        routes.put("/user_agreement.html", r -> new JsonPrimitive(st.agreement()));
        // merchants and goods
        routes.put("/esd/merchant/selectCity", r -> st.cities());
        routes.put("/esd/merchant/merchantList", r -> st.merchants(r.param("log"), r.param("lat"), r.param("cityCode"), r.param("name")));
        routes.put("/esd/Index", r -> st.home(r.param("log"), r.param("lat"), r.param("merchantId")));
        routes.put("/esd/item/category", r -> st.categories(r.param("categoryId")));
        routes.put("/esd/item/itemList", r -> st.items(r.param("merchantId"), r.param("categoryId"), r.param("startIndex"), r.param("pageSize"), r.param("title")));
        routes.put("/esd/item/itemDetail", r -> st.itemDetail(r.param("itemId"), r.param("merchantId")));
        // cart
        routes.put("/esd/cart/add", r -> st.cartAdd(r.param("memberId"), r.param("merchantId"), r.param("itemId"), r.param("num")));
        routes.put("/esd/cart/edit", r -> st.cartReduce(r.param("memberId"), r.param("merchantId"), r.param("itemId"), r.param("num")));
        routes.put("/esd/cart/remove", r -> st.cartRemove(r.param("memberId"), r.param("merchantId"), r.param("itemIds")));
        routes.put("/esd/cart/list", r -> st.cartList(r.param("memberId"), r.param("merchantId")));
        routes.put("/esd/cart/cartNum", r -> st.cartNum(r.param("memberId"), r.param("merchantId")));
        // delivery and addresses
        routes.put("/esd/delivertSites/getDelivertSites", r -> st.sites(r.param("merchantId")));
        routes.put("/esd/delivertSites/DIDeliveryPrice", r -> st.sitePrice(r.param("merchantId"), r.param("dsId")));
        routes.put("/esd/delivertSites/DIDeliveryHomePrice", r -> st.homePrice(r.param("merchantId"), r.param("addrId")));
        routes.put("/esd/address/addressList", r -> st.addressList(r.param("memberId"), r.param("isDefault")));
        routes.put("/esd/address/delAddress", r -> st.delAddress(r.param("addrId")));
        // orders, payment, reviews, refunds
        routes.put("/app/pay/add", r -> st.createOrder(r.body));
        routes.put("/app/pay/payOrder", r -> st.payOrder(r.param("orderId"), r.param("paymentType")));
        routes.put("/esd/order/list", r -> st.orderList(r.param("memberId"), r.param("status"), r.param("startIndex"), r.param("pageSize")));
        routes.put("/esd/order/cancelOrder", r -> st.cancelOrder(r.param("orderId")));
        routes.put("/esd/order/remove", r -> st.removeOrder(r.param("orderId")));
        routes.put("/esd/order/reOrder", r -> st.reOrder(r.param("orderId")));
        routes.put("/esd/order/detail", r -> st.orderDetail(r.param("orderId")));
        routes.put("/esd/evaluate/uploadEva", r -> st.upload("evaImgs", r.fileNames.get("evaImgs"), r.parts.get("evaImgs"), null));
        routes.put("/esd/evaluate/addEva", r -> st.addEvaluation(r.param("orderId"), r.param("type"), r.param("content"), r.param("urls")));
        routes.put("/esd/returnOrder/uploadReturn", r -> st.upload("orderImgs", r.fileNames.get("orderImgs"), r.parts.get("orderImgs"), null));
        routes.put("/esd/returnOrder/addReturn", r -> st.addReturn(r.body));
        routes.put("/esd/returnOrder/ReturnDetail", r -> st.returnDetail(r.param("orderId")));
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] raw = ex.getRequestBody().readAllBytes();
            Request r = new Request();
            queries.put(path, String.valueOf(ex.getRequestURI().getRawQuery()));
            parseQuery(ex.getRequestURI().getRawQuery(), r.params);
            parseBody(ex.getRequestHeaders().getFirst("Content-Type"), raw, r);
            if (path.startsWith("/upload/")) {
                serveUpload(ex, path.substring("/upload/".length()));
            } else if (path.equals("/sns/oauth2/access_token")) {
                // Only the code parameter is read. WeChat's own access_token endpoint also
                // requires appid, secret and grant_type and checks them; this route ignores them.
                send(ex, 200, "application/json", gson.toJson(store.wechatToken(r.param("code"))));
            } else if (path.startsWith("/user_agreement") && "GET".equals(ex.getRequestMethod())) {
                send(ex, 200, "text/html", "<html><body><p>" + store.agreement() + "</p></body></html>");
            } else if (!routes.containsKey(path)) {
                send(ex, 404, "application/json", "{\"code\":404,\"msg\":\"接口不存在\"}");
            } else {
                JsonObject answer = new JsonObject();
                try {
                    JsonElement data = routes.get(path).apply(r);
                    answer.addProperty("code", 200);
                    answer.addProperty("msg", "成功");
                    answer.add("data", data);
                } catch (Store.Fail fail) {
                    answer.addProperty("code", 500);
                    answer.addProperty("msg", fail.getMessage());
                }
                send(ex, 200, "application/json", gson.toJson(answer));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json", "{\"code\":500,\"msg\":\"服务器错误\"}");
        } finally {
            ex.close();
        }
    }

    private void serveUpload(HttpExchange ex, String name) throws IOException {
        Store.Upload upload = store.upload(name);
        if (upload == null && !name.endsWith(".png")) {
            send(ex, 404, "text/plain", "not found");
            return;
        }
        byte[] bytes = upload == null ? PNG : upload.bytes;
        String type = URLConnection.guessContentTypeFromName(upload == null ? name : upload.fileName);
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.put(key, value);
        }
    }

    /** JSON, form or multipart body into the request. */
    private static void parseBody(String contentType, byte[] raw, Request r) {
        String type = contentType == null ? "" : contentType.toLowerCase();
        if (raw.length == 0) {
            return;
        }
        if (type.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
            if (m.find()) {
                parseMultipart(raw, ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1), r);
            }
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(raw, StandardCharsets.UTF_8), r.params);
        } else {
            try {
                JsonElement json = new JsonParser().parse(new String(raw, StandardCharsets.UTF_8));
                if (json.isJsonObject()) {
                    r.body = json.getAsJsonObject();
                }
            } catch (RuntimeException ignored) {
                // not JSON: no body parameters
            }
        }
    }

    /** Minimal multipart/form-data: each part's name, file name and bytes. */
    private static void parseMultipart(byte[] raw, byte[] boundary, Request r) {
        int at = indexOf(raw, boundary, 0);
        while (at >= 0) {
            int headStart = at + boundary.length + 2;
            int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = indexOf(raw, boundary, headStart);
            if (headEnd < 0 || next < 0) {
                return;
            }
            String head = new String(raw, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            int from = headEnd + 4;
            int to = Math.max(from, next - 2);
            if (name.find()) {
                byte[] bytes = Arrays.copyOfRange(raw, from, to);
                if (file.find()) {
                    r.parts.put(name.group(1), bytes);
                    r.fileNames.put(name.group(1), file.group(1));
                } else {
                    r.params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
