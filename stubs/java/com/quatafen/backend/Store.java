/*
 * Stand-in for the app's backend server (the real server can't be had): state and rules of every
 * ApiService endpoint, in memory, loaded from backend-seed.json. Not rebuilt: the SMS gateway,
 * billing (Alipay/WeChat pay) and WeChat sign-in.
 */
package com.quatafen.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

/**
 * Stand-in for the app's backend server: its state and rules. Everything lives in memory, loaded
 * from backend-seed.json on the classpath; every answer is built from that state. Not rebuilt:
 * the SMS gateway (codes are logged to stdout and kept for {@link #lastCode}), billing (pay
 * answers are unsigned Alipay/WeChat stand-ins and nothing marks an order paid) and WeChat (its
 * sign-in derives the openid from the code).
 *
 * Each endpoint method returns the {@code data} of the answer or throws {@link Fail} with the
 * Chinese message of the error answer. JSON names are the bean properties the app's getters imply.
 */
public class Store {

    /** An error answer: code 500 with this message. */
    public static class Fail extends RuntimeException {
        public Fail(String msg) {
            super(msg);
        }
    }

    // ---- state, as loaded from the seed ----

    public static class City {
        public String cityCode, name;
    }

    public static class Merchant {
        public String merchantId, name, address, addressDetail, cityCode;
        public double longitude, latitude;
        /** minimum order amount and home delivery fee */
        public String upToSend, homeFee;
        public List<Site> sites = new ArrayList<>();
        public List<Slide> slides = new ArrayList<>();
    }

    public static class Site {
        public String dsId, name, address, addressDetail, phone, fee;
    }

    public static class Slide {
        public String image, itemId;
    }

    public static class Category {
        public String categoryId, name;
        public List<Category> children = new ArrayList<>();
    }

    public static class Item {
        public String itemId, merchantId, categoryId, title, specification, price, imgUrl, content;
    }

    public static class Member {
        public String memberId, phone, password, nickName, portrait, inviteCode, openid, invitedBy;
        public List<String> messages = new ArrayList<>();
    }

    public static class Address {
        public String addrId, memberId, linkMan, linkPhone, address, addressDetail, isDefault;
    }

    public static class CartLine {
        public String memberId, merchantId, itemId;
        public int num;
    }

    public static class Line {
        public String itemId, name, specification, price, imgUrl;
        public int num;
    }

    /** status: 1 待付款 2 待接单 3 备货中 4 配送中 5 待取货 6 待评价 7 已完成 8 已取消 9 待退款 10 已退款 11 退款失败 */
    public static class Order {
        public int orderId, status;
        public String orderCode, memberId, merchantId, createDate;
        /** "1" pickup at the site addressId, "2" home delivery to the address addressId */
        public String distribution, addressId, paymentType, postage, total;
        public List<Line> lines = new ArrayList<>();
    }

    public static class ReturnRecord {
        public String returnId, orderId, memberId, returnCause, image, amount;
        public List<Line> lines = new ArrayList<>();
    }

    public static class Evaluation {
        public String orderId, type, content, urls;
    }

    public static class Upload {
        public final String fileName;
        public final byte[] bytes;

        Upload(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    private static class Seed {
        String servicePhone, agreement, notice, defaultMerchantId;
        List<City> cities = new ArrayList<>();
        List<Merchant> merchants = new ArrayList<>();
        List<Category> categories = new ArrayList<>();
        List<Item> items = new ArrayList<>();
        List<Member> members = new ArrayList<>();
        List<Address> addresses = new ArrayList<>();
        List<CartLine> carts = new ArrayList<>();
        List<Order> orders = new ArrayList<>();
        List<ReturnRecord> returns = new ArrayList<>();
    }

    private static final String PHONE = "1\\d{10}";

    private final Random random = new Random();
    private String baseUrl = "";
    private Seed seed;
    private final Map<String, String> codes = new LinkedHashMap<>();
    private final Map<String, Upload> uploads = new LinkedHashMap<>();
    private final List<Evaluation> evaluations = new ArrayList<>();
    private int nextId;

    public Store() {
        reset();
    }

    /** Reloads every state from the seed; sent codes, uploads and reviews are dropped. */
    public synchronized void reset() {
        InputStream in = Store.class.getResourceAsStream("/backend-seed.json");
        if (in == null) {
            throw new IllegalStateException("backend-seed.json is not on the classpath");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(reader, Seed.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        codes.clear();
        uploads.clear();
        evaluations.clear();
        nextId = 0;
        for (Order o : seed.orders) {
            nextId = Math.max(nextId, o.orderId);
            for (Line l : o.lines) {
                fillLine(l, item(l.itemId));
            }
            if (o.postage == null) {
                o.postage = fee(o.distribution, merchant(o.merchantId), o.addressId);
            }
            if (o.total == null) {
                o.total = fmt(goods(o.lines).add(money(o.postage)));
            }
        }
        for (ReturnRecord r : seed.returns) {
            for (Line l : r.lines) {
                fillLine(l, item(l.itemId));
            }
            if (r.amount == null) {
                r.amount = fmt(goods(r.lines));
            }
        }
        nextId = nextId + 1;
    }

    void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    // ---- read access for tests ----

    /** The last code "sent" to the phone, or null. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    public synchronized Order order(String orderId) {
        for (Order o : seed.orders) {
            if (String.valueOf(o.orderId).equals(orderId)) {
                return o;
            }
        }
        return null;
    }

    /** The member's orders, newest first. */
    public synchronized List<Order> orders(String memberId) {
        List<Order> list = new ArrayList<>();
        for (Order o : seed.orders) {
            if (o.memberId.equals(memberId)) {
                list.add(o);
            }
        }
        list.sort(Comparator.comparing((Order o) -> o.createDate).thenComparing(o -> o.orderId).reversed());
        return list;
    }

    /** itemId to quantity of the member's cart at the merchant, in the order lines were added. */
    public synchronized Map<String, Integer> cart(String memberId, String merchantId) {
        Map<String, Integer> map = new LinkedHashMap<>();
        for (CartLine c : cartLines(memberId, merchantId)) {
            map.put(c.itemId, c.num);
        }
        return map;
    }

    public synchronized Member memberByPhone(String phone) {
        for (Member m : seed.members) {
            if (m.phone.equals(phone)) {
                return m;
            }
        }
        return null;
    }

    public synchronized Member member(String memberId) {
        for (Member m : seed.members) {
            if (m.memberId.equals(memberId)) {
                return m;
            }
        }
        return null;
    }

    public synchronized List<Address> addresses(String memberId) {
        List<Address> list = new ArrayList<>();
        for (Address a : seed.addresses) {
            if (a.memberId.equals(memberId)) {
                list.add(a);
            }
        }
        list.sort(Comparator.comparing((Address a) -> !"Y".equals(a.isDefault)));
        return list;
    }

    /** The latest refund of the order, or null. */
    public synchronized ReturnRecord returnOf(String orderId) {
        ReturnRecord last = null;
        for (ReturnRecord r : seed.returns) {
            if (r.orderId.equals(orderId)) {
                last = r;
            }
        }
        return last;
    }

    /** The review of the order, or null. */
    public synchronized Evaluation evaluation(String orderId) {
        for (Evaluation e : evaluations) {
            if (e.orderId.equals(orderId)) {
                return e;
            }
        }
        return null;
    }

    synchronized Upload upload(String name) {
        return uploads.get(name);
    }

    // ---- members ----

    /**
     * Sends a code. purpose "register": a registered phone fails with 该手机号已注册!; "reset": an
     * unregistered phone gets isRegister "N" and no code; "bind": any phone gets a code.
     * Answers PhoneCodeEntity {isRegister: "Y"/"N"}.
     */
    public synchronized JsonElement sendCode(String phone, String purpose) {
        checkPhone(phone);
        boolean registered = memberByPhone(phone) != null;
        if ("register".equals(purpose) && registered) {
            throw new Fail("该手机号已注册!");
        }
        if (!"reset".equals(purpose) || registered) {
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(phone, code);
            System.out.println("[backend] SMS code for " + phone + ": " + code);
        }
        return obj("isRegister", registered ? "Y" : "N");
    }

    public synchronized JsonElement login(String phone, String password) {
        checkPhone(phone);
        Member m = memberByPhone(phone);
        if (m == null) {
            throw new Fail("该手机号未注册");
        }
        if (!m.password.equals(password)) {
            throw new Fail("密码错误");
        }
        return user(m);
    }

    /** /esd/memeber/add: phone, password, verificationCode, inviteCode (+ nickName, portrait, openid). */
    public synchronized JsonElement register(Map<String, String> p) {
        String phone = p.get("phone");
        checkPhone(phone);
        if (memberByPhone(phone) != null) {
            throw new Fail("该手机号已注册!");
        }
        checkCode(phone, p.get("verificationCode"));
        newMember(phone, p);
        codes.remove(phone);
        return new JsonPrimitive("注册成功");
    }

    /** /esd/memeber/resetPwd: phone, identifycode, password. */
    public synchronized JsonElement resetPassword(String phone, String code, String password) {
        checkPhone(phone);
        Member m = memberByPhone(phone);
        if (m == null) {
            throw new Fail("该手机号未注册");
        }
        checkCode(phone, code);
        checkPassword(password);
        m.password = password;
        codes.remove(phone);
        return new JsonPrimitive("密码修改成功");
    }

    /** /esd/memeber/weChatSave: binds the openid to the phone's member, creating it if new. */
    public synchronized JsonElement weChatSave(Map<String, String> p) {
        String phone = p.get("phone");
        String openid = p.getOrDefault("openid", "");
        checkPhone(phone);
        if (openid.isEmpty()) {
            throw new Fail("微信授权失败");
        }
        checkCode(phone, p.get("verificationCode"));
        Member bound = memberByOpenid(openid);
        Member m = memberByPhone(phone);
        if (bound != null && bound != m) {
            throw new Fail("该微信已绑定其他账号");
        }
        if (m == null) {
            m = newMember(phone, p);
        } else {
            m.openid = openid;
            if (isEmpty(m.nickName)) {
                m.nickName = p.get("nickName");
            }
            if (isEmpty(m.portrait)) {
                m.portrait = p.get("portrait");
            }
        }
        codes.remove(phone);
        return user(m);
    }

    public synchronized JsonElement weChatLogin(String openid) {
        Member m = openid.isEmpty() ? null : memberByOpenid(openid);
        if (m == null) {
            throw new Fail("请先绑定手机号!");
        }
        return user(m);
    }

    /** /esd/memeber/wxGetLogin: the WeChat profile of an authorization code (WXUserEntity). */
    public synchronized JsonElement wxGetLogin(String code) {
        if (code.isEmpty()) {
            throw new Fail("微信授权失败");
        }
        String openid = openid(code);
        return obj("openid", openid, "nickname", "微信用户" + openid.substring(Math.max(0, openid.length() - 4)),
                "headimgurl", baseUrl + "/upload/wx_head.png");
    }

    /** WeChat's /sns/oauth2/access_token, answered as WeChat does (WXLoginEntity, no envelope). */
    public synchronized JsonElement wechatToken(String code) {
        // Only an empty code gives WeChat's 40029 error here. Any other code succeeds, and it can
        // be reused, always giving the same openid. WeChat itself accepts each authorization code
        // once and only for a short time.
        if (code.isEmpty()) {
            return obj("errcode", 40029, "errmsg", "invalid code");
        }
        String openid = openid(code);
        return obj("access_token", "ACCESS_" + code, "expires_in", 7200, "refresh_token", "REFRESH_" + code,
                "openid", openid, "scope", "snsapi_userinfo", "unionid", "u" + openid);
    }

    public synchronized JsonElement bindingWeChat(String memberId, String portrait, String openid) {
        Member m = memberOrFail(memberId);
        if (openid.isEmpty()) {
            throw new Fail("微信授权失败");
        }
        Member bound = memberByOpenid(openid);
        if (bound != null && bound != m) {
            throw new Fail("该微信已绑定其他账号");
        }
        m.openid = openid;
        if (isEmpty(m.portrait) && !portrait.isEmpty()) {
            m.portrait = portrait;
        }
        return new JsonPrimitive("绑定成功");
    }

    public synchronized JsonElement personalDetails(String memberId) {
        Member m = memberOrFail(memberId);
        return obj("nickName", m.nickName, "phone", m.phone, "portrait", url(m.portrait), "inviteCode", m.inviteCode);
    }

    /** Stores an uploaded image and answers its url; kind is the part name. */
    public synchronized JsonElement upload(String kind, String fileName, byte[] bytes, String memberId) {
        Member m = memberId == null ? null : memberOrFail(memberId);
        if (bytes == null) {
            throw new Fail("请选择图片");
        }
        String safe = fileName == null ? "image.png" : fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        String name = kind + "_" + (uploads.size() + 1) + "_" + safe;
        uploads.put(name, new Upload(safe, bytes));
        String path = "/upload/" + name;
        if (m != null) {
            m.portrait = path;
        }
        return new JsonPrimitive(url(path));
    }

    public synchronized JsonElement emptyMessage(String memberId) {
        memberOrFail(memberId).messages.clear();
        return new JsonPrimitive("消息清除成功");
    }

    public synchronized JsonElement servicePhone() {
        return new JsonPrimitive(seed.servicePhone);
    }

    public synchronized String agreement() {
        return seed.agreement;
    }

    // ---- merchants, categories, goods ----

    public synchronized JsonElement cities() {
        JsonArray list = new JsonArray();
        for (City c : seed.cities) {
            list.add(obj("cityCode", c.cityCode, "name", c.name));
        }
        return list;
    }

    /** Stores of the city (all when empty) whose name holds name, nearest first when log/lat are given. */
    public synchronized JsonElement merchants(String log, String lat, String cityCode, String name) {
        List<Merchant> list = new ArrayList<>();
        for (Merchant m : seed.merchants) {
            if ((cityCode.isEmpty() || cityCode.equals(m.cityCode)) && m.name.contains(name)) {
                list.add(m);
            }
        }
        double[] here = location(log, lat);
        if (here != null) {
            list.sort(Comparator.comparingDouble(m -> distance(here, m)));
        }
        JsonArray array = new JsonArray();
        for (Merchant m : list) {
            array.add(obj("merchantId", m.merchantId, "name", m.name, "address", m.address, "addressDetail", m.addressDetail));
        }
        return array;
    }

    /** /esd/Index: the merchant by id, else the nearest to log/lat, else the default one. */
    public synchronized JsonElement home(String log, String lat, String merchantId) {
        Merchant m;
        double[] here = location(log, lat);
        if (!merchantId.isEmpty()) {
            m = merchantOrFail(merchantId);
        } else if (here != null) {
            m = seed.merchants.stream().min(Comparator.comparingDouble(x -> distance(here, x))).orElse(null);
        } else {
            m = merchantOrFail(seed.defaultMerchantId);
        }
        JsonArray slides = new JsonArray();
        for (Slide sl : m.slides) {
            slides.add(obj("image", url(sl.image), "itemId", sl.itemId));
        }
        JsonArray items = new JsonArray();
        for (Item it : seed.items) {
            if (it.merchantId.equals(m.merchantId)) {
                items.add(goodsRow(it));
            }
        }
        JsonObject home = new JsonObject();
        home.add("merchant", obj("merchantId", m.merchantId, "name", m.name, "upToSend", m.upToSend));
        home.add("advertising", obj("title", seed.notice));
        home.add("slidesShowList", slides);
        home.add("itemList", items);
        return home;
    }

    /** Top categories for "" or "0", else the sub-categories of categoryId. */
    public synchronized JsonElement categories(String categoryId) {
        List<Category> list = seed.categories;
        if (!categoryId.isEmpty() && !"0".equals(categoryId)) {
            Category c = category(categoryId);
            list = c == null ? new ArrayList<>() : c.children;
        }
        JsonArray array = new JsonArray();
        for (Category c : list) {
            array.add(obj("categoryId", c.categoryId, "name", c.name));
        }
        return array;
    }

    /** Goods of the merchant in the category (or its sub-categories) whose title holds title; startIndex is a 1-based page. */
    public synchronized JsonElement items(String merchantId, String categoryId, String startIndex, String pageSize, String title) {
        Merchant m = merchantOrFail(merchantId);
        Category c = categoryId.isEmpty() || "0".equals(categoryId) ? null : category(categoryId);
        List<Item> list = new ArrayList<>();
        for (Item it : seed.items) {
            boolean inCategory = categoryId.isEmpty() || "0".equals(categoryId) || it.categoryId.equals(categoryId)
                    || (c != null && category(c.children, it.categoryId) != null);
            if (it.merchantId.equals(m.merchantId) && inCategory
                    && it.title.toLowerCase().contains(title.toLowerCase())) {
                list.add(it);
            }
        }
        int page = Math.max(1, toInt(startIndex, 1));
        List<Item> rows = page(list, page, toInt(pageSize, 10));
        if (rows.isEmpty()) {
            throw new Fail(page > 1 ? "已经到底啦~" : "哎呀，没有找到相关商品!");
        }
        JsonArray array = new JsonArray();
        for (Item it : rows) {
            array.add(goodsRow(it));
        }
        return array;
    }

    public synchronized JsonElement itemDetail(String itemId, String merchantId) {
        Item it = item(itemId);
        if (it == null || (!merchantId.isEmpty() && !it.merchantId.equals(merchantId))) {
            throw new Fail("商品不存在");
        }
        JsonObject row = goodsRow(it);
        row.addProperty("content", it.content);
        return row;
    }

    // ---- cart ----

    public synchronized JsonElement cartAdd(String memberId, String merchantId, String itemId, String num) {
        memberOrFail(memberId);
        Merchant m = merchantOrFail(merchantId);
        Item it = merchantItemOrFail(m, itemId);
        int n = toInt(num, 0);
        if (n <= 0) {
            throw new Fail("商品数量有误");
        }
        CartLine line = cartLine(memberId, m.merchantId, itemId);
        if (line == null) {
            line = new CartLine();
            line.memberId = memberId;
            line.merchantId = m.merchantId;
            line.itemId = it.itemId;
            seed.carts.add(line);
        }
        line.num += n;
        return new JsonPrimitive("加入购物车成功");
    }

    /** /esd/cart/edit: takes num off the line; a line reaching 0 is removed. */
    public synchronized JsonElement cartReduce(String memberId, String merchantId, String itemId, String num) {
        memberOrFail(memberId);
        CartLine line = cartLine(memberId, merchantId, itemId);
        int n = toInt(num, 0);
        if (line == null) {
            throw new Fail("购物车中没有该商品");
        }
        if (n <= 0) {
            throw new Fail("商品数量有误");
        }
        line.num -= n;
        if (line.num <= 0) {
            seed.carts.remove(line);
        }
        return new JsonPrimitive("修改成功");
    }

    /** itemIds: one id or several joined with ",". */
    public synchronized JsonElement cartRemove(String memberId, String merchantId, String itemIds) {
        memberOrFail(memberId);
        int removed = 0;
        for (String id : itemIds.split(",")) {
            CartLine line = cartLine(memberId, merchantId, id.trim());
            if (line != null) {
                seed.carts.remove(line);
                removed++;
            }
        }
        if (removed == 0) {
            throw new Fail("购物车中没有该商品");
        }
        return new JsonPrimitive("删除成功");
    }

    public synchronized JsonElement cartList(String memberId, String merchantId) {
        memberOrFail(memberId);
        JsonArray array = new JsonArray();
        for (CartLine c : cartLines(memberId, merchantId)) {
            Item it = item(c.itemId);
            array.add(cartRow(it, c.num));
        }
        if (array.size() == 0) {
            throw new Fail("购物车暂无商品!");
        }
        return array;
    }

    /** Total quantity in the cart as a string; "0" when nobody is logged in. */
    public synchronized JsonElement cartNum(String memberId, String merchantId) {
        int n = 0;
        for (CartLine c : cartLines(memberId, merchantId)) {
            n += c.num;
        }
        return new JsonPrimitive(String.valueOf(n));
    }

    // ---- delivery ----

    public synchronized JsonElement sites(String merchantId) {
        Merchant m = merchantOrFail(merchantId);
        JsonArray array = new JsonArray();
        for (Site site : m.sites) {
            array.add(obj("dsId", site.dsId, "name", site.name, "address", site.address,
                    "addressDetail", site.addressDetail, "phone", site.phone));
        }
        return array;
    }

    public synchronized JsonElement sitePrice(String merchantId, String dsId) {
        return new JsonPrimitive(fee("1", merchantOrFail(merchantId), dsId));
    }

    public synchronized JsonElement homePrice(String merchantId, String addrId) {
        return new JsonPrimitive(fee("2", merchantOrFail(merchantId), addrId));
    }

    public synchronized JsonElement addressList(String memberId, String isDefault) {
        memberOrFail(memberId);
        JsonArray array = new JsonArray();
        for (Address a : addresses(memberId)) {
            if (isDefault.isEmpty() || isDefault.equals(a.isDefault)) {
                array.add(obj("addrId", a.addrId, "linkMan", a.linkMan, "linkPhone", a.linkPhone,
                        "address", a.address, "addressDetail", a.addressDetail, "isDefault", a.isDefault));
            }
        }
        if (array.size() == 0) {
            throw new Fail("未查询到收货地址");
        }
        return array;
    }

    /** Deletes the address; when it was the default one, the member's next address becomes default. */
    public synchronized JsonElement delAddress(String addrId) {
        Address a = address(addrId);
        if (a == null) {
            throw new Fail("收货地址不存在");
        }
        seed.addresses.remove(a);
        if ("Y".equals(a.isDefault)) {
            List<Address> rest = addresses(a.memberId);
            if (!rest.isEmpty()) {
                rest.get(0).isDefault = "Y";
            }
        }
        return new JsonPrimitive("删除成功");
    }

    // ---- orders ----

    /**
     * /app/pay/add: creates an order (待付款) from its lines at today's prices, with the fee of the
     * chosen site or of home delivery, and takes the lines out of the cart. Answers the pay request.
     * Without a paymentType (the app gives up paying before choosing one) the order is still made
     * and the answer is its order code.
     */
    public synchronized JsonElement createOrder(JsonObject body) {
        Member member = memberOrFail(str(body, "memberId"));
        Merchant m = merchantOrFail(str(body, "merchantId"));
        String paymentType = str(body, "paymentType").isEmpty() ? "" : checkPaymentType(str(body, "paymentType"));
        String distribution = str(body, "distribution");
        String addressId = str(body, "addressId");
        List<Line> lines = new ArrayList<>();
        JsonElement detail = body.get("orderDetail");
        if (detail != null && detail.isJsonArray()) {
            for (JsonElement e : detail.getAsJsonArray()) {
                if (!e.isJsonObject()) {
                    continue;
                }
                Line l = new Line();
                l.itemId = str(e.getAsJsonObject(), "itemId");
                l.num = toInt(str(e.getAsJsonObject(), "num"), 0);
                if (l.num <= 0) {
                    throw new Fail("商品数量有误");
                }
                fillLine(l, merchantItemOrFail(m, l.itemId));
                lines.add(l);
            }
        }
        if (lines.isEmpty()) {
            throw new Fail("请选择商品");
        }
        if (!"1".equals(distribution) && !"2".equals(distribution)) {
            throw new Fail("请选择配送方式");
        }
        String postage = fee(distribution, m, addressId);
        if ("2".equals(distribution) && !member.memberId.equals(address(addressId).memberId)) {
            throw new Fail("收货地址不存在");
        }
        BigDecimal goods = goods(lines);
        if (goods.compareTo(money(m.upToSend)) < 0) {
            throw new Fail("未到起送价");
        }
        Order o = new Order();
        o.orderId = nextId++;
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        o.orderCode = "E" + now.replaceAll("[^0-9]", "") + o.orderId;
        o.memberId = member.memberId;
        o.merchantId = m.merchantId;
        o.createDate = now;
        o.status = 1;
        o.distribution = distribution;
        o.addressId = addressId;
        o.paymentType = paymentType;
        o.postage = postage;
        o.total = fmt(goods.add(money(postage)));
        o.lines = lines;
        seed.orders.add(o);
        for (Line l : lines) {
            CartLine c = cartLine(member.memberId, m.merchantId, l.itemId);
            if (c != null) {
                seed.carts.remove(c);
            }
        }
        return paymentType.isEmpty() ? new JsonPrimitive(o.orderCode) : payRequest(o);
    }

    /** /app/pay/payOrder: pays an order still 待付款 again. */
    public synchronized JsonElement payOrder(String orderId, String paymentType) {
        Order o = orderOrFail(orderId);
        String type = checkPaymentType(paymentType);
        if (o.status != 1) {
            throw new Fail("订单状态已变更，无需支付");
        }
        o.paymentType = type;
        return payRequest(o);
    }

    /** status "" or "0": all; "9" or "-1": every refund status (9, 10, 11); else that status. startIndex is a 1-based page. */
    public synchronized JsonElement orderList(String memberId, String status, String startIndex, String pageSize) {
        memberOrFail(memberId);
        List<Order> list = new ArrayList<>();
        for (Order o : orders(memberId)) {
            boolean match = status.isEmpty() || "0".equals(status)
                    || (("9".equals(status) || "-1".equals(status)) && o.status >= 9)
                    || String.valueOf(o.status).equals(status);
            if (match) {
                list.add(o);
            }
        }
        int page = Math.max(1, toInt(startIndex, 1));
        List<Order> rows = page(list, page, toInt(pageSize, 10));
        if (rows.isEmpty()) {
            throw new Fail(page > 1 ? "已经到底啦~" : "未查询到订单,请稍后再试!");
        }
        JsonArray array = new JsonArray();
        for (Order o : rows) {
            JsonArray lines = new JsonArray();
            for (Line l : o.lines) {
                lines.add(obj("num", l.num, "imgUrl", url(l.imgUrl)));
            }
            JsonObject row = obj("orderId", o.orderId, "orderCode", o.orderCode, "createDate", o.createDate,
                    "total", money(o.total), "status", o.status);
            row.add("orderDetail", lines);
            array.add(row);
        }
        return array;
    }

    /** 待付款, 待接单 and 备货中 orders can be cancelled (已取消). */
    public synchronized JsonElement cancelOrder(String orderId) {
        Order o = orderOrFail(orderId);
        if (o.status < 1 || o.status > 3) {
            throw new Fail("该订单当前状态不能取消");
        }
        o.status = 8;
        return new JsonPrimitive("取消订单成功");
    }

    public synchronized JsonElement removeOrder(String orderId) {
        seed.orders.remove(orderOrFail(orderId));
        return new JsonPrimitive("删除成功");
    }

    /** The order's lines as cart lines at today's prices (goods no longer sold are left out). */
    public synchronized JsonElement reOrder(String orderId) {
        Order o = orderOrFail(orderId);
        JsonArray array = new JsonArray();
        for (Line l : o.lines) {
            Item it = item(l.itemId);
            if (it != null) {
                array.add(cartRow(it, l.num));
            }
        }
        if (array.size() == 0) {
            throw new Fail("商品已下架");
        }
        return array;
    }

    public synchronized JsonElement orderDetail(String orderId) {
        Order o = orderOrFail(orderId);
        JsonArray lines = new JsonArray();
        for (Line l : o.lines) {
            lines.add(obj("itemId", toInt(l.itemId, 0), "name", l.name, "specification", l.specification,
                    "price", money(l.price), "num", l.num, "totle", lineTotal(l), "imgUrl", url(l.imgUrl)));
        }
        JsonObject detail = new JsonObject();
        detail.add("orderDetail", lines);
        return detail;
    }

    /** Review of a 待评价 order; it becomes 已完成. urls: uploaded image urls joined with ";". */
    public synchronized JsonElement addEvaluation(String orderId, String type, String content, String urls) {
        Order o = orderOrFail(orderId);
        if (o.status != 6) {
            throw new Fail("该订单不能评价");
        }
        Evaluation e = new Evaluation();
        e.orderId = String.valueOf(o.orderId);
        e.type = type;
        e.content = content;
        e.urls = urls;
        evaluations.add(e);
        o.status = 7;
        return new JsonPrimitive("评价成功");
    }

    /**
     * /esd/returnOrder/addReturn (ReturnOrderEntity): the chosen lines (the last entry per item
     * counts, at most the ordered quantity) are refunded at the order's prices; the order becomes
     * 待退款. Answers the refund id.
     */
    public synchronized JsonElement addReturn(JsonObject body) {
        Order o = orderOrFail(str(body, "orderId"));
        if (!o.memberId.equals(str(body, "memberId"))) {
            throw new Fail("订单不存在");
        }
        if (o.status < 2 || o.status == 8 || o.status == 9 || o.status == 10) {
            throw new Fail("该订单不能申请退款");
        }
        Map<String, Integer> chosen = new LinkedHashMap<>();
        JsonElement detail = body.get("detailList");
        if (detail != null && detail.isJsonArray()) {
            for (JsonElement e : detail.getAsJsonArray()) {
                if (e.isJsonObject()) {
                    chosen.put(str(e.getAsJsonObject(), "itemId"), toInt(str(e.getAsJsonObject(), "num"), 0));
                }
            }
        }
        ReturnRecord r = new ReturnRecord();
        for (Line l : o.lines) {
            Integer n = chosen.get(l.itemId);
            if (n != null && n > 0) {
                Line copy = new Line();
                copy.itemId = l.itemId;
                copy.name = l.name;
                copy.specification = l.specification;
                copy.price = l.price;
                copy.imgUrl = l.imgUrl;
                copy.num = Math.min(n, l.num);
                r.lines.add(copy);
            }
        }
        if (r.lines.isEmpty()) {
            throw new Fail("请选择商品");
        }
        r.returnId = String.valueOf(seed.returns.size() + 1);
        r.orderId = String.valueOf(o.orderId);
        r.memberId = o.memberId;
        r.returnCause = str(body, "returnCause");
        r.image = str(body, "image");
        r.amount = fmt(goods(r.lines));
        seed.returns.add(r);
        o.status = 9;
        return new JsonPrimitive(r.returnId);
    }

    /** /esd/returnOrder/ReturnDetail: the order's latest refund (RequestARefundEntity). */
    public synchronized JsonElement returnDetail(String orderId) {
        ReturnRecord r = returnOf(orderId);
        if (r == null) {
            throw new Fail("未查询到退款信息");
        }
        JsonArray lines = new JsonArray();
        for (Line l : r.lines) {
            lines.add(obj("itemId", l.itemId, "name", l.name, "num", String.valueOf(l.num), "price", l.price,
                    "totle", fmt(lineTotal(l))));
        }
        JsonObject row = obj("returnId", r.returnId, "orderId", r.orderId, "returnCause", r.returnCause, "image", r.image);
        row.add("detailList", lines);
        return row;
    }

    // ---- helpers ----

    private JsonObject goodsRow(Item it) {
        return obj("itemId", it.itemId, "title", it.title, "specification", it.specification,
                "price", fmt(money(it.price)), "imgUrl", url(it.imgUrl));
    }

    private JsonObject cartRow(Item it, int num) {
        BigDecimal price = money(it.price);
        return obj("itemId", it.itemId, "title", it.title, "specification", it.specification, "price", fmt(price),
                "num", String.valueOf(num), "total", fmt(price.multiply(BigDecimal.valueOf(num))), "imgUrl", url(it.imgUrl));
    }

    /** Alipay's order string for AliPay, WeChat's pay parameters (WeChatPayEntity) otherwise. */
    private JsonElement payRequest(Order o) {
        String stamp = String.valueOf(System.currentTimeMillis() / 1000);
        if ("AliPay".equals(o.paymentType)) {
            String biz = "{\"out_trade_no\":\"" + o.orderCode + "\",\"total_amount\":\"" + o.total
                    + "\",\"subject\":\"易生活订单" + o.orderCode + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
            String order = "app_id=2021000000000000&biz_content=" + URLEncoder.encode(biz, StandardCharsets.UTF_8)
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + stamp
                    + "&version=1.0&out_trade_no=" + o.orderCode;
            // The sign is the lowercase MD5 hex of the string above, although sign_type names
            // RSA2. Alipay checks a Base64 SHA256withRSA signature made with the merchant's
            // private key.
            return new JsonPrimitive(order + "&sign=" + md5(order));
        }
        Map<String, String> p = new TreeMap<>();
        p.put("appid", "YOUR_WECHAT_APP_ID");
        p.put("partnerid", "1900000109");
        p.put("prepayid", "wx" + o.orderCode);
        p.put("package", "Sign=WXPay");
        p.put("noncestr", md5(o.orderCode + stamp + random.nextInt()).substring(0, 16));
        p.put("timestamp", stamp);
        StringBuilder sb = new StringBuilder();
        p.forEach((k, v) -> sb.append(k).append('=').append(v).append('&'));
        return obj("appId", p.get("appid"), "partnerId", p.get("partnerid"), "prepayId", p.get("prepayid"),
                "packageValue", p.get("package"), "nonceStr", p.get("noncestr"), "timeStamp", stamp,
                "sign", md5(sb + "key=stand-in").toUpperCase());
    }

    /** Fee of a pickup site (distribution "1") or of home delivery to an address ("2"). */
    private String fee(String distribution, Merchant m, String id) {
        if ("2".equals(distribution)) {
            if (address(id) == null) {
                throw new Fail("收货地址不存在");
            }
            return fmt(money(m.homeFee));
        }
        for (Site site : m.sites) {
            if (site.dsId.equals(id)) {
                return fmt(money(site.fee));
            }
        }
        throw new Fail("自提站点不存在");
    }

    private String checkPaymentType(String type) {
        if (!"AliPay".equals(type) && !"WeChat".equals(type)) {
            throw new Fail("请选择支付方式");
        }
        return type;
    }

    private Member newMember(String phone, Map<String, String> p) {
        String password = p.getOrDefault("password", "");
        checkPassword(password);
        String invite = p.getOrDefault("inviteCode", "");
        Member inviter = null;
        if (!invite.isEmpty()) {
            for (Member x : seed.members) {
                if (invite.equalsIgnoreCase(x.inviteCode)) {
                    inviter = x;
                }
            }
            if (inviter == null) {
                throw new Fail("邀请码无效");
            }
        }
        int id = 0;
        for (Member x : seed.members) {
            id = Math.max(id, toInt(x.memberId, 0));
        }
        Member m = new Member();
        m.memberId = String.valueOf(id + 1);
        m.phone = phone;
        m.password = password;
        m.nickName = p.getOrDefault("nickName", "");
        m.portrait = p.getOrDefault("portrait", "");
        m.openid = p.getOrDefault("openid", "");
        m.inviteCode = String.format("EL%04d", id + 1);
        m.invitedBy = inviter == null ? "" : inviter.memberId;
        seed.members.add(m);
        return m;
    }

    private JsonObject user(Member m) {
        return obj("memberId", m.memberId);
    }

    private void checkPhone(String phone) {
        if (phone == null || !phone.matches(PHONE)) {
            throw new Fail("手机号格式不正确");
        }
    }

    private void checkPassword(String password) {
        if (password == null || password.length() < 6 || password.length() > 16) {
            throw new Fail("请输入6-16位密码");
        }
    }

    private void checkCode(String phone, String code) {
        String sent = codes.get(phone);
        if (sent == null || !sent.equals(code)) {
            throw new Fail("验证码错误");
        }
    }

    private static String openid(String code) {
        return "oWX_" + code;
    }

    private Member memberByOpenid(String openid) {
        for (Member m : seed.members) {
            if (openid.equals(m.openid)) {
                return m;
            }
        }
        return null;
    }

    private Member memberOrFail(String memberId) {
        Member m = member(memberId == null ? "" : memberId);
        if (m == null) {
            throw new Fail("用户不存在，请先登录");
        }
        return m;
    }

    private Merchant merchant(String merchantId) {
        for (Merchant m : seed.merchants) {
            if (m.merchantId.equals(merchantId)) {
                return m;
            }
        }
        return null;
    }

    /** The merchant; "" means the default one (the app sends "" before the home screen has loaded). */
    private Merchant merchantOrFail(String merchantId) {
        Merchant m = merchant(merchantId == null || merchantId.isEmpty() ? seed.defaultMerchantId : merchantId);
        if (m == null) {
            throw new Fail("门店不存在");
        }
        return m;
    }

    private Item item(String itemId) {
        for (Item it : seed.items) {
            if (it.itemId.equals(itemId)) {
                return it;
            }
        }
        return null;
    }

    private Item merchantItemOrFail(Merchant m, String itemId) {
        Item it = item(itemId);
        if (it == null || !it.merchantId.equals(m.merchantId)) {
            throw new Fail("商品不存在");
        }
        return it;
    }

    private Category category(String categoryId) {
        Category c = category(seed.categories, categoryId);
        if (c == null) {
            for (Category top : seed.categories) {
                c = c == null ? category(top.children, categoryId) : c;
            }
        }
        return c;
    }

    private static Category category(List<Category> list, String categoryId) {
        for (Category c : list) {
            if (c.categoryId.equals(categoryId)) {
                return c;
            }
        }
        return null;
    }

    private Address address(String addrId) {
        for (Address a : seed.addresses) {
            if (a.addrId.equals(addrId)) {
                return a;
            }
        }
        return null;
    }

    private Order orderOrFail(String orderId) {
        Order o = order(orderId);
        if (o == null) {
            throw new Fail("订单不存在");
        }
        return o;
    }

    private List<CartLine> cartLines(String memberId, String merchantId) {
        String id = merchantId == null || merchantId.isEmpty() ? seed.defaultMerchantId : merchantId;
        List<CartLine> list = new ArrayList<>();
        for (CartLine c : seed.carts) {
            if (c.memberId.equals(memberId) && c.merchantId.equals(id)) {
                list.add(c);
            }
        }
        return list;
    }

    private CartLine cartLine(String memberId, String merchantId, String itemId) {
        for (CartLine c : cartLines(memberId, merchantId)) {
            if (c.itemId.equals(itemId)) {
                return c;
            }
        }
        return null;
    }

    private static void fillLine(Line l, Item it) {
        if (it == null) {
            return;
        }
        l.name = l.name == null ? it.title : l.name;
        l.specification = l.specification == null ? it.specification : l.specification;
        l.price = l.price == null ? fmt(money(it.price)) : l.price;
        l.imgUrl = l.imgUrl == null ? it.imgUrl : l.imgUrl;
    }

    private static BigDecimal goods(List<Line> lines) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Line l : lines) {
            sum = sum.add(lineTotal(l));
        }
        return sum;
    }

    private static BigDecimal lineTotal(Line l) {
        return money(l.price).multiply(BigDecimal.valueOf(l.num)).setScale(2, RoundingMode.HALF_UP);
    }

    private static <T> List<T> page(List<T> list, int page, int size) {
        int from = (page - 1) * Math.max(1, size);
        return from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(list.size(), from + Math.max(1, size)));
    }

    private static double[] location(String log, String lat) {
        try {
            return new double[]{Double.parseDouble(log), Double.parseDouble(lat)};
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }

    /** Great-circle distance in km. */
    private static double distance(double[] here, Merchant m) {
        double la1 = Math.toRadians(here[1]), la2 = Math.toRadians(m.latitude);
        double dla = la2 - la1, dlo = Math.toRadians(m.longitude - here[0]);
        double a = Math.sin(dla / 2) * Math.sin(dla / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dlo / 2) * Math.sin(dlo / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private String url(String path) {
        return path != null && path.startsWith("/") ? baseUrl + path : path;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static int toInt(String s, int fallback) {
        try {
            return new BigDecimal(s.trim()).intValueExact();
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static BigDecimal money(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String fmt(BigDecimal d) {
        return d.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A JSON object from key/value pairs; null values are left out. */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof Number) {
                o.addProperty((String) kv[i], (Number) v);
            } else if (v != null) {
                o.addProperty((String) kv[i], v.toString());
            }
        }
        return o;
    }
}
