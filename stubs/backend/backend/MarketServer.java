// Stand-in for the app's market backend, written from the app's own calls (the endpoints, params and
// bean fields found in src/main/java). It is not the real server: it keeps a small in-memory state,
// seeded from seed.json, and serves the signed form POSTs the app sends to /index.php/market/<C>/<a>.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class MarketServer {
    static final String SIGN_KEY = "YOUR_SIGN_KEY";
    static final String PREFIX = "/index.php/market/";
    static final int PAGE_SIZE = 10;
    static final int PWD_TRIES_PER_DAY = 5;
    static final long CODE_TTL_SECONDS = 300;
    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** Seconds a buyer has to pay a new order; public so a test can shorten it. */
    public volatile long payWindowSeconds = 300;
    /** Feedback received through system/addFeedback, oldest first. */
    public final List<Feedback> feedbacks = Collections.synchronizedList(new ArrayList<>());

    public record Feedback(String phone, String content, long time) {}

    private final Object lock = new Object();
    private final SecureRandom random = new SecureRandom();
    private HttpServer http;
    private String base = "";
    private int seq = 100000;

    // read-only parts of the seed
    private final Map<String, Sku> skus = new LinkedHashMap<>();
    private final Map<String, String> tagNames = new LinkedHashMap<>();
    private final Map<String, String> bankNames = new LinkedHashMap<>();
    private final Map<String, JsonObject> boxes = new LinkedHashMap<>();
    private JsonArray goodLists;
    private JsonObject notes;
    private BigDecimal copyRate, serviceRate;

    // state
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Item> items = new LinkedHashMap<>();
    private final Map<String, UserBox> userBoxes = new LinkedHashMap<>();
    private final Map<String, Listing> listings = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Recharge> recharges = new LinkedHashMap<>();
    private final Map<String, BankLog> bankLogs = new LinkedHashMap<>();
    private final List<CashLog> cashLogs = new ArrayList<>();
    private final Map<String, String[]> codes = new HashMap<>();   // purpose|ref -> {code, expiresAt}
    private final Map<String, String> lastCodes = new HashMap<>(); // phone -> last code sent

    static final class Sku { String id, name, img, maxImg, infoImg, tag, author, authorImg, creator, code; int total; }

    static final class User {
        String id, phone, name, avatar, payPwd, realName, realCard, bankCode, bankCard, bankTel;
        BigDecimal balance = BigDecimal.ZERO, freeze = BigDecimal.ZERO;
        int pwdWrong; String pwdDay = "";
    }

    static final class Item {
        String id, sku, owner, hash, address, cert, time, listing, minter, tradeUser;
        int serial; long at, mintAt, tradeAt;
    }

    static final class UserBox { String id, box, owner; }

    /** A consignment; status "0" on sale, "1" sold, "2" delisted, "3" reserved by an unpaid order. */
    static final class Listing { String id, item, seller, status = "0", time; BigDecimal price; long at; }

    /** A buy order; status "0" unpaid, "1" paid, "3" cancelled or expired. */
    static final class Order { String id, number, listing, item, buyer, seller, status = "0"; BigDecimal price; long at, deadline, paidAt; }

    static final class Recharge { String id, user, payType = "", outTradeNo = "", status = "0"; BigDecimal amount; long at; }

    static final class BankLog { String id, user, bankCode, card, tel; }

    /** type "0" money in, "1" money out. */
    static final class CashLog { String id, user, type, text; BigDecimal amount; long at; }

    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        ApiError(int code, String msg) { super(msg, null, false, false); this.code = code; }
    }

    // ---------------------------------------------------------------- lifecycle

    public static MarketServer start(int port) {
        MarketServer s = new MarketServer();
        s.loadSeed();
        try {
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind 127.0.0.1:" + port, e);
        }
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    public String lastCode(String phone) {
        synchronized (lock) { return lastCodes.get(phone); }
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        MarketServer s = start(port);
        System.out.println("MarketServer listening on http://127.0.0.1:" + s.port() + "/");
        Thread.currentThread().join();
    }

    private void loadSeed() {
        InputStream in = MarketServer.class.getResourceAsStream("/seed.json");
        if (in == null) throw new IllegalStateException("seed.json is not on the classpath");
        JsonObject s = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        copyRate = s.getAsJsonObject("rates").get("copyRate").getAsBigDecimal();
        serviceRate = s.getAsJsonObject("rates").get("serviceRate").getAsBigDecimal();
        notes = s.getAsJsonObject("notes");
        for (JsonElement e : s.getAsJsonArray("tags")) tagNames.put(str(e, "id"), str(e, "name"));
        for (JsonElement e : s.getAsJsonArray("banks")) bankNames.put(str(e, "code"), str(e, "name"));
        for (JsonElement e : s.getAsJsonArray("boxes")) boxes.put(str(e, "id"), e.getAsJsonObject());
        goodLists = s.getAsJsonArray("goodLists");
        for (JsonElement e : s.getAsJsonArray("skus")) { Sku k = GSON.fromJson(e, Sku.class); skus.put(k.id, k); }
        for (JsonElement e : s.getAsJsonArray("users")) { User u = GSON.fromJson(e, User.class); users.put(u.id, u); }
        for (JsonElement e : s.getAsJsonArray("items")) {
            Item it = GSON.fromJson(e, Item.class);
            it.at = it.mintAt = parseTime(it.time);
            it.minter = it.owner;
            items.put(it.id, it);
        }
        for (JsonElement e : s.getAsJsonArray("userBoxes")) { UserBox b = GSON.fromJson(e, UserBox.class); userBoxes.put(b.id, b); }
        for (JsonElement e : s.getAsJsonArray("listings")) {
            Listing l = GSON.fromJson(e, Listing.class);
            Item it = items.get(l.item);
            l.seller = it.owner;
            l.status = "0";
            l.at = parseTime(l.time);
            it.listing = l.id;
            listings.put(l.id, l);
        }
    }

    // ---------------------------------------------------------------- http

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            String requestBase = "http://" + (host == null || host.isEmpty() ? "127.0.0.1:" + port() : host);
            if (path.startsWith("/pay/")) {
                payPage(ex, path.substring(5));
                return;
            }
            JsonObject reply;
            int at = path.indexOf(PREFIX);
            if (at < 0) {
                reply = envelope(404, "接口不存在", null);
            } else if (!"POST".equals(ex.getRequestMethod())) {
                reply = envelope(405, "请使用POST请求", null);
            } else {
                Map<String, String> params = parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                String action = path.substring(at + PREFIX.length()).replaceAll("/+$", "");
                if (!sign(params).equals(params.get("sign"))) {
                    reply = envelope(403, "签名错误", null);
                } else {
                    try {
                        JsonElement data;
                        synchronized (lock) {
                            base = requestBase;
                            expireOrders();
                            data = dispatch(action, params);
                        }
                        reply = envelope(200, "操作成功", data);
                    } catch (ApiError e) {
                        reply = envelope(e.code, e.getMessage(), null);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        reply = envelope(500, "服务器繁忙，请稍后重试", null);
                    }
                }
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    private static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject m = new JsonObject();
        m.addProperty("str", msg);
        m.addProperty("dialog", "");
        JsonObject env = new JsonObject();
        env.addProperty("code", code);
        env.add("msg", m);
        env.addProperty("timestamp", (int) now());
        env.add("data", data == null ? JsonNull.INSTANCE : data);
        return env;
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> p = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            p.put(k, v);
        }
        return p;
    }

    /** The app's sign: MD5 of "k=v&...&key=SIGN_KEY" over non-empty params sorted by key, upper-case hex. */
    static String sign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (e.getKey().equals("sign") || e.getValue() == null || e.getValue().isEmpty()) continue;
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        sb.append("key=").append(SIGN_KEY);
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : d) hex.append(String.format("%02X", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The web pay page a recharge of pay type "2" points to: opening it confirms that recharge. */
    private void payPage(HttpExchange ex, String orderId) throws IOException {
        String text;
        int status = 200;
        synchronized (lock) {
            Recharge r = recharges.get(orderId);
            if (r == null || !"2".equals(r.payType)) {
                status = 404;
                text = "订单不存在";
            } else if ("1".equals(r.status)) {
                text = "订单已支付";
            } else {
                creditRecharge(r);
                text = "支付成功，已充值 ¥" + money(r.amount);
            }
        }
        send(ex, status, "text/html; charset=utf-8", "<html><body><h3>" + text + "</h3></body></html>");
    }

    // ---------------------------------------------------------------- dispatch

    private JsonElement dispatch(String action, Map<String, String> p) {
        switch (action) {
            case "login/sendVaild": return loginSendCode(p);
            case "login/login": return login(p);
            case "user/getInfo": return userInfo(auth(p));
            case "user/upMyName": return upMyName(auth(p), p);
            case "user/addUserCard": return addUserCard(auth(p), p);
            case "Payeasenet/getCardInfo": return cardInfo(auth(p));
            case "safe/getUserGoodListList": return userGoodListList(auth(p), p);
            case "safe/getMyGoodList": return myGoodList(auth(p), p);
            case "user/getMyGoodInfo": return myGoodInfo(auth(p), p);
            case "user/getMyGoodCerInfo": return myGoodCerInfo(auth(p), p);
            case "user/getMyBoxGoodList": return myBoxList(auth(p), p);
            case "user/openBoxGood": return openBox(auth(p), p);
            case "goodlist/getGoodSkuTagList": return tagList();
            case "goodlist/getGoodListList": return goodListList(p);
            case "goodlist/getKeyWordList": return keyWordList(p);
            case "saleorder/getSaleingList": return saleingList(p);
            case "saleorder/getSaleInfo": return saleInfo(p);
            case "safe/getBuyKnow": return know("buy_out_txt_list", "buy");
            case "safe/getSafeKnow": return know("safe_out_txt_list", "consign");
            case "saleorder/addMarketOrder": return addMarketOrder(auth(p), p);
            case "saleorder/getMySaleingList": return mySaleingList(auth(p), p);
            case "saleorder/delSaleOrder": return delSaleOrder(auth(p), p);
            case "buyorder/addBuyOrder": return addBuyOrder(auth(p), p);
            case "Buypay/getBuyOrderInfo": return buyOrderInfo(auth(p), p);
            case "Buypay/payBuyOrder": return payBuyOrder(auth(p), p);
            case "buyorder/cancelBuyOrder": return cancelBuyOrder(auth(p), p);
            case "buyorder/getBuyOrderList": return buyOrderList(auth(p), p);
            case "buyorder/getSaleOrderList": return saleOrderList(auth(p), p);
            case "safe/sendVaild": return payPwdSendCode(auth(p));
            case "safe/savePayPwd": return savePayPwd(auth(p), p);
            case "safe/getPayPwdCount": return payPwdCount(auth(p));
            case "safe/checkPayPwd": return checkPayPwd(auth(p), p);
            case "Payeasenet/getAccountCashInfo": return accountCashInfo(auth(p));
            case "Payeasenet/getAccountCashLogList": return cashLogList(auth(p), p);
            case "Payeasenet/addPayeasenetOrder": return addRecharge(auth(p), p);
            case "Payeasenet/payPayeasenetOrder": return payRecharge(auth(p), p);
            case "Payeasenet/surePayeasenetOrder": return sureRecharge(auth(p), p);
            case "Payeasenet/addCashOut": return addCashOut(auth(p), p);
            case "Payeasenet/getBankList": return bankList();
            case "Payeasenet/addUserBankLog": return addUserBankLog(auth(p), p);
            case "Payeasenet/addUserBank": return addUserBank(auth(p), p);
            case "Payeasenet/getUserBankInfo": return userBankInfo(auth(p));
            case "Payeasenet/delUserBank": return delUserBank(auth(p));
            case "system/addFeedback": return addFeedback(auth(p), p);
            default: throw new ApiError(404, "接口不存在");
        }
    }

    // ---------------------------------------------------------------- login and profile

    private JsonElement loginSendCode(Map<String, String> p) {
        String phone = need(p, "user_tel", "请输入手机号码");
        if (!phone.matches("1\\d{10}")) throw bad("请输入正确的手机号码");
        sendCode(phone, "login|" + phone);
        return new JsonObject();
    }

    private JsonElement login(Map<String, String> p) {
        String phone = need(p, "user_tel", "请输入手机号码");
        String code = need(p, "code", "请输入验证码");
        if (!takeCode("login|" + phone, code)) throw bad("验证码错误");
        User u = users.values().stream().filter(x -> phone.equals(x.phone)).findFirst().orElse(null);
        if (u == null) {
            u = new User();
            u.id = nextId("U");
            u.phone = phone;
            u.name = "用户" + phone.substring(phone.length() - 4);
            u.avatar = "/img/avatar_default.png";
            users.put(u.id, u);
        }
        String token = hex(16);
        tokens.put(token, u.id);
        return json("user_token", token);
    }

    private JsonElement userInfo(User u) {
        return json("user_head_img", img(u.avatar), "user_name", u.name, "user_tel", u.phone,
                "user_card_status", verified(u) ? "1" : "0");
    }

    private JsonElement upMyName(User u, Map<String, String> p) {
        String name = need(p, "user_name", "请输入昵称");
        if (name.length() > 20) throw bad("昵称不能超过20个字");
        u.name = name;
        return new JsonObject();
    }

    private JsonElement addUserCard(User u, Map<String, String> p) {
        String name = need(p, "real_name", "请输入正确的信息");
        String card = need(p, "real_card", "请输入正确的信息");
        if (!card.matches("\\d{17}[\\dXx]")) throw bad("身份证号码格式错误");
        if (verified(u)) throw bad("已完成实名认证");
        u.realName = name;
        u.realCard = card.toUpperCase();
        return new JsonObject();
    }

    private JsonElement cardInfo(User u) {
        return json("real_name", u.realName, "real_card", u.realCard, "user_card_status", verified(u) ? "1" : "0");
    }

    // ---------------------------------------------------------------- owned items and boxes

    private JsonElement userGoodListList(User u, Map<String, String> p) {
        boolean onlyFree = goodType(p);
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Item it : ownedItems(u, "", onlyFree)) counts.merge(it.sku, 1, Integer::sum);
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, Integer> e : page(new ArrayList<>(counts.entrySet()), p)) {
            Sku k = skus.get(e.getKey());
            rows.add(json("good_sku_id_no", k.id, "good_sku_name", k.name, "good_sku_img", img(k.img),
                    "good_sku_count", e.getValue()));
        }
        return rows;
    }

    private JsonElement myGoodList(User u, Map<String, String> p) {
        boolean onlyFree = goodType(p);
        JsonArray rows = new JsonArray();
        for (Item it : page(ownedItems(u, p.getOrDefault("good_sku_id_no", ""), onlyFree), p)) {
            Sku k = skus.get(it.sku);
            rows.add(json("user_good_id_no", it.id, "user_good_status", it.listing == null ? "0" : "1",
                    "good_sku_id_no", k.id, "good_sku_name", k.name, "good_sku_img", img(k.img),
                    "good_sku_count", it.serial, "total_count", k.total, "good_sku_count_show", countShow(it)));
        }
        return rows;
    }

    private JsonElement myGoodInfo(User u, Map<String, String> p) {
        Item it = ownItem(u, p);
        Sku k = skus.get(it.sku);
        return json("user_good_id_no", it.id, "good_sku_id_no", k.id, "good_sku_name", k.name,
                "good_sku_img", img(k.img), "good_sku_max_img", img(k.maxImg),
                "good_sku_count", it.serial, "total_count", k.total, "good_sku_count_show", countShow(it),
                "good_sku_number", it.cert, "good_sku_hash", it.hash, "good_sku_contract_address", it.address,
                "user_name", u.name, "createtime", fmt(it.at), "user_good_status", it.listing == null ? "0" : "1",
                "author_info", json("author_name", k.author, "author_img", img(k.authorImg)));
    }

    private JsonElement myGoodCerInfo(User u, Map<String, String> p) {
        Item it = ownItem(u, p);
        Sku k = skus.get(it.sku);
        User minter = users.get(it.minter);
        User trader = it.tradeUser == null ? null : users.get(it.tradeUser);
        return json("user_good_id_no", it.id, "good_sku_name", k.name, "good_sku_img", img(k.img),
                "user_name", u.name, "good_sku_number", it.cert, "good_sku_hash", it.hash,
                "good_sku_contract_address", it.address, "good_sku_count_show", countShow(it),
                "author_info", json("create_name", k.creator, "author_name", k.author, "author_img", img(k.authorImg)),
                "trade_info", json("user_name", trader == null ? "" : trader.name, "createtime", trader == null ? "" : fmt(it.tradeAt)),
                "up_info", json("user_name", minter == null ? "" : minter.name, "createtime", fmt(it.mintAt)));
    }

    private JsonElement myBoxList(User u, Map<String, String> p) {
        List<UserBox> mine = new ArrayList<>();
        for (UserBox b : userBoxes.values()) if (b.owner.equals(u.id)) mine.add(b);
        JsonArray rows = new JsonArray();
        for (UserBox b : page(mine, p)) {
            JsonObject box = boxes.get(b.box);
            rows.add(json("user_box_good_id_no", b.id, "good_sku_name", str(box, "name"),
                    "good_sku_img", img(str(box, "img")), "status", "1"));
        }
        return rows;
    }

    private JsonElement openBox(User u, Map<String, String> p) {
        String id = need(p, "user_box_good_id_no", "请选择盲盒");
        UserBox b = userBoxes.get(id);
        if (b == null || !b.owner.equals(u.id)) throw bad("盲盒不存在");
        List<Sku> left = new ArrayList<>();
        for (JsonElement e : boxes.get(b.box).getAsJsonArray("pool")) {
            Sku k = skus.get(e.getAsString());
            if (lastSerial(k.id) < k.total) left.add(k);
        }
        if (left.isEmpty()) throw bad("盲盒藏品已发完");
        Sku k = left.get(random.nextInt(left.size()));
        userBoxes.remove(id);
        Item it = new Item();
        it.id = nextId("UG");
        it.sku = k.id;
        it.owner = it.minter = u.id;
        it.serial = lastSerial(k.id) + 1;
        it.hash = "0x" + hex(32);
        it.address = "0x" + hex(20);
        it.cert = String.format("%s-%04d", k.code, it.serial);
        it.at = it.mintAt = now();
        items.put(it.id, it);
        return json("user_good_id_no", it.id, "good_sku_id_no", k.id, "good_sku_name", k.name,
                "good_sku_img", img(k.img), "good_sku_count_show", countShow(it));
    }

    // ---------------------------------------------------------------- market

    private JsonElement tagList() {
        JsonArray rows = new JsonArray();
        tagNames.forEach((id, name) -> rows.add(json("good_tag_id_no", id, "good_tag_name", name)));
        return rows;
    }

    private JsonElement goodListList(Map<String, String> p) {
        String tag = need(p, "good_tag_id_no", "请选择分类");
        if (!tagNames.containsKey(tag)) throw bad("分类不存在");
        JsonArray rows = new JsonArray();
        for (JsonElement e : goodLists) {
            if (!tag.equals(str(e, "tag"))) continue;
            rows.add(json("good_list_id_no", str(e, "id"), "good_list_name", str(e, "name"),
                    "good_list_img", img(str(e, "img")), "good_sku_id_no", str(e, "sku")));
        }
        return rows;
    }

    private JsonElement keyWordList(Map<String, String> p) {
        String word = need(p, "key_word", "请输入搜索内容").toLowerCase();
        JsonArray rows = new JsonArray();
        for (Sku k : skus.values())
            if (k.name.toLowerCase().contains(word)) rows.add(json("good_sku_id_no", k.id, "good_sku_name", k.name));
        return rows;
    }

    private JsonElement saleingList(Map<String, String> p) {
        String sku = p.getOrDefault("good_sku_id_no", "");
        if (!sku.isEmpty() && !skus.containsKey(sku)) throw bad("藏品不存在");
        String sort = p.getOrDefault("sort_type", "");
        if (!sort.isEmpty() && !sort.equals("0") && !sort.equals("4")) throw bad("排序方式错误");
        List<Listing> rows = new ArrayList<>();
        for (Listing l : listings.values())
            if (l.status.equals("0") && (sku.isEmpty() || sku.equals(items.get(l.item).sku))) rows.add(l);
        Comparator<Listing> newest = Comparator.comparingLong((Listing l) -> l.at).reversed();
        rows.sort(sort.equals("4") ? Comparator.comparing((Listing l) -> l.price).thenComparing(newest) : newest);
        JsonArray out = new JsonArray();
        for (Listing l : page(rows, p)) out.add(listingRow(l));
        return out;
    }

    private JsonObject listingRow(Listing l) {
        Item it = items.get(l.item);
        Sku k = skus.get(it.sku);
        return json("market_order_id_no", l.id, "market_order_status", l.status, "good_price", money(l.price),
                "good_sku_id_no", k.id, "good_sku_name", k.name, "good_sku_img", img(k.img),
                "good_sku_count", it.serial, "total_count", k.total, "good_sku_count_show", countShow(it),
                "good_tag_name", tagNames.getOrDefault(k.tag, ""));
    }

    private JsonElement saleInfo(Map<String, String> p) {
        Listing l = listings.get(need(p, "market_order_id_no", "请选择商品"));
        if (l == null) throw bad("商品不存在");
        Item it = items.get(l.item);
        Sku k = skus.get(it.sku);
        User seller = users.get(l.seller);
        JsonObject row = listingRow(l);
        row.addProperty("good_sku_price", money(l.price));
        row.addProperty("good_sku_info_img", img(k.infoImg));
        row.addProperty("good_sku_hash", it.hash);
        row.addProperty("good_sku_contract_address", it.address);
        row.add("have_user_info", json("user_name", seller.name, "user_head_img", img(seller.avatar)));
        row.add("author_info", json("author_name", k.author, "author_img", img(k.authorImg)));
        return row;
    }

    private JsonElement know(String listName, String noteKey) {
        JsonArray list = new JsonArray();
        int i = 1;
        for (JsonElement e : notes.getAsJsonArray(noteKey)) list.add(json("id", i++, "name", e.getAsString()));
        JsonObject d = new JsonObject();
        d.add(listName, list);
        d.addProperty("copy_rate", copyRate.toPlainString());
        d.addProperty("service_rate", serviceRate.toPlainString());
        return d;
    }

    // ---------------------------------------------------------------- consign

    private JsonElement addMarketOrder(User u, Map<String, String> p) {
        String itemId = need(p, "user_good_id_no", "请选择藏品");
        String priceText = need(p, "good_price", "请输入寄售金额");
        String pwd = need(p, "pay_pwd", "请输入安全密码");
        Item it = items.get(itemId);
        if (it == null || !it.owner.equals(u.id)) throw bad("藏品不存在");
        if (it.listing != null) throw bad("该藏品已在寄售中");
        BigDecimal price = amount(priceText, "请输入正确的寄售金额");
        if (price.compareTo(new BigDecimal("100000")) > 0) throw bad("请输入小于100000元金额");
        requirePayPwd(u, pwd);
        Listing l = new Listing();
        l.id = nextId("MO");
        l.item = it.id;
        l.seller = u.id;
        l.price = price;
        l.at = now();
        listings.put(l.id, l);
        it.listing = l.id;
        return json("market_order_id_no", l.id);
    }

    private JsonElement mySaleingList(User u, Map<String, String> p) {
        List<Listing> mine = new ArrayList<>();
        for (Listing l : listings.values())
            if (l.seller.equals(u.id) && (l.status.equals("0") || l.status.equals("3"))) mine.add(l);
        mine.sort(Comparator.comparingLong((Listing l) -> l.at).reversed());
        JsonArray rows = new JsonArray();
        for (Listing l : page(mine, p)) rows.add(listingRow(l));
        return rows;
    }

    private JsonElement delSaleOrder(User u, Map<String, String> p) {
        Listing l = listings.get(need(p, "market_order_id_no", "请选择商品"));
        if (l == null || !l.seller.equals(u.id)) throw bad("商品不存在");
        if (l.status.equals("3")) throw bad("该藏品正在支付中，暂不能下架");
        if (!l.status.equals("0")) throw bad("该藏品已不在寄售中");
        l.status = "2";
        items.get(l.item).listing = null;
        return new JsonObject();
    }

    // ---------------------------------------------------------------- buy orders

    private JsonElement addBuyOrder(User u, Map<String, String> p) {
        Listing l = listings.get(need(p, "market_order_id_no", "请选择商品"));
        if (l == null) throw bad("商品不存在");
        if (l.seller.equals(u.id)) throw bad("不能购买自己寄售的藏品");
        if (l.status.equals("3")) throw bad("该藏品正在被他人支付");
        if (!l.status.equals("0")) throw bad("该藏品已售出或下架");
        Order o = new Order();
        o.id = nextId("BO");
        o.number = "MB" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + seq;
        o.listing = l.id;
        o.item = l.item;
        o.buyer = u.id;
        o.seller = l.seller;
        o.price = l.price;
        o.at = now();
        o.deadline = o.at + payWindowSeconds;
        orders.put(o.id, o);
        l.status = "3";
        return json("market_buy_order_id_no", o.id, "market_buy_order_number", o.number,
                "market_buy_order_price", money(o.price), "is_show_ios_pay", "0",
                "pay_time", o.deadline, "now_time", now());
    }

    private Order ownOrder(User u, Map<String, String> p) {
        Order o = orders.get(need(p, "market_buy_order_id_no", "请选择订单"));
        if (o == null || !o.buyer.equals(u.id)) throw bad("订单不存在");
        return o;
    }

    private JsonElement buyOrderInfo(User u, Map<String, String> p) {
        Order o = ownOrder(u, p);
        Item it = items.get(o.item);
        Sku k = skus.get(it.sku);
        return json("market_buy_order_id_no", o.id, "market_buy_order_number", o.number,
                "market_buy_order_price", money(o.price), "order_status", o.status,
                "good_sku_name", k.name, "good_sku_img", img(k.img), "good_sku_count", it.serial,
                "total_count", k.total, "good_sku_count_show", countShow(it),
                "pay_time", o.deadline, "now_time", now());
    }

    private JsonElement payBuyOrder(User u, Map<String, String> p) {
        Order o = ownOrder(u, p);
        String pwd = need(p, "pay_pwd", "请输入安全密码");
        if (o.status.equals("1")) throw bad("订单已支付");
        if (!o.status.equals("0")) throw bad("订单已取消或已超时");
        requirePayPwd(u, pwd);
        if (u.balance.compareTo(o.price) < 0) throw bad("余额不足");
        Listing l = listings.get(o.listing);
        Item it = items.get(o.item);
        Sku k = skus.get(it.sku);
        User seller = users.get(o.seller);
        BigDecimal fees = fee(o.price, serviceRate).add(fee(o.price, copyRate));
        BigDecimal income = o.price.subtract(fees).max(BigDecimal.ZERO);
        u.balance = u.balance.subtract(o.price);
        seller.balance = seller.balance.add(income);
        log(u, "1", o.price, "购买藏品 " + k.name);
        log(seller, "0", income, "出售藏品 " + k.name);
        it.owner = u.id;
        it.listing = null;
        it.at = it.tradeAt = now();
        it.tradeUser = u.id;
        l.status = "1";
        o.status = "1";
        o.paidAt = now();
        return new JsonObject();
    }

    private JsonElement cancelBuyOrder(User u, Map<String, String> p) {
        Order o = ownOrder(u, p);
        if (!o.status.equals("0")) throw bad("订单状态已变更，无法取消");
        closeOrder(o);
        return new JsonObject();
    }

    /** Unpaid orders past their deadline expire and give their listing back to the market. */
    private void expireOrders() {
        long now = now();
        for (Order o : orders.values()) if (o.status.equals("0") && now >= o.deadline) closeOrder(o);
    }

    private void closeOrder(Order o) {
        o.status = "3";
        Listing l = listings.get(o.listing);
        if (l.status.equals("3")) l.status = "0";
    }

    private JsonElement buyOrderList(User u, Map<String, String> p) {
        List<Order> mine = new ArrayList<>();
        for (Order o : orders.values()) if (o.buyer.equals(u.id)) mine.add(o);
        mine.sort(Comparator.comparingLong((Order o) -> o.at).reversed());
        JsonArray rows = new JsonArray();
        for (Order o : page(mine, p)) {
            JsonObject row = orderRow(o, o.at);
            row.addProperty("market_buy_order_id_no", o.id);
            row.addProperty("pay_time", String.valueOf(o.deadline));
            row.addProperty("now_time", String.valueOf(now()));
            rows.add(row);
        }
        return rows;
    }

    private JsonElement saleOrderList(User u, Map<String, String> p) {
        List<Order> sold = new ArrayList<>();
        for (Order o : orders.values()) if (o.seller.equals(u.id) && o.status.equals("1")) sold.add(o);
        sold.sort(Comparator.comparingLong((Order o) -> o.paidAt).reversed());
        JsonArray rows = new JsonArray();
        for (Order o : page(sold, p)) rows.add(orderRow(o, o.paidAt));
        return rows;
    }

    private JsonObject orderRow(Order o, long time) {
        Item it = items.get(o.item);
        Sku k = skus.get(it.sku);
        return json("market_order_id_no", o.listing, "order_number", o.number, "order_status", o.status,
                "good_price", money(o.price), "createtime", fmt(time), "good_sku_id_no", k.id,
                "good_sku_name", k.name, "good_sku_img", img(k.img), "good_sku_count", it.serial,
                "total_count", k.total, "good_sku_count_show", countShow(it),
                "good_tag_name", tagNames.getOrDefault(k.tag, ""));
    }

    // ---------------------------------------------------------------- pay password

    private JsonElement payPwdSendCode(User u) {
        sendCode(u.phone, "paypwd|" + u.phone);
        return new JsonObject();
    }

    private JsonElement savePayPwd(User u, Map<String, String> p) {
        String pwd = p.getOrDefault("pay_pwd", "");
        if (!pwd.matches("\\d{6}")) throw bad("请输入6位数字安全密码");
        if (!pwd.equals(p.getOrDefault("pay_pwd1", ""))) throw bad("两次输入的安全密码不一致");
        String code = need(p, "code", "请输入验证码");
        if (!takeCode("paypwd|" + u.phone, code)) throw bad("验证码错误");
        u.payPwd = pwd;
        u.pwdWrong = 0;
        return new JsonObject();
    }

    private JsonElement payPwdCount(User u) {
        return json("is_pay_pwd", u.payPwd == null ? "0" : "1", "pay_pwd_count", triesLeft(u));
    }

    private JsonElement checkPayPwd(User u, Map<String, String> p) {
        String pwd = need(p, "pay_pwd", "请输入安全密码");
        if (u.payPwd == null) return json("is_pass", "2", "pay_pwd_count", triesLeft(u));
        if (triesLeft(u) <= 0) throw bad("今日安全密码错误次数已用完，请明天再试");
        if (!u.payPwd.equals(pwd)) {
            u.pwdWrong++;
            return json("is_pass", "0", "pay_pwd_count", triesLeft(u));
        }
        return json("is_pass", "1", "pay_pwd_count", triesLeft(u));
    }

    private int triesLeft(User u) {
        String today = LocalDate.now().toString();
        if (!today.equals(u.pwdDay)) {
            u.pwdDay = today;
            u.pwdWrong = 0;
        }
        return Math.max(0, PWD_TRIES_PER_DAY - u.pwdWrong);
    }

    /** The password check of consign and pay: same daily tries as safe/checkPayPwd. */
    private void requirePayPwd(User u, String pwd) {
        if (u.payPwd == null) throw bad("请先设置安全密码");
        if (triesLeft(u) <= 0) throw bad("今日安全密码错误次数已用完，请明天再试");
        if (!u.payPwd.equals(pwd)) {
            u.pwdWrong++;
            throw bad("安全密码错误，剩余" + triesLeft(u) + "次");
        }
    }

    // ---------------------------------------------------------------- balance

    private JsonElement accountCashInfo(User u) {
        JsonObject d = json("user_balance_cash", money(u.balance), "user_balance_freeze_cash", money(u.freeze),
                "bank_card", u.bankCard, "bank_name", u.bankCode == null ? "" : bankNames.get(u.bankCode),
                "cash_out_txt_rate", str(notes, "cashOutRate"), "cash_out_txt_time", str(notes, "cashOutTime"));
        d.add("cash_txt_list", noteList("recharge"));
        d.add("cash_out_txt_list", noteList("cashOut"));
        return d;
    }

    private JsonElement cashLogList(User u, Map<String, String> p) {
        String type = p.getOrDefault("balance_cash_type", "");
        if (type.isEmpty()) type = "-1";
        if (!type.matches("-1|0|1")) throw bad("记录类型错误");
        List<CashLog> mine = new ArrayList<>();
        for (CashLog c : cashLogs) if (c.user.equals(u.id) && (type.equals("-1") || type.equals(c.type))) mine.add(c);
        Collections.reverse(mine);
        JsonArray rows = new JsonArray();
        for (CashLog c : page(mine, p))
            rows.add(json("user_cash_payeasenet_log_id_no", c.id, "balance_cash_txt", c.text,
                    "balance_cash", (c.type.equals("0") ? "+" : "-") + money(c.amount),
                    "balance_cash_type", c.type, "createtime", fmt(c.at)));
        return rows;
    }

    private JsonElement addRecharge(User u, Map<String, String> p) {
        BigDecimal amount = amount(need(p, "order_price", "请输入充值金额"), "请输入正确的金额");
        Recharge r = new Recharge();
        r.id = nextId("RC");
        r.user = u.id;
        r.amount = amount;
        r.payType = p.getOrDefault("pay_type", "");
        r.at = now();
        recharges.put(r.id, r);
        return json("user_cash_payeasenet_order_id_no", r.id, "order_price", money(amount));
    }

    private JsonElement payRecharge(User u, Map<String, String> p) {
        Recharge r = ownRecharge(u, need(p, "user_cash_payeasenet_order_id_no", "请选择充值订单"));
        String type = need(p, "pay_type", "请选择支付方式");
        if (!type.equals("1") && !type.equals("2")) throw bad("请选择支付方式");
        r.payType = type;
        r.outTradeNo = nextId("PT");
        if (type.equals("1")) {
            sendCode(u.phone, "recharge|" + r.id);
            return json("order_no", r.id, "out_trade_no", r.outTradeNo, "pay_url", "");
        }
        return json("order_no", r.id, "out_trade_no", r.outTradeNo, "pay_url", base + "/pay/" + r.id);
    }

    private JsonElement sureRecharge(User u, Map<String, String> p) {
        Recharge r = ownRecharge(u, need(p, "order_no", "请选择充值订单"));
        String outTradeNo = p.getOrDefault("out_trade_no", "");
        if (!r.payType.equals("1") || (!outTradeNo.isEmpty() && !outTradeNo.equals(r.outTradeNo))) throw bad("订单信息错误");
        String code = need(p, "bank_tel_code", "请输入验证码");
        if (!takeCode("recharge|" + r.id, code)) throw bad("验证码错误");
        creditRecharge(r);
        return new JsonObject();
    }

    private Recharge ownRecharge(User u, String id) {
        Recharge r = recharges.get(id);
        if (r == null || !r.user.equals(u.id)) throw bad("充值订单不存在");
        if (r.status.equals("1")) throw bad("订单已支付");
        return r;
    }

    private void creditRecharge(Recharge r) {
        User u = users.get(r.user);
        r.status = "1";
        u.balance = u.balance.add(r.amount);
        log(u, "0", r.amount, "账户充值");
    }

    private JsonElement addCashOut(User u, Map<String, String> p) {
        BigDecimal amount = amount(need(p, "cash_out_cash", "请输入正确的提现金额"), "请输入正确的提现金额");
        if (u.bankCard == null) throw bad("请先绑定银行卡");
        if (u.balance.compareTo(amount) < 0) throw bad("余额不足");
        u.balance = u.balance.subtract(amount);
        log(u, "1", amount, "余额提现");
        return new JsonObject();
    }

    private void log(User u, String type, BigDecimal amount, String text) {
        CashLog c = new CashLog();
        c.id = nextId("CL");
        c.user = u.id;
        c.type = type;
        c.amount = amount;
        c.text = text;
        c.at = now();
        cashLogs.add(c);
    }

    // ---------------------------------------------------------------- bank cards

    private JsonElement bankList() {
        JsonArray rows = new JsonArray();
        bankNames.forEach((code, name) -> rows.add(json("bank_name", name, "bank_name_code", code)));
        return rows;
    }

    private JsonElement addUserBankLog(User u, Map<String, String> p) {
        String bank = need(p, "bank_name_code", "请选择银行名称");
        String card = need(p, "bank_card", "请输入银行卡号");
        String tel = need(p, "bank_tel", "请输入银行预留手机号");
        if (!bankNames.containsKey(bank)) throw bad("请选择银行名称");
        if (!card.matches("\\d{12,19}")) throw bad("银行卡号格式错误");
        if (!tel.matches("1\\d{10}")) throw bad("银行预留手机号格式错误");
        if (u.bankCard != null) throw bad("已绑定银行卡，请先解绑");
        BankLog b = new BankLog();
        b.id = nextId("BL");
        b.user = u.id;
        b.bankCode = bank;
        b.card = card;
        b.tel = tel;
        bankLogs.put(b.id, b);
        sendCode(tel, "bank|" + b.id);
        return json("user_bank_log_id_no", b.id);
    }

    private JsonElement addUserBank(User u, Map<String, String> p) {
        BankLog b = bankLogs.get(need(p, "user_bank_log_id_no", "请先获取验证码"));
        if (b == null || !b.user.equals(u.id)) throw bad("请先获取验证码");
        String code = need(p, "bank_tel_code", "请填写验证码");
        if (u.bankCard != null) throw bad("已绑定银行卡，请先解绑");
        if (!takeCode("bank|" + b.id, code)) throw bad("验证码错误");
        bankLogs.remove(b.id);
        u.bankCode = b.bankCode;
        u.bankCard = b.card;
        u.bankTel = b.tel;
        return new JsonObject();
    }

    private JsonElement userBankInfo(User u) {
        return json("is_bank", u.bankCard == null ? "0" : "1", "is_pay_pwd", u.payPwd == null ? "0" : "1",
                "bank_name", u.bankCode == null ? "" : bankNames.get(u.bankCode), "bank_name_code", u.bankCode,
                "bank_card", u.bankCard);
    }

    private JsonElement delUserBank(User u) {
        if (u.bankCard == null) throw bad("未绑定银行卡");
        u.bankCode = u.bankCard = u.bankTel = null;
        return new JsonObject();
    }

    private JsonElement addFeedback(User u, Map<String, String> p) {
        feedbacks.add(new Feedback(u.phone, need(p, "feed_back", "请输入反馈内容"), now()));
        return new JsonObject();
    }

    // ---------------------------------------------------------------- helpers

    private User auth(Map<String, String> p) {
        String token = p.getOrDefault("user_token", "");
        if (token.isEmpty()) throw new ApiError(401, "请先登录");
        String id = tokens.get(token);
        if (id == null) throw new ApiError(401, "登录已失效，请重新登录");
        return users.get(id);
    }

    private void sendCode(String phone, String purpose) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(purpose, new String[]{code, String.valueOf(now() + CODE_TTL_SECONDS)});
        lastCodes.put(phone, code);
        System.out.println("SMS " + phone + " " + code);
    }

    /** True if the code is the one last sent for this purpose and still fresh; a good code is used up. */
    private boolean takeCode(String purpose, String code) {
        String[] c = codes.get(purpose);
        if (c == null || now() > Long.parseLong(c[1]) || !c[0].equals(code)) return false;
        codes.remove(purpose);
        return true;
    }

    private Item ownItem(User u, Map<String, String> p) {
        Item it = items.get(need(p, "user_good_id_no", "请选择藏品"));
        if (it == null || !it.owner.equals(u.id)) throw bad("藏品不存在");
        return it;
    }

    private List<Item> ownedItems(User u, String sku, boolean onlyFree) {
        List<Item> out = new ArrayList<>();
        for (Item it : items.values())
            if (it.owner.equals(u.id) && (sku.isEmpty() || sku.equals(it.sku)) && !(onlyFree && it.listing != null)) out.add(it);
        return out;
    }

    /** good_type "0": everything owned; "1": owned and not on sale (what can be consigned). */
    private static boolean goodType(Map<String, String> p) {
        String t = p.getOrDefault("good_type", "");
        if (!t.equals("0") && !t.equals("1")) throw bad("藏品类型错误");
        return t.equals("1");
    }

    private int lastSerial(String sku) {
        int max = 0;
        for (Item it : items.values()) if (it.sku.equals(sku)) max = Math.max(max, it.serial);
        return max;
    }

    private String countShow(Item it) { return "#" + it.serial + "/" + skus.get(it.sku).total; }

    private JsonArray noteList(String key) {
        JsonArray list = new JsonArray();
        int i = 1;
        for (JsonElement e : notes.getAsJsonArray(key)) list.add(json("id", i++, "name", e.getAsString()));
        return list;
    }

    /** Pages start at 0, as the app sends them; PAGE_SIZE rows each. */
    private static <T> List<T> page(List<T> all, Map<String, String> p) {
        String text = p.getOrDefault("page", "");
        int page;
        try {
            page = text.isEmpty() ? 0 : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            throw bad("分页参数错误");
        }
        if (page < 0) throw bad("分页参数错误");
        long from = (long) page * PAGE_SIZE;
        if (from >= all.size()) return List.of();
        return all.subList((int) from, (int) Math.min(all.size(), from + PAGE_SIZE));
    }

    private static BigDecimal amount(String text, String msg) {
        BigDecimal v;
        try {
            v = new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            throw bad(msg);
        }
        if (v.signum() <= 0 || v.stripTrailingZeros().scale() > 2 || v.compareTo(new BigDecimal("1000000")) > 0) throw bad(msg);
        return v.setScale(2, RoundingMode.UNNECESSARY);
    }

    /** Same rounding the app shows on the consign screen: price * rate / 100, 2 places, rounded up. */
    private static BigDecimal fee(BigDecimal price, BigDecimal rate) {
        return price.multiply(rate).divide(new BigDecimal(100), 2, RoundingMode.UP);
    }

    private static String money(BigDecimal v) { return v.setScale(2, RoundingMode.HALF_UP).toPlainString(); }

    private static boolean verified(User u) { return u.realName != null && u.realCard != null; }

    private String img(String path) { return path != null && path.startsWith("/") ? base + path : path; }

    private static String need(Map<String, String> p, String key, String msg) {
        String v = p.get(key);
        if (v == null || v.trim().isEmpty()) throw bad(msg);
        return v.trim();
    }

    private static ApiError bad(String msg) { return new ApiError(400, msg); }

    private String nextId(String prefix) { return prefix + (++seq); }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static String str(JsonElement e, String key) {
        JsonElement v = e.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static JsonObject json(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) j.add((String) kv[i], (JsonElement) v);
            else j.addProperty((String) kv[i], v == null ? "" : String.valueOf(v));
        }
        return j;
    }

    private static long now() { return System.currentTimeMillis() / 1000; }

    private static String fmt(long seconds) {
        return LocalDateTime.ofInstant(Instant.ofEpochSecond(seconds), ZoneId.systemDefault()).format(TIME);
    }

    private static long parseTime(String text) {
        return LocalDateTime.parse(text, TIME).atZone(ZoneId.systemDefault()).toEpochSecond();
    }
}
