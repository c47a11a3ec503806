// Stand-in of the app's shop server (the maker's server can't be had): JDK HTTP server + gson, state in memory.
package stubs.shop;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app sends each request to {@code System.getProperty("shop.server") + "/" + path of its @HttpRequest bean}
 * (GET query or POST form/multipart), and the okhttputils calls to the same server. Every reply is HTTP 200 with
 * {@code {"code","msg","data"}} whose data has the keys of the app's response beans; 590 means "not logged in".
 * State (users, sessions, carts, trades, follows, comments, coupons) lives in memory, seeded from shop-data.json.
 */
public class ShopServer {
    /** The avatar URL the app treats as "no avatar yet" (UserInfoCallback). */
    static final String DEFAULT_AVATAR = "http://static.example/assets/v3/images/member/member_head.jpg";

    // ---------------------------------------------------------------- seed / state classes (gson fills them)
    static class Sku {
        String skuId, goodsId, productId, title, image, colorName = "", edition = "", status = "N", supplyType = "S", recommend = "";
        List<String> images = new ArrayList<>(), labels = new ArrayList<>(), keywords = new ArrayList<>();
        List<List<String>> config = new ArrayList<>();
        BigDecimal price, currentPrice, specialOfferPrice;
        Integer stock;
        int sales, praise, shares;
        long created;

        BigDecimal cur() { return specialOfferPrice != null && specialOfferPrice.signum() > 0 ? specialOfferPrice : currentPrice; }
        boolean listed() { return !labels.isEmpty(); }
    }
    static class GiftItem { String skuId; int num = 1; }
    static class Gift { String collocationId, name, skuId; List<GiftItem> gifts = new ArrayList<>(); }
    static class Colloc { String collocationId, name; BigDecimal discountFee = BigDecimal.ZERO; List<String> skus = new ArrayList<>(); }
    static class Rule { String key, value, title; }
    static class Reduce { String eventId, name; List<String> skus = new ArrayList<>(); List<Rule> rules = new ArrayList<>(); }
    static class Content { String text; List<String> skus = new ArrayList<>(); }
    static class Info {
        int infoId, browseNum, attentionNum, shareNum, periodNum, isTop;
        String infoTitle, infoSubTitle, infoType, infoSign, infoImages, infoSmallImages, infoDetailImages, description, memberName;
        long releaseTime;
        List<Content> contents = new ArrayList<>();
    }
    static class Event {
        int id;
        String kind, eventName, typeCode, typeName, description, eventImages, eventDetailImages;
        List<String> skus = new ArrayList<>(), nskus = new ArrayList<>();
    }
    static class Pic { String imageMD5, target, title; }
    static class Coupon { String id, code, name, useRule, expirationTime, eventId; int bookValue; BigDecimal minAmount = BigDecimal.ZERO; }
    static class UCoupon { String id; Coupon c; boolean used; }
    static class Address { String addressId, memberId, consignee, mobile, province, city, district = "", address, isDefault = "0"; }
    static class User {
        String id, mobile = "", password = "", union, nickName = "", avatar = "";
        int sex = -1;
        BigDecimal giftcardCash = BigDecimal.ZERO;
        LinkedHashSet<String> follows = new LinkedHashSet<>();
        LinkedHashSet<Integer> likes = new LinkedHashSet<>();
        List<String> coupons = new ArrayList<>();
        List<Address> addresses = new ArrayList<>();
        transient List<UCoupon> owned = new ArrayList<>();
        transient List<Line> cart = new ArrayList<>();
        transient String pendingMobile;
    }
    static class Rate { String skuId, nickName, avatar, content, createdStr; int score = 5; List<String> images = new ArrayList<>(); }
    static class Comment { String contentId, nickname, avatar, content, memberId = "0"; long created; int id; }
    /** A cart line; lines of one gift or collocation package share pkg. */
    static class Line { String cartId, skuId, pkg, pkgType, collocationId; int nums, unit = 1; boolean gift; }
    /** A line of a trade. */
    static class OLine {
        String skuId, orderId, title, image, supplyType, saleId = "", giftSkuIds = "";
        int num;
        boolean rated, gift;
        BigDecimal price, retail;
    }
    static class Trade {
        String tradeSn, tradeId, userId, status, payType, payBank = "app", shipCompany = "", shipNo = "", addressId;
        long created, timeout;
        List<OLine> lines = new ArrayList<>();
        transient Address addr;
        transient BigDecimal goods, reduce, first, coupon, giftcard, shipFee, payment;
    }
    static class Version { String versioncode, versionname, size, updateContent, updateBackgroundImage; }
    static class Seed {
        List<Sku> goods; List<Gift> gifts; List<Colloc> collocations; List<Reduce> reduces; List<Info> themes; List<Event> events;
        List<Pic> homePic, homePlatePic; List<Coupon> coupons; List<String> hotWords; List<User> users; List<Rate> rates;
        List<Comment> comments; List<Trade> trades; Map<String, List<String>> logistics; Version version;
    }

    /** A business failure: becomes {"code":code,"msg":msg}. */
    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }
    /** A reply that is not the JSON envelope (images, the APK, pay pages). */
    static class Raw {
        int status = 200; String type; byte[] body;
        Raw(String type, byte[] body) { this.type = type; this.body = body; }
    }
    static class Req {
        String method, path;
        Map<String, String> p = new HashMap<>();
        Map<String, byte[]> files = new LinkedHashMap<>();
        Map<String, String> cookies = new HashMap<>();
        List<String> setCookies = new ArrayList<>();
        User user;

        String s(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }
        int i(String k, int def) { try { return Integer.parseInt(s(k)); } catch (NumberFormatException e) { return def; } }
    }
    interface Handler { Object handle(Req r) throws Exception; }

    // ---------------------------------------------------------------- state
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Sku> goods = new LinkedHashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, List<Line>> guestCarts = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final List<Trade> trades = new ArrayList<>();
    private final List<String[]> feedback = new ArrayList<>();
    private final Random random = new Random();
    private final byte[] placeholder, apk;
    private final Seed d;
    private int seq = 1000;

    public static ShopServer start(int port) throws IOException { return new ShopServer(port); }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port(); }

    public void stop() { http.stop(0); }

    /** The SMS code last issued to a mobile (registration or binding), or null. */
    public synchronized String lastSmsCode(String mobile) { return smsCodes.get(mobile); }

    /** Marks an unpaid trade paid (what the payment provider would report). */
    public synchronized boolean markPaid(String tradeSn) {
        Trade t = trade(tradeSn);
        if (t == null || !"WAIT_BUYER_PAY".equals(t.status)) return false;
        t.status = "WAIT_SELLER_SEND_GOODS";
        return true;
    }

    /** Ends every login session (what the server does when sessions time out). */
    public synchronized void expireSessions() {
        sessions.clear();
    }

    /** Publishes a new app version, offered from then on by the update check (what the maker would do). */
    public synchronized void release(String versioncode, String versionname) {
        d.version.versioncode = versioncode;
        d.version.versionname = versionname;
    }

    /** Ships a paid trade by SF with a first tracking line (what the warehouse would do). */
    public synchronized boolean ship(String tradeSn) {
        Trade t = trade(tradeSn);
        if (t == null || !"WAIT_SELLER_SEND_GOODS".equals(t.status)) return false;
        t.status = "WAIT_BUYER_CONFIRM_GOODS";
        t.shipCompany = "SF";
        t.shipNo = "SF" + (100000000 + nextSeq());
        d.logistics.put(t.shipNo, new ArrayList<>(List.of(fmt("yyyy-MM-dd HH:mm", now()) + " 【仓库】顺丰已收件")));
        return true;
    }

    public static void main(String[] args) throws IOException {
        ShopServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("shop server at " + s.baseUrl());
    }

    private ShopServer(int port) throws IOException {
        d = gson.fromJson(new InputStreamReader(resource("shop-data.json"), StandardCharsets.UTF_8), Seed.class);
        placeholder = resource("placeholder.png").readAllBytes();
        apk = new byte[4096];
        new Random(7).nextBytes(apk);
        System.arraycopy(new byte[]{'P', 'K', 3, 4}, 0, apk, 0, 4);
        load();
        routes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "shop-server"); t.setDaemon(true); return t; }));
        http.start();
    }

    private static InputStream resource(String name) throws IOException {
        InputStream in = ShopServer.class.getResourceAsStream("/" + name);
        if (in != null) return in;
        for (String dir : new String[]{"stubs/resources", "../stubs/resources"}) {
            File f = new File(dir, name);
            if (f.isFile()) return Files.newInputStream(f.toPath());
        }
        throw new IOException("shop server resource not found: " + name);
    }

    private void load() {
        for (Sku s : d.goods) goods.put(s.skuId, s);
        Map<String, Coupon> cat = new HashMap<>();
        for (Coupon c : d.coupons) cat.put(c.id, c);
        for (User u : d.users) {
            users.put(u.id, u);
            seq = Math.max(seq, Integer.parseInt(u.id) + 1);
            for (String cid : u.coupons) own(u, cat.get(cid));
            for (Address a : u.addresses) a.memberId = u.id;
        }
        for (Trade t : d.trades) {
            User u = users.get(t.userId);
            t.tradeId = Integer.toString(nextSeq());
            t.timeout = t.created + 86400;
            t.addr = u.addresses.stream().filter(a -> a.addressId.equals(t.addressId)).findFirst().orElse(null);
            List<Line> ls = new ArrayList<>();
            for (OLine o : t.lines) { Line l = new Line(); l.skuId = o.skuId; l.nums = o.num; ls.add(l); }
            boolean[] rated = new boolean[t.lines.size()];
            for (int i = 0; i < rated.length; i++) rated[i] = t.lines.get(i).rated;
            t.lines = orderLines(ls);
            for (int i = 0; i < rated.length; i++) t.lines.get(i).rated = rated[i];
            price(t, ls, false, null, false, null);
            trades.add(t);
        }
        for (int i = 0; i < d.comments.size(); i++) d.comments.get(i).id = i + 1;
    }

    // ---------------------------------------------------------------- HTTP plumbing
    private void serve(HttpExchange ex) throws IOException {
        Object out;
        Req r = new Req();
        try {
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getRawPath().replaceAll("/+", "/").replaceFirst("^/", "");
            parseForm(ex.getRequestURI().getRawQuery(), r.p);
            byte[] body = ex.getRequestBody().readAllBytes();
            String ct = Optional.ofNullable(ex.getRequestHeaders().getFirst("Content-Type")).orElse("");
            if (ct.startsWith("application/x-www-form-urlencoded")) parseForm(new String(body, StandardCharsets.UTF_8), r.p);
            else if (ct.startsWith("multipart/form-data")) parseMultipart(body, ct, r);
            else if (body.length > 0) r.files.put("body", body);
            for (String h : ex.getRequestHeaders().getOrDefault("Cookie", List.of()))
                for (String c : h.split(";")) {
                    int eq = c.indexOf('=');
                    String k = eq < 0 ? "" : c.substring(0, eq).trim();
                    if (!k.isEmpty() && !k.startsWith("$")) r.cookies.put(k, c.substring(eq + 1).trim().replace("\"", ""));
                }
            Handler h = routes.get(r.path);
            if (h == null) h = prefixRoute(r.path);
            if (h == null) out = new Raw("text/plain; charset=UTF-8", ("no such path: " + r.path).getBytes(StandardCharsets.UTF_8));
            else synchronized (this) {
                r.user = users.get(sessions.get(r.cookies.get("sid")));
                try { out = envelope(200, "成功", h.handle(r)); }
                catch (Fail f) { out = envelope(f.code, f.getMessage(), null); }
            }
            if (h == null) ((Raw) out).status = 404;
        } catch (Exception e) {
            out = envelope(500, "服务器错误: " + e, null);
        }
        Raw raw = out instanceof Raw ? (Raw) out : new Raw("application/json; charset=UTF-8", ((String) out).getBytes(StandardCharsets.UTF_8));
        for (String c : r.setCookies) ex.getResponseHeaders().add("Set-Cookie", c);
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(raw.body); }
    }

    private Object envelope(int code, String msg, Object data) {
        if (data instanceof Raw) return data;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return gson.toJson(m);
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int eq = kv.indexOf('=');
            String k = eq < 0 ? kv : kv.substring(0, eq), v = eq < 0 ? "" : kv.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] b, String ct, Req r) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ct);
        if (!bm.find()) return;
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(b, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') break;
            start += 2;
            int next = indexOf(b, delim, start), hEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || hEnd < 0 || hEnd > next) break;
            String headers = new String(b, start, hEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(b, hEnd + 4, Math.max(hEnd + 4, next - 2));
            Matcher name = Pattern.compile("[;\\s]name=\"([^\"]*)\"").matcher(headers);
            String n = name.find() ? name.group(1) : "part" + r.files.size();
            if (headers.contains("filename=")) r.files.put(n, content);
            else r.p.put(n, new String(content, StandardCharsets.UTF_8));
            pos = next;
        }
    }

    private static int indexOf(byte[] b, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= b.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (b[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }

    private Handler prefixRoute(String path) {
        if (path.startsWith("img/")) return r -> {
            byte[] up = uploads.get(r.path);
            return new Raw("image/png", up != null ? up : placeholder);
        };
        if (path.equals("app/manhattan.apk")) return r -> new Raw("application/vnd.android.package-archive", apk);
        if (path.startsWith("list/") && path.endsWith(".json")) return this::goodsList;
        if (path.startsWith("pay/alipay/")) return this::alipayOrder;
        if (path.startsWith("pay/cmb/")) return this::cmbPage;
        if (path.startsWith("pay/open/")) return r -> html("<p>返回商城</p>");
        return null;
    }

    // ---------------------------------------------------------------- small helpers
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static BigDecimal money(BigDecimal v) { return (v == null ? BigDecimal.ZERO : v).setScale(2, RoundingMode.HALF_UP); }

    static long now() { return System.currentTimeMillis() / 1000; }

    static String fmt(String pattern, long seconds) {
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return f.format(new Date(seconds * 1000));
    }

    static <T> List<T> page(List<T> all, int pageNo, int size) {
        int from = (Math.max(pageNo, 1) - 1) * size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static Raw html(String body) {
        return new Raw("text/html; charset=UTF-8", ("<html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private int nextSeq() { return ++seq; }

    private String img(String rel) {
        if (rel == null || rel.isEmpty()) return "";
        return rel.startsWith("http") ? rel : baseUrl() + "/" + rel;
    }

    private User need(Req r) {
        if (r.user == null) throw new Fail(590, "请先登录");
        return r.user;
    }

    private Sku sku(String id) {
        Sku s = goods.get(id);
        if (s == null) throw new Fail(500, "商品不存在");
        return s;
    }

    private Trade trade(String sn) { return trades.stream().filter(t -> t.tradeSn.equals(sn)).findFirst().orElse(null); }

    private Trade myTrade(Req r, String sn) {
        User u = need(r);
        Trade t = trade(sn);
        if (t == null || !t.userId.equals(u.id)) throw new Fail(500, "订单不存在");
        return t;
    }

    private static boolean mobileOk(String m) { return m.matches("1\\d{10}"); }

    /** Undoes the app's TripleDesUtils.encrypt (3DES, Base64 text) with the key that both sides hold. */
    private static String decrypt(String cipherText) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("manhattan2017smscodekey!".getBytes(StandardCharsets.UTF_8), "DESede"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText)), StandardCharsets.UTF_8);
    }

    private String smsCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        return code;
    }

    private UCoupon own(User u, Coupon c) {
        UCoupon uc = new UCoupon();
        uc.id = "uc" + nextSeq();
        uc.c = c;
        u.owned.add(uc);
        return uc;
    }

    private Reduce reduceOf(String skuId) {
        return d.reduces.stream().filter(e -> e.skus.contains(skuId)).findFirst().orElse(null);
    }

    private Info info(int id) {
        return d.themes.stream().filter(i -> i.infoId == id).findFirst().orElseThrow(() -> new Fail(500, "内容不存在"));
    }

    // ---------------------------------------------------------------- routes
    private void routes() {
        // member
        routes.put("member/sendRegisterCode.json", r -> {
            String mobile = r.s("mobile");
            if (!mobileOk(mobile)) throw new Fail(500, "手机号格式不正确");
            String plain;
            try { plain = decrypt(r.s("sign")); } catch (Exception e) { plain = null; }
            if (!mobile.equals(plain == null ? null : plain.trim())) throw new Fail(500, "请求签名错误");
            if (userByMobile(mobile) != null) throw new Fail(500, "该手机号已注册");
            smsCode(mobile);
            return null;
        });
        routes.put("member/appRegister.json", r -> {
            String mobile = r.s("mobile"), pw = r.s("password");
            if (!mobileOk(mobile)) throw new Fail(500, "手机号格式不正确");
            if (userByMobile(mobile) != null) throw new Fail(500, "该手机号已注册");
            if (!r.s("moblieCaptcha").equals(smsCodes.get(mobile))) throw new Fail(500, "验证码错误");
            if (pw.length() < 6 || pw.length() > 16) throw new Fail(500, "密码长度应为6-16位");
            User u = newUser();
            u.mobile = mobile;
            u.password = pw;
            u.nickName = "用户" + mobile.substring(7);
            smsCodes.remove(mobile);
            return null;
        });
        routes.put("member/appLogin.json", r -> {
            User u = userByMobile(r.s("username"));
            if (u == null || u.password.isEmpty() || !u.password.equals(r.p.get("password")))
                throw new Fail(10764, "用户名或密码错误，请重新输入");
            return login(r, u);
        });
        routes.put("member/appUnionLogin.json", r -> {
            String openid = r.s("openid"), source = r.s("source");
            if (openid.isEmpty() || source.isEmpty()) throw new Fail(500, "授权失败，请重试");
            String key = source + ":" + openid;
            User u = users.values().stream().filter(x -> key.equals(x.union)).findFirst().orElse(null);
            if (u == null) {
                u = newUser();
                u.union = key;
                u.nickName = r.s("nickname").isEmpty() ? source + "用户" : r.s("nickname");
                u.sex = "1".equals(r.s("sex")) || "男".equals(r.s("sex")) || "m".equals(r.s("sex")) ? 1 : "0".equals(r.s("sex")) || "女".equals(r.s("sex")) ? 0 : -1;
            }
            // LoginCallback tells a union login by its empty data (a mobile login carries data)
            login(r, u);
            return null;
        });
        routes.put("member/appLogout.json", r -> {
            sessions.remove(r.cookies.get("sid"));
            r.setCookies.add("sid=; Path=/; Expires=Thu, 01 Jan 1970 00:00:00 GMT");
            return null;
        });
        // profile
        routes.put("my/member.json", r -> {
            User u = need(r);
            List<Trade> mine = trades.stream().filter(t -> t.userId.equals(u.id)).collect(Collectors.toList());
            return m("avatar", avatar(u), "nickName", u.nickName, "mobile", u.mobile, "sex", u.sex,
                    "waitPayCount", mine.stream().filter(t -> t.status.equals("WAIT_BUYER_PAY")).count(),
                    "waitReceiveCount", mine.stream().filter(t -> t.status.matches("WAIT_SELLER_SEND_GOODS|WAIT_BUYER_CONFIRM_GOODS")).count(),
                    "waitRateCount", mine.stream().filter(this::waitRate).count(),
                    "hotAttentionNum", Integer.toString(u.follows.size()),
                    "informationsAttentionNum", Integer.toString(u.likes.size()));
        });
        routes.put("my/appUpdateAccountInfo.json", r -> profile(need(r)));
        routes.put("my/appUpdateNickName.json", r -> {
            User u = need(r);
            String n = r.s("nickName");
            if (n.isEmpty()) throw new Fail(500, "昵称不能为空");
            if (n.length() > 20) throw new Fail(500, "昵称不能超过20个字");
            u.nickName = n;
            return profile(u);
        });
        routes.put("my/appUpdateSex.json", r -> {
            User u = need(r);
            int sex = r.i("sex", -1);
            if (sex != 0 && sex != 1) throw new Fail(500, "性别不正确");
            u.sex = sex;
            return profile(u);
        });
        routes.put("image/avatarUpload.json", r -> {
            User u = need(r);
            byte[] png = r.files.containsKey("swfupload") ? r.files.get("swfupload") : r.files.get("body");
            if (png == null || png.length == 0) throw new Fail(500, "请选择图片");
            u.avatar = "img/avatar/" + u.id + "-" + nextSeq() + ".png";
            uploads.put(u.avatar, png);
            return profile(u);
        });
        routes.put("my/sendMobileBindMsg.json", r -> {
            User u = need(r);
            String mobile = r.s("mobile");
            if (!mobileOk(mobile)) throw new Fail(500, "手机号格式不正确");
            User other = userByMobile(mobile);
            if (other != null && other != u) throw new Fail(500, "该手机号已被其他账号绑定");
            u.pendingMobile = mobile;
            smsCode(mobile);
            return null;
        });
        routes.put("my/validateMobileBindMsg.json", r -> {
            User u = need(r);
            if (u.pendingMobile == null) throw new Fail(500, "请先获取验证码");
            if (!r.s("randCode").equals(smsCodes.get(u.pendingMobile))) throw new Fail(500, "验证码错误");
            u.mobile = u.pendingMobile;
            smsCodes.remove(u.pendingMobile);
            u.pendingMobile = null;
            throw new Fail(200, "绑定成功");
        });
        routes.put("my/feedback.json", r -> {
            String c = r.s("content");
            if (c.isEmpty()) throw new Fail(500, "请填写反馈内容");
            if (c.length() > 255) throw new Fail(500, "反馈内容不能超过255个字");
            feedback.add(new String[]{r.user == null ? "" : r.user.id, r.s("type"), c});
            throw new Fail(200, "感谢您的反馈");
        });
        addressRoutes();
        couponRoutes();
        cartRoutes();
        orderRoutes();
        itemRoutes();
        themeRoutes();
        eventRoutes();
        routes.put("count/count.json", r -> {
            String id = r.s("id");
            if ("G".equals(r.s("type"))) sku(id).shares++;
            else if ("Z".equals(r.s("type"))) { try { info(Integer.parseInt(id)).shareNum++; } catch (NumberFormatException e) { throw new Fail(500, "内容不存在"); } }
            else throw new Fail(500, "统计类型不正确");
            return null;
        });
        routes.put("home/getOldAndroidInfo.json", r -> m("versioncode", d.version.versioncode, "versionname", d.version.versionname,
                "size", d.version.size, "updateContent", d.version.updateContent,
                "updateBackgroundImage", img(d.version.updateBackgroundImage), "downloadurl", baseUrl() + "/app/manhattan.apk"));
    }

    private User userByMobile(String mobile) {
        if (mobile == null || mobile.isEmpty()) return null;
        return users.values().stream().filter(u -> mobile.equals(u.mobile)).findFirst().orElse(null);
    }

    private User newUser() {
        User u = new User();
        u.id = Integer.toString(nextSeq());
        users.put(u.id, u);
        return u;
    }

    private Object login(Req r, User u) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, u.id);
        r.user = u;
        // one session for all the shop's hosts (m., buy., my.), which all come to this server
        r.setCookies.add("sid=" + sid + "; Path=/");
        cartOf(r, false);
        return m("memberId", u.id, "nickName", u.nickName, "mobile", u.mobile);
    }

    private String avatar(User u) { return u.avatar.isEmpty() ? DEFAULT_AVATAR : img(u.avatar); }

    private Object profile(User u) { return m("avatar", avatar(u), "nickName", u.nickName, "mobile", u.mobile, "sex", u.sex); }

    // ---------------------------------------------------------------- addresses and coupons
    private void addressRoutes() {
        routes.put("my/address.json", r -> {
            List<Address> l = new ArrayList<>(need(r).addresses);
            l.sort(Comparator.comparing(a -> !"1".equals(a.isDefault)));
            return l;
        });
        routes.put("my/saveAddress.json", r -> {
            User u = need(r);
            if (r.s("consignee").isEmpty()) throw new Fail(500, "请填写收货人");
            if (!mobileOk(r.s("mobile"))) throw new Fail(500, "手机号格式不正确");
            if (r.s("province").isEmpty() || r.s("city").isEmpty()) throw new Fail(500, "请选择所在地区");
            if (r.s("address").isEmpty()) throw new Fail(500, "请填写详细地址");
            Address a;
            if (r.s("addressId").isEmpty()) {
                a = new Address();
                a.addressId = "a" + nextSeq();
                a.memberId = u.id;
                u.addresses.add(a);
            } else {
                a = u.addresses.stream().filter(x -> x.addressId.equals(r.s("addressId"))).findFirst()
                        .orElseThrow(() -> new Fail(500, "地址不存在"));
            }
            a.consignee = r.s("consignee");
            a.mobile = r.s("mobile");
            a.province = r.s("province");
            a.city = r.s("city");
            a.district = r.s("district");
            a.address = r.s("address");
            a.isDefault = "1".equals(r.s("isDefault")) ? "1" : "0";
            if ("1".equals(a.isDefault)) for (Address x : u.addresses) if (x != a) x.isDefault = "0";
            fixDefault(u);
            return a;
        });
        routes.put("my/deleteAddress.json", r -> {
            User u = need(r);
            if (!u.addresses.removeIf(a -> a.addressId.equals(r.s("addressId")))) throw new Fail(500, "地址不存在");
            fixDefault(u);
            return null;
        });
    }

    private static void fixDefault(User u) {
        if (!u.addresses.isEmpty() && u.addresses.stream().noneMatch(a -> "1".equals(a.isDefault))) u.addresses.get(0).isDefault = "1";
    }

    private void couponRoutes() {
        routes.put("my/appCoupons.json", r -> need(r).owned.stream().filter(c -> !c.used).map(this::couponJson).collect(Collectors.toList()));
        routes.put("my/activateCoupon.json", r -> {
            User u = need(r);
            Coupon c = d.coupons.stream().filter(x -> x.code.equalsIgnoreCase(r.s("code"))).findFirst()
                    .orElseThrow(() -> new Fail(500, "券码无效"));
            if (u.owned.stream().anyMatch(x -> x.c == c)) throw new Fail(500, "该券已激活");
            return couponJson(own(u, c));
        });
    }

    private Object couponJson(UCoupon uc) {
        return m("id", uc.id, "code", uc.c.code, "name", uc.c.name, "useRule", uc.c.useRule, "expirationTime", uc.c.expirationTime,
                "bookValue", uc.c.bookValue, "eventId", uc.c.eventId);
    }

    // ---------------------------------------------------------------- cart
    /** The cart of the session's user (merging a guest cart named by a track_id cookie) or of the guest. */
    private List<Line> cartOf(Req r, boolean create) {
        String track = r.cookies.get("track_id");
        if (r.user != null) {
            List<Line> guest = track == null ? null : guestCarts.remove(track);
            if (guest != null) for (Line l : guest) {
                Line same = l.pkg == null ? plainLine(r.user.cart, l.skuId) : null;
                if (same != null) same.nums += l.nums; else r.user.cart.add(l);
            }
            return r.user.cart;
        }
        if (track != null && guestCarts.containsKey(track)) return guestCarts.get(track);
        if (!create) return new ArrayList<>();
        track = "tk" + nextSeq() + random.nextInt(1000);
        guestCarts.put(track, new ArrayList<>());
        r.cookies.put("track_id", track);
        r.setCookies.add("track_id=" + track + "; Path=/");
        return guestCarts.get(track);
    }

    private static Line plainLine(List<Line> cart, String skuId) {
        return cart.stream().filter(l -> l.pkg == null && l.skuId.equals(skuId)).findFirst().orElse(null);
    }

    private Line newLine(List<Line> cart, String skuId, int nums, String pkg, String type, String collocationId) {
        Line l = new Line();
        l.cartId = Integer.toString(nextSeq());
        l.skuId = skuId;
        l.nums = nums;
        l.pkg = pkg;
        l.pkgType = type;
        l.collocationId = collocationId;
        cart.add(l);
        return l;
    }

    private void cartRoutes() {
        routes.put("buy/addSpecailCart.json", r -> {
            int q = r.i("quantity", 0);
            Sku s = sku(r.s("skuId"));
            if (q < 1) throw new Fail(500, "购买数量不正确");
            if ("S".equals(s.status) || (s.stock != null && s.stock == 0)) throw new Fail(500, "商品已售罄");
            List<Line> cart = cartOf(r, true);
            String cid = r.s("collocationId"), skus = r.s("collocationSkuIds");
            Line main;
            if (!cid.isEmpty() && !skus.isEmpty()) {
                Colloc c = d.collocations.stream().filter(x -> x.collocationId.equals(cid)).findFirst()
                        .orElseThrow(() -> new Fail(500, "套餐不存在"));
                if (!new HashSet<>(Arrays.asList(skus.split(","))).equals(new HashSet<>(c.skus)) || !c.skus.contains(s.skuId))
                    throw new Fail(500, "套餐商品不匹配");
                List<Line> pkg = cart.stream().filter(l -> "C".equals(l.pkgType) && cid.equals(l.collocationId)).collect(Collectors.toList());
                if (pkg.isEmpty()) {
                    String key = "p" + nextSeq();
                    for (String id : c.skus) newLine(cart, id, q, key, "C", cid);
                } else pkg.forEach(l -> l.nums += q);
                main = cart.stream().filter(l -> "C".equals(l.pkgType) && cid.equals(l.collocationId) && l.skuId.equals(s.skuId)).findFirst().get();
            } else if (!cid.isEmpty()) {
                Gift g = d.gifts.stream().filter(x -> x.collocationId.equals(cid) && x.skuId.equals(s.skuId)).findFirst()
                        .orElseThrow(() -> new Fail(500, "赠品活动已结束"));
                main = cart.stream().filter(l -> "G".equals(l.pkgType) && cid.equals(l.collocationId) && !l.gift).findFirst().orElse(null);
                if (main == null) {
                    String key = "p" + nextSeq();
                    main = newLine(cart, s.skuId, q, key, "G", cid);
                    for (GiftItem gi : g.gifts) {
                        Line l = newLine(cart, gi.skuId, q * gi.num, key, "G", cid);
                        l.gift = true;
                        l.unit = gi.num;
                    }
                } else {
                    String key = main.pkg;
                    cart.stream().filter(l -> key.equals(l.pkg)).forEach(l -> l.nums += q * l.unit);
                }
            } else {
                main = plainLine(cart, s.skuId);
                if (main == null) main = newLine(cart, s.skuId, q, null, null, null);
                else main.nums += q;
            }
            return m("wholesalePrice", money(s.cur()), "num", Integer.toString(main.nums),
                    "trackId", r.user == null ? r.cookies.get("track_id") : null, "cartId", main.cartId);
        });
        routes.put("cart/list.json", r -> cartJson(cartOf(r, false)));
        routes.put("cart/count.json", r -> m("count", cartOf(r, false).stream().filter(l -> !l.gift).mapToInt(l -> l.nums).sum()));
        routes.put("cart/changeNum.json", r -> {
            int n = r.i("nums", 0);
            if (n < 1) throw new Fail(500, "数量不能小于1");
            List<Line> cart = cartOf(r, false);
            for (String id : r.s("cartIds").split(",")) {
                Line l = cart.stream().filter(x -> x.cartId.equals(id.trim())).findFirst()
                        .orElseThrow(() -> new Fail(500, "购物车商品不存在"));
                Sku s = sku(l.skuId);
                if (!l.gift && s.stock != null && n > s.stock) throw new Fail(500, "库存不足");
                l.nums = l.gift ? n * l.unit : n;
            }
            return null;
        });
        routes.put("cart/delete.json", r -> {
            List<Line> cart = cartOf(r, false);
            boolean any = false;
            for (String id : r.s("cartIds").split(",")) {
                Line l = cart.stream().filter(x -> x.cartId.equals(id.trim())).findFirst().orElse(null);
                if (l == null) continue;
                any = true;
                if (l.pkg == null) cart.remove(l); else cart.removeIf(x -> l.pkg.equals(x.pkg));
            }
            if (!any) throw new Fail(500, "商品已不在购物车中");
            throw new Fail(200, "删除成功");
        });
    }

    /** Unit price of a line as charged: gifts are free; the first line of a collocation carries its discount. */
    private BigDecimal unitPrice(Line l, List<Line> all) {
        if (l.gift) return money(null);
        BigDecimal p = sku(l.skuId).cur();
        if ("C".equals(l.pkgType) && all.stream().filter(x -> l.pkg.equals(x.pkg)).findFirst().get() == l) {
            Colloc c = d.collocations.stream().filter(x -> x.collocationId.equals(l.collocationId)).findFirst().orElse(null);
            if (c != null) p = p.subtract(c.discountFee).max(BigDecimal.ZERO);
        }
        return money(p);
    }

    /** Goods total and full-reduce saving of some lines. */
    private BigDecimal[] goodsAndReduce(List<Line> ls) {
        BigDecimal goodsFee = BigDecimal.ZERO, reduce = BigDecimal.ZERO;
        Map<Reduce, BigDecimal> byEvent = new LinkedHashMap<>();
        for (Line l : ls) {
            BigDecimal amount = unitPrice(l, ls).multiply(BigDecimal.valueOf(l.nums));
            goodsFee = goodsFee.add(amount);
            Reduce e = l.gift || "C".equals(l.pkgType) ? null : reduceOf(l.skuId);
            if (e != null) byEvent.merge(e, amount, BigDecimal::add);
        }
        for (Map.Entry<Reduce, BigDecimal> e : byEvent.entrySet()) {
            BigDecimal best = BigDecimal.ZERO;
            for (Rule rule : e.getKey().rules)
                if (e.getValue().compareTo(new BigDecimal(rule.key)) >= 0) best = best.max(new BigDecimal(rule.value));
            reduce = reduce.add(best);
        }
        return new BigDecimal[]{money(goodsFee), money(reduce)};
    }

    private Map<String, Object> itemJson(Line l, List<Line> all) {
        Sku s = sku(l.skuId);
        Reduce e = l.gift || l.pkg != null && "C".equals(l.pkgType) ? null : reduceOf(l.skuId);
        return m("cartId", l.cartId, "skuId", l.skuId, "title", s.title, "image", img(s.image), "okPrice", money(s.price),
                "specailOfferPrice", unitPrice(l, all), "nums", l.nums, "isChecked", true, "isFlag", false, "valid", "1",
                "supplyType", s.supplyType, "skuStatus", s.status, "reduceId", e == null ? null : e.eventId,
                "reduceRules", e == null ? null : e.rules);
    }

    private List<Object> packages(List<Line> cart, String type) {
        Map<String, List<Line>> pk = new LinkedHashMap<>();
        for (Line l : cart) if (type.equals(l.pkgType)) pk.computeIfAbsent(l.pkg, k -> new ArrayList<>()).add(l);
        List<Object> out = new ArrayList<>();
        for (List<Line> ls : pk.values()) {
            String cid = ls.get(0).collocationId;
            String name = "C".equals(type)
                    ? d.collocations.stream().filter(c -> c.collocationId.equals(cid)).map(c -> c.name).findFirst().orElse("")
                    : d.gifts.stream().filter(g -> g.collocationId.equals(cid)).map(g -> g.name).findFirst().orElse("");
            BigDecimal old = BigDecimal.ZERO;
            for (Line l : ls) old = old.add(sku(l.skuId).price.multiply(BigDecimal.valueOf(l.nums)));
            out.add(m("isFlag", false, "isChecked", true, "collcationName", name, "collocationId", cid,
                    "collocationPrice", goodsAndReduce(ls)[0], "collocationOldPrice", money(old), "collocationPackageType", "C".equals(type) ? "1" : "0",
                    "itemVoList", ls.stream().map(l -> itemJson(l, cart)).collect(Collectors.toList())));
        }
        return out;
    }

    private Object cartJson(List<Line> cart) {
        List<Object> normal = new ArrayList<>(), reduced = new ArrayList<>();
        List<Line> red = new ArrayList<>();
        for (Line l : cart) {
            if (l.gift || "C".equals(l.pkgType)) continue;
            if (reduceOf(l.skuId) != null) red.add(l);
            else if (l.pkg == null) normal.add(itemJson(l, cart));
        }
        red.sort(Comparator.comparing(l -> reduceOf(l.skuId).eventId));
        for (Line l : red) reduced.add(itemJson(l, cart));
        BigDecimal[] gr = goodsAndReduce(cart);
        BigDecimal old = BigDecimal.ZERO;
        for (Line l : cart) old = old.add(sku(l.skuId).price.multiply(BigDecimal.valueOf(l.nums)));
        return m("appCartItemVos", normal, "appFullReduceVos", reduced, "giftPackageItems", packages(cart, "G"),
                "collocationPackageItems", packages(cart, "C"), "deleteCartItemVos", new ArrayList<>(),
                "totalFee", money(gr[0].subtract(gr[1])), "totalOldFee", money(old), "currentTime", Long.toString(now()));
    }

    // ---------------------------------------------------------------- checkout and trades
    private List<Line> picked(Req r, User u) {
        Set<String> ids = Arrays.stream(r.s("cartId").split(",")).map(String::trim).filter(x -> !x.isEmpty()).collect(Collectors.toSet());
        List<Line> ls = u.cart.stream().filter(l -> ids.contains(l.cartId)).collect(Collectors.toList());
        if (ls.isEmpty()) throw new Fail(500, "请选择要结算的商品");
        return ls;
    }

    /** The first order's 10 off from 79 after full reduce, as every goods page tells (GoodsInfoCallback: 首单满79元减10元). */
    private boolean firstOrder(User u, BigDecimal goodsAfterReduce) {
        return goodsAfterReduce.compareTo(new BigDecimal("79")) >= 0 && trades.stream().noneMatch(t -> t.userId.equals(u.id));
    }

    private List<UCoupon> usable(User u, List<Line> ls, BigDecimal goodsAfterReduce) {
        return u.owned.stream().filter(c -> !c.used && goodsAfterReduce.compareTo(c.c.minAmount) >= 0
                && (c.c.eventId == null || ls.stream().anyMatch(l -> { Reduce e = reduceOf(l.skuId); return e != null && e.eventId.equals(c.c.eventId); })))
                .collect(Collectors.toList());
    }

    /** Prices a trade from its cart lines: goods, full reduce, first-order 10, freight, then gift card and coupon. */
    private void price(Trade t, List<Line> ls, boolean first, UCoupon coupon, boolean useCard, User u) {
        BigDecimal[] gr = goodsAndReduce(ls);
        t.goods = gr[0];
        t.reduce = gr[1];
        t.first = first ? new BigDecimal("10.00") : money(null);
        BigDecimal total = gr[0].subtract(gr[1]).subtract(t.first).max(BigDecimal.ZERO);
        t.shipFee = freight(gr[0].subtract(gr[1]));
        BigDecimal pay = total.add(t.shipFee);
        t.giftcard = useCard ? u.giftcardCash.min(pay) : money(null);
        pay = pay.subtract(t.giftcard);
        t.coupon = coupon != null && pay.signum() > 0 ? money(BigDecimal.valueOf(coupon.c.bookValue).min(pay)) : money(null);
        t.payment = money(pay.subtract(t.coupon));
    }

    /** Free from 79, the free-shipping line the app's cart tells (CartActivity.freeShippingThreshold). */
    private static BigDecimal freight(BigDecimal goodsAfterReduce) {
        return goodsAfterReduce.compareTo(new BigDecimal("79")) >= 0 ? money(null) : new BigDecimal("10.00");
    }

    private List<OLine> orderLines(List<Line> ls) {
        List<OLine> out = new ArrayList<>();
        Map<String, String> sale = new HashMap<>();
        for (Line l : ls) {
            Sku s = sku(l.skuId);
            OLine o = new OLine();
            o.orderId = Integer.toString(nextSeq());
            o.skuId = s.skuId;
            o.title = s.title;
            o.image = s.image;
            o.supplyType = s.supplyType;
            o.num = l.nums;
            o.price = unitPrice(l, ls);
            o.retail = money(s.price);
            o.gift = l.gift;
            if ("G".equals(l.pkgType)) {
                o.saleId = sale.computeIfAbsent(l.pkg, k -> "D" + nextSeq());
                o.giftSkuIds = l.gift ? "0" : "";
            }
            out.add(o);
        }
        return out;
    }

    private static final Map<String, String> PAY_TYPES = Map.of("1", "ALI_PAY", "11", "WECHAT_PAY", "13", "CMB_ONE_NET");
    private static final Map<String, String> PAY_NAMES = Map.of("ALI_PAY", "支付宝", "WECHAT_PAY", "微信支付", "CMB_ONE_NET", "招行一网通", "GIFTCARD_PAY", "小强卡");
    private static final Map<String, String> STATUS_NAMES = Map.of("WAIT_BUYER_PAY", "等待买家付款", "WAIT_SELLER_SEND_GOODS", "等待商城发货",
            "WAIT_BUYER_CONFIRM_GOODS", "等待买家确认收货", "TRADE_FINISHED", "交易成功", "TRADE_CLOSED", "交易关闭");

    private boolean waitRate(Trade t) { return "TRADE_FINISHED".equals(t.status) && t.lines.stream().anyMatch(o -> !o.gift && !o.rated); }

    private void orderRoutes() {
        routes.put("buy/order.json", r -> {
            User u = need(r);
            List<Line> ls = picked(r, u);
            BigDecimal[] gr = goodsAndReduce(ls);
            BigDecimal afterReduce = gr[0].subtract(gr[1]);
            boolean first = firstOrder(u, afterReduce);
            BigDecimal total = afterReduce.subtract(first ? BigDecimal.TEN : BigDecimal.ZERO).max(BigDecimal.ZERO);
            fixDefault(u);
            return m("addresseses", u.addresses, "isAppFisrstOrder", first, "reduceTotal", gr[1],
                    "totalPrice", money(total), "payFreight", freight(afterReduce), "giftcardCash", money(u.giftcardCash),
                    "appCartItemVos", ls.stream().map(l -> itemJson(l, ls)).collect(Collectors.toList()),
                    "collocationPackageItems", packages(ls, "C"),
                    "couponsList", usable(u, ls, afterReduce).stream().map(c -> m("id", c.id, "bookValue", c.c.bookValue)).collect(Collectors.toList()));
        });
        routes.put("buy/createTrade.json", r -> {
            User u = need(r);
            List<Line> ls = picked(r, u);
            String payType = PAY_TYPES.get(r.s("payType"));
            if (payType == null) throw new Fail(500, "请选择支付方式");
            Address a = u.addresses.stream().filter(x -> x.addressId.equals(r.s("addressId"))).findFirst()
                    .orElseThrow(() -> new Fail(500, "请先填写收货信息"));
            for (Line l : ls) {
                Sku s = sku(l.skuId);
                if (!l.gift && s.stock != null && s.stock < l.nums) throw new Fail(500, s.title + " 库存不足");
            }
            BigDecimal[] gr = goodsAndReduce(ls);
            BigDecimal afterReduce = gr[0].subtract(gr[1]);
            UCoupon coupon = null;
            if (!r.s("couponId").isEmpty())
                coupon = usable(u, ls, afterReduce).stream().filter(c -> c.id.equals(r.s("couponId"))).findFirst()
                        .orElseThrow(() -> new Fail(500, "优惠券不可用"));
            Trade t = new Trade();
            t.userId = u.id;
            t.created = now();
            t.timeout = t.created + 86400;
            t.tradeId = Integer.toString(nextSeq());
            t.tradeSn = "T" + fmt("yyyyMMdd", t.created) + t.tradeId;
            t.addr = a;
            t.addressId = a.addressId;
            t.payBank = r.s("payBank");
            price(t, ls, firstOrder(u, afterReduce), coupon, "true".equals(r.s("useGiftCard")), u);
            t.lines = orderLines(ls);
            u.giftcardCash = money(u.giftcardCash.subtract(t.giftcard));
            if (coupon != null && t.coupon.signum() > 0) coupon.used = true;
            boolean paid = t.payment.signum() == 0;
            t.payType = paid ? "GIFTCARD_PAY" : payType;
            t.status = paid ? "WAIT_SELLER_SEND_GOODS" : "WAIT_BUYER_PAY";
            for (Line l : ls) { Sku s = sku(l.skuId); if (s.stock != null) s.stock -= l.nums; s.sales += l.nums; }
            u.cart.removeAll(ls);
            trades.add(t);
            return tradeJson(t);
        });
        routes.put("buy/pay.json", r -> {
            User u = need(r);
            Trade t = trades.stream().filter(x -> x.tradeId.equals(r.s("tradeId")) && x.userId.equals(u.id)).findFirst()
                    .orElseThrow(() -> new Fail(500, "订单不存在"));
            if (!"WAIT_BUYER_PAY".equals(t.status)) throw new Fail(500, "订单状态已变更，无需支付");
            String type = PAY_TYPES.get(r.s("payType"));
            if ("ALI_PAY".equals(type) || "CMB_ONE_NET".equals(type)) {
                t.payType = type;
                if (!r.s("payBank").isEmpty()) t.payBank = r.s("payBank");
                return baseUrl() + ("ALI_PAY".equals(type) ? "/pay/alipay/" : "/pay/cmb/") + t.tradeSn;
            }
            throw new Fail(500, "暂不支持该支付方式");
        });
        routes.put("my/order.json", r -> {
            User u = need(r);
            Set<String> st = r.s("statusArray").isEmpty() ? null : new HashSet<>(Arrays.asList(r.s("statusArray").split(",")));
            boolean wr = "Y".equals(r.s("waitRate"));
            List<Trade> l = trades.stream().filter(t -> t.userId.equals(u.id) && (st == null || st.contains(t.status)) && (!wr || waitRate(t)))
                    .sorted(Comparator.comparingLong((Trade t) -> -t.created)).collect(Collectors.toList());
            return page(l, r.i("currentPage", 1), 10).stream().map(this::orderJson).collect(Collectors.toList());
        });
        routes.put("my/orderDetail.json", r -> {
            Trade t = myTrade(r, r.s("tradeSn"));
            List<Object> prefs = new ArrayList<>();
            if (t.reduce.signum() > 0) prefs.add(m("promotionType", 3, "consumeFee", t.reduce));
            if (t.first.signum() > 0) prefs.add(m("promotionType", 8, "consumeFee", t.first));
            if (t.coupon.signum() > 0) prefs.add(m("promotionType", 1, "consumeFee", t.coupon));
            if (t.giftcard.signum() > 0) prefs.add(m("promotionType", 7, "consumeFee", t.giftcard));
            Address a = t.addr;
            List<Object> orders = t.lines.stream().map(o -> m("reduceId", Optional.ofNullable(reduceOf(o.skuId)).map(e -> e.eventId).orElse(null),
                    "tcOrderDo", m("orderId", o.orderId, "skuId", o.skuId, "title", o.title, "price", o.price, "retailPrice", o.retail,
                            "imageMd5", img(o.image), "num", Integer.toString(o.num), "buyerRate", o.rated ? "1" : "0", "orderSaleId", o.saleId,
                            "giftSkuIds", o.giftSkuIds, "giftOrder", o.gift, "giftPrimaryOrder", !o.saleId.isEmpty() && !o.gift,
                            "supplyType", o.supplyType, "tradeFrom", "6", "tradeSn", t.tradeSn, "status", t.status,
                            "totalFee", money(o.price.multiply(BigDecimal.valueOf(o.num)))))).collect(Collectors.toList());
            return m("isFromAppOrder", t.first.signum() > 0, "logisticsInfos", traces(t),
                    "tradeDo", m("trade", tradeJson(t), "orderDos", orders, "tcPreferentials", prefs,
                            "tcTradeAddress", a == null ? m() : m("receiverName", a.consignee, "mobile", a.mobile, "province", a.province,
                                    "city", a.city, "district", a.district, "address", a.address)));
        });
        routes.put("my/orderStatus.json", r -> myTrade(r, r.s("tradeSn")).status);
        routes.put("my/confirmReceipt.json", r -> {
            Trade t = myTrade(r, r.s("tradeSn"));
            if (!"WAIT_BUYER_CONFIRM_GOODS".equals(t.status)) throw new Fail(500, "订单尚未发货");
            t.status = "TRADE_FINISHED";
            return null;
        });
        routes.put("my/closeOrder.json", r -> {
            Trade t = myTrade(r, r.s("tradeSn"));
            if (!"WAIT_BUYER_PAY".equals(t.status)) throw new Fail(500, "只能取消未付款的订单");
            t.status = "TRADE_CLOSED";
            User u = users.get(t.userId);
            u.giftcardCash = money(u.giftcardCash.add(t.giftcard));
            for (OLine o : t.lines) { Sku s = sku(o.skuId); if (s.stock != null) s.stock += o.num; }
            return null;
        });
        routes.put("my/deleteOrder.json", r -> {
            Trade t = myTrade(r, r.s("tradeSn"));
            if (!t.status.matches("TRADE_CLOSED|TRADE_FINISHED")) throw new Fail(500, "该订单不能删除");
            trades.remove(t);
            return null;
        });
        routes.put("my/freight/appFreightQuery.json", r -> traces(myTrade(r, r.s("tradeSn"))));
        routes.put("my/appCommentGoods.json", r -> {
            User u = need(r);
            OLine o = null;
            for (Trade t : trades)
                if (t.userId.equals(u.id)) for (OLine x : t.lines) if (x.orderId.equals(r.s("orderId"))) { o = x; if (!"TRADE_FINISHED".equals(t.status)) throw new Fail(500, "确认收货后才能评价"); }
            if (o == null) throw new Fail(500, "订单商品不存在");
            if (o.rated) throw new Fail(500, "该商品已评价");
            if (r.s("content").isEmpty()) throw new Fail(500, "请填写评价内容");
            Rate rate = new Rate();
            rate.skuId = o.skuId;
            rate.nickName = u.nickName;
            rate.avatar = u.avatar;
            rate.content = r.s("content");
            rate.score = r.i("score", 5);
            rate.createdStr = fmt("yyyy-MM-dd HH:mm", now());
            for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
                if (!f.getKey().startsWith("file")) continue;
                String path = "img/rate/" + nextSeq() + ".png";
                uploads.put(path, f.getValue());
                rate.images.add(path);
            }
            d.rates.add(rate);
            o.rated = true;
            throw new Fail(200, "评价成功");
        });
    }

    private List<String> traces(Trade t) {
        return t.shipNo.isEmpty() ? new ArrayList<>() : d.logistics.getOrDefault(t.shipNo, new ArrayList<>());
    }

    private Object tradeJson(Trade t) {
        return m("tradeSn", t.tradeSn, "tradeId", t.tradeId, "payType", t.payType, "status", t.status, "shipNo", t.shipNo,
                "shipCompany", t.shipCompany, "shipFee", t.shipFee, "payment", t.payment, "created", t.created,
                "timeoutActionTime", t.timeout, "selectedPay", t.payBank);
    }

    private Object orderJson(Trade t) {
        List<Object> goodsJson = t.lines.stream().map(o -> m("skuId", o.skuId, "skuTitle", o.title, "goodsImageUrl", img(o.image),
                "num", Integer.toString(o.num), "orderId", o.orderId, "supplyType", o.supplyType, "price", o.price,
                "rated", o.rated || o.gift ? "1" : "0")).collect(Collectors.toList());
        return m("orderDate", fmt("yyyy-MM-dd HH:mm:ss", t.created), "tradeFee", t.payment, "status", t.status,
                "tradeStatus", STATUS_NAMES.get(t.status), "tradeSn", t.tradeSn, "tradeId", t.tradeId, "payTpe", PAY_NAMES.get(t.payType),
                "shipNo", t.shipNo, "shipCompany", t.shipCompany, "payment", t.payment.toString(), "timeOutTime", Long.toString(t.timeout),
                "totalGoods", Integer.toString(t.lines.stream().mapToInt(o -> o.num).sum()), "orderVOList", goodsJson,
                "goodsImgs", t.lines.stream().map(o -> img(o.image)).collect(Collectors.toList()),
                "skuTitles", t.lines.stream().map(o -> o.title).collect(Collectors.toList()));
    }

    /** The Alipay order string for an unpaid trade; the URL names the trade because okhttputils sends no cookies. */
    private Object alipayOrder(Req r) {
        Trade t = trade(r.path.substring("pay/alipay/".length()));
        if (t == null || !"WAIT_BUYER_PAY".equals(t.status)) throw new Fail(500, "订单不存在或已支付");
        String order = "partner=\"2088000000000000\"&seller_id=\"pay@shop.example\"&out_trade_no=\"" + t.tradeSn
                + "\"&subject=\"" + t.lines.get(0).title + "\"&body=\"" + t.lines.size() + "件商品\"&total_fee=\"" + t.payment
                + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"" 
                + (t.timeout - now()) / 60 + "m\"";
        String url = baseUrl() + "/" + r.path;
        // The sign is String.hashCode in hex, at most eight digits. That is not the 32-digit MD5
        // digest carried by Alipay's MD5 sign type, so Alipay itself would reject this order
        // string.
        return new Raw("application/json; charset=UTF-8", gson.toJson(m("code", 200, "msg", "成功",
                "data", List.of(m("app", "alipay", "order", order + "&sign_type=\"MD5\"&sign=\"" + Integer.toHexString(order.hashCode()) + "\"", "PayUrl", url)))).getBytes(StandardCharsets.UTF_8));
    }

    /** The bank's H5 pay page: it shows the order and its amount; only markPaid (the bank's notice) makes the order paid. */
    private Object cmbPage(Req r) {
        Trade t = trade(r.path.substring("pay/cmb/".length()));
        if (t == null) return html("<p>订单不存在</p>");
        return html("<h3>招行一网通支付</h3><p>订单 " + t.tradeSn + " 应付 ¥" + t.payment + "</p>"
                + ("WAIT_BUYER_PAY".equals(t.status) ? "" : "<p>订单已支付</p>"));
    }

    // ---------------------------------------------------------------- goods
    private Map<String, Object> hotJson(Sku s, User u) {
        return m("skuId", s.skuId, "title", s.title, "hotPic", img(s.image), "price", money(s.cur()), "oldPrice", money(s.price),
                "praise", s.praise, "ispraise", u != null && u.follows.contains(s.skuId) ? "1" : "0", "recommend", s.recommend);
    }

    private Map<String, Object> listItemJson(Sku s) {
        BigDecimal offer = s.specialOfferPrice != null && s.specialOfferPrice.signum() > 0 ? money(s.specialOfferPrice) : money(null);
        return m("skuId", Integer.parseInt(s.skuId), "skuName", s.title, "imageMd5", img(s.image), "price", money(s.currentPrice), "eventPrice", offer);
    }

    private Map<String, Object> recommendJson(Sku s) {
        return m("imag", img(s.image), "title", s.title, "currentPrice", money(s.cur()).toString(), "price", money(s.price), "skuId", s.skuId);
    }

    private Map<String, Object> rateJson(Rate x) {
        return m("createdStr", x.createdStr, "memberIdPic", x.avatar == null || x.avatar.isEmpty() ? DEFAULT_AVATAR : img(x.avatar),
                "nickName", x.nickName, "content", x.content, "orderImage", x.images.stream().map(this::img).collect(Collectors.toList()));
    }

    private List<Rate> ratesOf(String skuId) {
        List<Rate> l = d.rates.stream().filter(x -> x.skuId.equals(skuId)).collect(Collectors.toList());
        Collections.reverse(l);
        return l;
    }

    private static Comparator<Sku> order(String field, boolean asc) {
        Comparator<Sku> c = "price".equals(field) ? Comparator.comparing(Sku::cur)
                : "created".equals(field) || "new".equals(field) ? Comparator.comparingLong(s -> s.created)
                : "praise".equals(field) || "hot".equals(field) ? Comparator.comparingInt(s -> s.praise)
                : Comparator.comparingInt(s -> s.sales);
        return asc ? c : c.reversed();
    }

    private void itemRoutes() {
        routes.put("item/appItem.json", r -> {
            Sku s = sku(r.s("skuId"));
            List<Sku> family = goods.values().stream().filter(x -> x.goodsId.equals(s.goodsId)).collect(Collectors.toList());
            Map<String, Object> editions = new LinkedHashMap<>(), colours = new LinkedHashMap<>();
            for (Sku x : family) {
                if (!x.edition.isEmpty() && x.colorName.equals(s.colorName))
                    editions.putIfAbsent(x.edition, m("displayName", x.edition, "skuId", x.skuId, "productId", x.productId));
                if (!x.colorName.isEmpty() && x.edition.equals(s.edition))
                    colours.putIfAbsent(x.colorName, m("colorName", x.colorName, "skuId", x.skuId));
            }
            List<Object> gifts = new ArrayList<>();
            for (Gift g : d.gifts)
                if (g.skuId.equals(s.skuId)) for (GiftItem gi : g.gifts) {
                    Sku gs = sku(gi.skuId);
                    gifts.add(m("skuTitle", gs.title, "imageMd5", img(gs.image), "giftNum", Integer.toString(gi.num), "skuId", gs.skuId, "collocationId", g.collocationId));
                }
            List<Object> collocs = new ArrayList<>();
            for (Colloc c : d.collocations)
                if (c.skus.contains(s.skuId)) {
                    BigDecimal sum = BigDecimal.ZERO;
                    List<Object> items = new ArrayList<>();
                    for (String id : c.skus) {
                        Sku x = sku(id);
                        sum = sum.add(x.cur());
                        items.add(m("imageMd5", img(x.image), "skuTitle", x.title, "skuId", Long.parseLong(x.skuId), "collocationId", Long.parseLong(c.collocationId)));
                    }
                    collocs.add(m("name", c.name, "discountFee", money(c.discountFee), "totalPrice", money(sum.subtract(c.discountFee)), "collocationSkuDoList", items));
                }
            Reduce e = reduceOf(s.skuId);
            List<Rate> rates = ratesOf(s.skuId);
            long good = rates.stream().filter(x -> x.score >= 4).count();
            List<Object> rec = goods.values().stream().filter(x -> x != s && x.listed() && !x.goodsId.equals(s.goodsId)
                    && x.labels.stream().anyMatch(s.labels::contains)).limit(4).map(this::recommendJson).collect(Collectors.toList());
            return m("skuId", s.skuId, "goodsId", s.goodsId, "productId", s.productId, "title", s.title, "imag", img(s.image),
                    "currentPrice", money(s.currentPrice).toString(),
                    "specialOfferPrice", s.specialOfferPrice == null ? "" : money(s.specialOfferPrice).toString(),
                    "price", money(s.price), "stock", s.stock, "status", s.status, "colorName", s.colorName, "edition", s.edition,
                    "rateTotal", rates.size(), "satisfiyEvaluateRate", Long.toString(rates.isEmpty() ? 100 : good * 100 / rates.size()),
                    "goodsImagesDos", s.images.stream().map(i -> m("imageMd5", img(i))).collect(Collectors.toList()),
                    "editions", new ArrayList<>(editions.values()), "specifications", new ArrayList<>(colours.values()),
                    "giftSkuDos", gifts.isEmpty() ? null : gifts, "reduceRules", e == null ? null : e.rules,
                    "reduceEventId", e == null ? null : e.eventId, "collocationPackageDos", collocs.isEmpty() ? null : collocs,
                    "tcRates", rates.stream().limit(3).map(this::rateJson).collect(Collectors.toList()), "recommendDos", rec);
        });
        routes.put("item/getRates.json", r -> {
            List<Rate> l = ratesOf(sku(r.s("skuId")).skuId);
            if (r.i("status", 0) == 1) l.removeIf(x -> x.images.isEmpty());
            return m("totalItem", l.size(), "tcRates", page(l, r.i("pageNo", 1), 10).stream().map(this::rateJson).collect(Collectors.toList()));
        });
        routes.put("item/goodsConfig.json", r -> sku(r.s("skuId")).config.stream()
                .map(kv -> m("keyProp", kv.get(0), "value", kv.size() > 1 ? kv.get(1) : "")).collect(Collectors.toList()));
        routes.put("item/attention.json", r -> {
            User u = need(r);
            Sku s = sku(r.s("skuId"));
            if (u.follows.remove(s.skuId)) { s.praise = Math.max(0, s.praise - 1); throw new Fail(200, "取消关注成功"); }
            u.follows.add(s.skuId);
            s.praise++;
            throw new Fail(200, "关注成功");
        });
        routes.put("item/attentionStatus.json", r -> {
            Sku s = sku(r.s("skuId"));
            return r.user != null && r.user.follows.contains(s.skuId) ? 6683 : 6684;
        });
        routes.put("my/attentionGoods.json", r -> {
            User u = need(r);
            List<String> ids = new ArrayList<>(u.follows);
            Collections.reverse(ids);
            return page(ids, r.i("currentPage", 1), 10).stream().map(id -> hotJson(sku(id), u)).collect(Collectors.toList());
        });
        routes.put("item/hotGoods.json", r -> {
            List<Sku> l = goods.values().stream().filter(Sku::listed)
                    .sorted(order(r.s("sortField").isEmpty() ? "sales" : r.s("sortField"), "asc".equalsIgnoreCase(r.s("sortOrder")))).collect(Collectors.toList());
            return page(l, r.i("pageNo", 1), 10).stream().map(s -> hotJson(s, r.user)).collect(Collectors.toList());
        });
        routes.put("item/search.json", r -> {
            String k = r.s("keyword").toLowerCase(Locale.ROOT);
            if (k.isEmpty()) return new ArrayList<>();
            List<Sku> l = goods.values().stream().filter(s -> s.listed() && (s.title.toLowerCase(Locale.ROOT).contains(k)
                    || s.keywords.stream().anyMatch(w -> w.contains(k) || k.contains(w)))).collect(Collectors.toList());
            return page(l, r.i("pageNo", 1), 10).stream().map(this::listItemJson).collect(Collectors.toList());
        });
        routes.put("item/suggest.json", r -> {
            String k = r.s("keyword").toLowerCase(Locale.ROOT);
            if (k.isEmpty()) return new ArrayList<>();
            LinkedHashSet<String> out = new LinkedHashSet<>();
            d.hotWords.stream().filter(w -> w.contains(k)).forEach(out::add);
            goods.values().stream().filter(Sku::listed).flatMap(s -> s.keywords.stream()).filter(w -> w.contains(k)).forEach(out::add);
            goods.values().stream().filter(s -> s.listed() && s.title.toLowerCase(Locale.ROOT).contains(k)).forEach(s -> out.add(s.title));
            return out.stream().limit(10).collect(Collectors.toList());
        });
        routes.put("item/hotsuggest.json", r -> d.hotWords);
        routes.put("item/getMoreComments.json", r -> {
            String id = r.s("contentId");
            List<Comment> l = d.comments.stream().filter(c -> c.contentId.equals(id)).sorted(Comparator.comparingLong((Comment c) -> -c.created).thenComparingInt(c -> -c.id))
                    .collect(Collectors.toList());
            return page(l, r.i("pageNo", 1), 10).stream().map(c -> m("imageMd5", c.avatar == null || c.avatar.isEmpty() ? DEFAULT_AVATAR : img(c.avatar),
                    "timeShow", fmt("yyyy-MM-dd HH:mm", c.created), "commentsDos", List.of(m("commentId", c.id, "type", 0, "memberId", Long.parseLong(c.memberId),
                            "nickname", c.nickname, "contentMode", r.s("contentMode"), "contentId", Long.parseLong(id), "contents", c.content,
                            "isShow", "Y", "gmtCreated", c.created * 1000, "gmtModified", c.created * 1000)))).collect(Collectors.toList());
        });
        routes.put("item/createComment.json", r -> {
            User u = need(r);
            String text = r.s("commentContent");
            if (text.isEmpty()) throw new Fail(500, "请输入评论内容");
            int id;
            try { id = Integer.parseInt(r.s("conCentId")); } catch (NumberFormatException e) { throw new Fail(500, "内容不存在"); }
            info(id);
            Comment c = new Comment();
            c.id = d.comments.size() + 1;
            c.contentId = Integer.toString(id);
            c.nickname = u.nickName;
            c.avatar = u.avatar;
            c.memberId = u.id;
            c.content = text;
            c.created = now();
            d.comments.add(c);
            return new ArrayList<>();
        });
    }

    /** Goods of a label: list/{webId}{_}{sales|created|price}-{page}.json; "_price" ascending, "price" descending. */
    private Object goodsList(Req r) {
        Matcher mt = Pattern.compile("list/(\\w+?)(_?)(sales|created|price)-(\\d+)\\.json").matcher(r.path);
        if (!mt.matches()) throw new Fail(500, "列表参数不正确");
        String label = mt.group(1);
        boolean asc = "price".equals(mt.group(3)) && !mt.group(2).isEmpty();
        List<Sku> l = goods.values().stream().filter(s -> s.labels.contains(label)).sorted(order(mt.group(3), asc)).collect(Collectors.toList());
        return page(l, Integer.parseInt(mt.group(4)), 10).stream().map(this::listItemJson).collect(Collectors.toList());
    }

    // ---------------------------------------------------------------- themes (informations) and home
    private Map<String, Object> infoJson(Info i, User u) {
        List<Object> contents = new ArrayList<>();
        int n = 0;
        for (Content c : i.contents) {
            List<Object> eg = new ArrayList<>();
            for (String id : c.skus) {
                Sku s = sku(id);
                eg.add(m("id", Integer.parseInt(id), "eventId", i.infoId, "title", s.title, "goodsId", Integer.parseInt(s.goodsId), "status", s.status,
                        "imageMd5", img(s.image), "recommend", s.recommend, "price", money(s.price), "promotionPrice", money(s.cur()),
                        "skuPrice", money(s.cur()), "eventSkus", s.skuId, "skuId", s.skuId, "itemShow", true));
            }
            contents.add(m("id", i.infoId * 100 + n, "infoId", i.infoId, "infoContent", c.text, "orderIndex", n++, "eventGoodsDos", eg));
        }
        return m("infoId", i.infoId, "infoTitle", i.infoTitle, "infoSubTitle", i.infoSubTitle, "memberName", i.memberName,
                "infoImages", img(i.infoImages), "infoSmallImages", img(i.infoSmallImages), "infoDetailImages", img(i.infoDetailImages),
                "isTop", i.isTop, "infoType", i.infoType, "infoSign", i.infoSign, "infoStatus", "Y", "description", i.description,
                "gmtCreated", i.releaseTime, "gmtModified", i.releaseTime, "releaseTime", i.releaseTime,
                "attentionNum", i.attentionNum, "shareNum", i.shareNum, "browseNum", i.browseNum, "periodNum", i.periodNum,
                "contentNum", d.comments.stream().filter(c -> c.contentId.equals(Integer.toString(i.infoId))).count(),
                "ispraise", u != null && u.likes.contains(i.infoId) ? "1" : "0", "informationsContentDos", contents);
    }

    private List<Info> themesWhere(java.util.function.Predicate<Info> p) {
        return d.themes.stream().filter(p).sorted(Comparator.comparingLong((Info i) -> -i.releaseTime)).collect(Collectors.toList());
    }

    private void themeRoutes() {
        routes.put("informations/getHead.json", r -> {
            List<Info> l = themesWhere(i -> i.infoType.equals(r.s("type")));
            Info head = l.stream().filter(i -> i.isTop == 1).findFirst().orElse(l.isEmpty() ? null : l.get(0));
            if (head == null) throw new Fail(500, "暂无内容");
            return infoJson(head, r.user);
        });
        routes.put("informations/getDetail.json", r -> {
            Info i;
            try { i = info(Integer.parseInt(r.s("infoId"))); } catch (NumberFormatException e) { throw new Fail(500, "内容不存在"); }
            i.browseNum++;
            return infoJson(i, r.user);
        });
        routes.put("informations/getListByType.json", r -> page(themesWhere(i -> i.infoType.equals(r.s("type"))), r.i("pageNo", 1),
                r.i("pageSize", 10) > 0 ? r.i("pageSize", 10) : 10).stream().map(i -> infoJson(i, r.user)).collect(Collectors.toList()));
        routes.put("informations/getListBySign.json", r -> page(themesWhere(i -> i.infoSign.equals(r.s("sign"))), r.i("pageNo", 1),
                r.i("pageSize", 10) > 0 ? r.i("pageSize", 10) : 10).stream().map(i -> infoJson(i, r.user)).collect(Collectors.toList()));
        routes.put("informations/praise.json", r -> {
            User u = need(r);
            Info i;
            try { i = info(Integer.parseInt(r.s("infoId"))); } catch (NumberFormatException e) { throw new Fail(500, "内容不存在"); }
            if (u.likes.remove(i.infoId)) { i.attentionNum = Math.max(0, i.attentionNum - 1); throw new Fail(200, "取消关注成功"); }
            u.likes.add(i.infoId);
            i.attentionNum++;
            throw new Fail(200, "关注成功");
        });
        routes.put("my/attentionInformations.json", r -> {
            User u = need(r);
            List<Integer> ids = new ArrayList<>(u.likes);
            Collections.reverse(ids);
            return page(ids, r.i("currentPage", 1), 10).stream().map(id -> infoJson(info(id), u)).collect(Collectors.toList());
        });
        routes.put("home/getHome.json", r -> m(
                "homePic", d.homePic.stream().map(p -> m("imageMD5", img(p.imageMD5), "target", p.target, "title", p.title)).collect(Collectors.toList()),
                "homePlatePic", d.homePlatePic.stream().map(p -> m("imageMD5", img(p.imageMD5), "target", p.target, "title", p.title)).collect(Collectors.toList()),
                "guidelineVos", events("room").stream().map(e -> eventJson(e, r.user, false)).collect(Collectors.toList()),
                "informationss", page(themesWhere(i -> true), r.i("pageNo", 1), 5).stream().map(i -> infoJson(i, r.user)).collect(Collectors.toList())));
    }

    // ---------------------------------------------------------------- strategy events, rooms, full reduce
    private List<Event> events(String kind) { return d.events.stream().filter(e -> e.kind.equals(kind)).collect(Collectors.toList()); }

    private Event event(int id, String... kinds) {
        return d.events.stream().filter(e -> e.id == id && Arrays.asList(kinds).contains(e.kind)).findFirst()
                .orElseThrow(() -> new Fail(500, "活动不存在"));
    }

    private Map<String, Object> eventJson(Event e, User u, boolean withGoods) {
        return m("id", e.id, "eventName", e.eventName, "typeCode", e.typeCode, "typeName", e.typeName, "description", e.description,
                "eventImages", img(e.eventImages), "eventDetailImages", img(e.eventDetailImages),
                "hotVos", withGoods ? e.skus.stream().map(id -> hotJson(sku(id), u)).collect(Collectors.toList()) : new ArrayList<>());
    }

    private int eventId(Req r, String key) {
        try { return Integer.parseInt(r.s(key)); } catch (NumberFormatException ex) { throw new Fail(500, "活动不存在"); }
    }

    private void eventRoutes() {
        routes.put("guideline/getObjects.json", r -> events("object").stream().map(e -> eventJson(e, r.user, true)).collect(Collectors.toList()));
        routes.put("guideline/getSpecialSubjects.json", r -> events("subject").stream().map(e -> eventJson(e, r.user, true)).collect(Collectors.toList()));
        routes.put("guideline/getAllSpecialSubjects.json", r -> page(events("subject"), r.i("pageNo", 1), r.i("pageSize", 20) > 0 ? r.i("pageSize", 20) : 20)
                .stream().map(e -> eventJson(e, r.user, true)).collect(Collectors.toList()));
        routes.put("guideline/getGuidelineDetail.json", r -> {
            Event e = event(eventId(r, "eventId"), "subject", "object");
            List<Sku> l = e.skus.stream().map(this::sku).sorted(order(r.s("type").isEmpty() ? "hot" : r.s("type"), "asc".equalsIgnoreCase(r.s("orderType"))))
                    .collect(Collectors.toList());
            Map<String, Object> j = eventJson(e, r.user, false);
            j.put("hotVos", page(l, r.i("pageNo", 1), 10).stream().map(s -> hotJson(s, r.user)).collect(Collectors.toList()));
            return j;
        });
        routes.put("qiang/getRooms.json", r -> page(events("room"), r.i("pageNo", 1), r.i("pageSize", 10) > 0 ? r.i("pageSize", 10) : 10)
                .stream().map(e -> eventJson(e, r.user, false)).collect(Collectors.toList()));
        routes.put("qiang/getRoomDetail.json", r -> {
            Event e = event(eventId(r, "eventId"), "room");
            return m("eventName", e.eventName, "eventDetailImages", img(e.eventDetailImages), "description", e.description,
                    "yhotVos", e.skus.stream().map(id -> hotJson(sku(id), r.user)).collect(Collectors.toList()),
                    "nhotVos", e.nskus.stream().map(id -> hotJson(sku(id), r.user)).collect(Collectors.toList()));
        });
        routes.put("qiang/getReduce.json", r -> {
            Reduce e = d.reduces.stream().filter(x -> x.eventId.equals(r.s("eventId"))).findFirst().orElseThrow(() -> new Fail(500, "活动已结束"));
            return page(e.skus, r.i("pageNo", 1), r.i("pageSize", 20) > 0 ? r.i("pageSize", 20) : 20).stream()
                    .map(id -> recommendJson(sku(id))).collect(Collectors.toList());
        });
    }
}
