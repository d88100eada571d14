/*
 * Replacement for the app's own HTTP API (a stand-in server for development and tests).
 *
 * Serves the endpoints named in http/MyHttpUtils with the catalogue from stubs/server-data.json,
 * keeps users, tokens, purchases and study state in memory, serves small generated placeholder
 * media (PDF, WAV, PNG) under files/, and accepts the Qiniu form upload (multipart POST to "/").
 * Every API answer is HTTP 200 with {"code":"200"|..., "msg":..., "result":...}.
 * Only the JDK and Gson are used.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class ReplacementServer {
    private static final int PAGE_SIZE = 10;
    private static final String[] BUY_TYPES = {"ipa", "accompany", "ipaaccompany", "symbol"};
    private static final Set<String> NEEDS_USER = new HashSet<>(Arrays.asList(
            "GET api/user/center", "GET api/user/info", "PUT api/user/info", "GET api/upload/token",
            "GET api/user/bind_info", "POST api/user/third_bind", "POST api/user/bind_mobile",
            "GET api/collect", "POST api/collect", "DELETE api/collect", "POST api/study", "GET api/study/index",
            "GET api/study/record", "POST api/study/record", "GET api/my/song", "GET api/my/symbol",
            "POST api/symbol/email", "POST api/order", "POST api/coin/change", "GET api/coin/record"));

    // ---- catalogue and state (field names = keys of server-data.json) ----
    static class Item { int id; String name, en_name, icon, image; }
    static class Album { int album_id, category_id; String title, en_title; }
    static class Line { String lyrics, sound_mark, en_word, cn_word, cn_sentence; }
    static class Song {
        int ipa_id, composer_id, lang_id, part_id, genre_id, category_id, album_id, period_id, instrument_id, theme_id;
        int free, is_ipa, is_accompany, is_symbol, is_mark, pages, pv;
        String music_name, music_en_name, author, author_cn;
        int[] prices = {0, 0, 0, 0};   // coins for ipa, accompany, ipaaccompany, symbol
        String[] pitches = {"C大调"};
        List<Line> lines = new ArrayList<>();
    }
    static class Demo { int demo_id, ipa_id, duration, pv; String author; }
    static class Product { int product_id, type; String title, fee, original_fee; }
    static class Help { String title, body; }
    static class Banner { int banner_id; String title, url, image, bg_color; }
    static class Msg { int id; long create_time; String title, image_url; }
    static class Collect { int id, obj; String type; long time; }
    static class Rec { int id, ipa, seconds; long time; }
    static class Order { String no; User user; Product product; int ipa; boolean paid; }
    static class User {
        String mobile = "", nickname = "", avatar = "";
        int uuid, gender, vip, coins, study_total;
        long vip_end;
        Map<String, String> info = new HashMap<>();              // realname, email, city, ...
        Map<String, String> binds = new HashMap<>();             // qq_vm|weibo_vm|wechat_vm -> uid
        Map<Integer, Long> joined = new LinkedHashMap<>();       // ipa_id -> joined study at
        Map<Integer, Long> lastStudy = new HashMap<>();          // ipa_id -> last studied at
        Map<Integer, Long> sheets = new LinkedHashMap<>();       // ipa_id -> sheet bought/emailed at
        Set<String> bought = new HashSet<>();                    // "ipa:3", "accompany:3", "symbol:3"
        List<Collect> collects = new ArrayList<>();
        List<Rec> records = new ArrayList<>();
        List<Map<String, Object>> coinLog = new ArrayList<>();
    }
    static class Data {
        List<User> users = new ArrayList<>();
        List<Item> lang, part, category, genre, composer, period, instrument, theme;
        List<Album> albums; List<Song> songs; List<Demo> demos; List<Product> products;
        List<Help> help; List<Banner> banners; List<Msg> messages;
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom rnd = new SecureRandom();
    private final Data data;
    private final Map<String, String[]> sms = new HashMap<>();      // mobile -> {code, msg_id}
    private final Map<String, User> access = new HashMap<>(), refresh = new HashMap<>();
    private final Set<String> uploadTokens = new HashSet<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<Map<String, String>> feedback = new ArrayList<>();
    private final byte[] wav = makeWav();
    private int nextId = 1, nextUuid = 1001;
    private HttpServer server;
    private ExecutorService executor;
    private int port;

    public ReplacementServer(File dataFile) {
        try {
            data = gson.fromJson(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8), Data.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (User u : data.users) {
            if (u.vip == 1 && u.vip_end == 0) u.vip_end = now() + 30 * 86400L;
            nextUuid = Math.max(nextUuid, u.uuid + 1);
        }
    }

    public synchronized int start(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        this.port = server.getAddress().getPort();
        return this.port;
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        if (executor != null) executor.shutdownNow();
        server = null;
    }

    public String baseUrl() { return "http://127.0.0.1:" + port + "/"; }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ReplacementServer s = new ReplacementServer(new File(args.length > 1 ? args[1] : "stubs/server-data.json"));
        s.start(port);
        System.out.println(s.baseUrl());
    }

    // ---- test-only control and inspection (never reachable over HTTP) ----
    public synchronized String lastSmsCode(String mobile) { String[] c = sms.get(mobile); return c == null ? null : c[0]; }
    public synchronized void expireAccessTokens() { access.clear(); }
    public synchronized void setVip(String mobile, boolean vip) {
        User u = userFor(mobile);
        u.vip = vip ? 1 : 0;
        u.vip_end = vip ? now() + 30 * 86400L : 0;
        if (vip && u.study_total == 0) u.study_total = 8;
    }
    public synchronized void setCoins(String mobile, int coins) {
        User u = userFor(mobile);
        int delta = coins - u.coins;
        u.coins = coins;
        if (delta != 0) logCoins(u, delta > 0 ? "乐币充值" : "乐币扣除", "余额调整为" + coins, delta);
    }
    public synchronized void markOrderPaid(String orderNo) {
        Order o = orders.get(orderNo);
        if (o == null) throw new IllegalArgumentException("unknown order " + orderNo);
        o.paid = true;
        if (o.product.type == 3 && o.ipa > 0) { o.user.bought.add("symbol:" + o.ipa); o.user.sheets.put(o.ipa, now()); }
    }
    public synchronized boolean isOrderPaid(String orderNo) { Order o = orders.get(orderNo); return o != null && o.paid; }
    public synchronized List<Map<String, String>> feedback() { return new ArrayList<>(feedback); }
    public synchronized String avatarOf(String mobile) { User u = byMobile(mobile); return u == null ? null : u.avatar; }
    public synchronized int coinsOf(String mobile) { User u = byMobile(mobile); return u == null ? 0 : u.coins; }
    public synchronized byte[] uploadedFile(String key) { return uploads.get(key); }

    // ---- HTTP plumbing ----
    private void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = readAll(ex.getRequestBody());
            String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            String path = ex.getRequestURI().getPath();   // also fine for an absolute-URI (proxy) request line
            String rel = path == null ? "" : path.replaceFirst("^/+", "");
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if ("POST".equals(method) && rel.isEmpty() && ct != null && ct.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
                qiniuUpload(ex, body, ct);
            } else if (rel.startsWith("files/") || rel.startsWith("help/") || rel.startsWith("share/")) {
                media(ex, rel, method);
            } else {
                Map<String, String> p = new HashMap<>();
                parseForm(ex.getRequestURI().getRawQuery(), p);
                if (!"GET".equals(method) && body.length > 0) parseForm(new String(body, StandardCharsets.UTF_8), p);
                Map<String, Object> answer;
                synchronized (this) { answer = api(method, rel, p, ex.getRequestHeaders().getFirst("Authorization")); }
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(err("500", "server error: " + e)).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) ex.getResponseBody().write(body);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        try {
            for (String pair : s.split("&")) {
                if (pair.isEmpty()) continue;
                int i = pair.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
                into.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ---- API dispatch ----
    private Map<String, Object> api(String m, String path, Map<String, String> p, String auth) {
        User u = auth == null ? null : access.get(auth.trim());
        String key = m + " " + path;
        if (path.startsWith("api/ipa/detail/")) return detail(toInt(path.substring(15)), u);
        if (path.startsWith("api/collect/")) key = m + " api/collect";
        if (NEEDS_USER.contains(key) && u == null) return err("400", "token expired");
        switch (key) {
            case "POST api/sms/send": return sendSms(p, false);
            case "POST api/sms/bind": return sendSms(p, true);
            case "POST api/sms/check": return codeOk(p) ? ok(new LinkedHashMap<>()) : err("422", "验证码错误");
            case "POST api/user/login": return login(p);
            case "POST api/user/auth_login": return authLogin(p);
            case "POST api/user/refresh_token": {
                User r = refresh.get(p.get("refresh_token"));
                return r == null ? err("401", "登录已过期，请重新登录") : ok(session(r));
            }
            case "GET api/user/center": return center(u);
            case "GET api/user/info": return ok(map("avatar", avatarUrl(u), "nickname", u.nickname, "realname", info(u, "realname"),
                    "idcode", info(u, "idcode"), "gender", u.gender, "mobile", u.mobile, "email", info(u, "email"), "city", info(u, "city"),
                    "major", info(u, "major"), "school", info(u, "school"), "teacher", info(u, "teacher")));
            case "PUT api/user/info": return saveInfo(u, p);
            case "GET api/upload/token": return ok(map("token", uploadToken()));
            case "GET api/user/bind_info": return ok(map("is_bind_mobile", u.mobile.isEmpty() ? 0 : 1,
                    "is_bind_wechat", u.binds.containsKey("wechat_vm") ? 1 : 0, "is_bind_qq", u.binds.containsKey("qq_vm") ? 1 : 0,
                    "is_bind_weibo", u.binds.containsKey("weibo_vm") ? 1 : 0, "mobile", u.mobile));
            case "POST api/user/third_bind": return thirdBind(u, p);
            case "POST api/user/bind_mobile": return bindMobile(u, p);
            case "POST api/feedback": return saveFeedback(u, p);
            case "GET api/help": {
                List<Object> out = new ArrayList<>();
                for (int i = 0; i < data.help.size(); i++) out.add(map("url", abs("help/" + (i + 1) + ".html"), "title", data.help.get(i).title));
                return ok(out);
            }
            case "GET api/home": return home(u);
            case "GET api/message": return messages(p);
            case "GET api/filter": case "GET api/ipa/select_type": return ok(filters());
            case "GET api/ipa/list": return ok(page(cards(songs(p, "ipa"), u), p));
            case "GET api/search": return ok(page(cards(songs(p, null), u), p));
            case "GET api/accompany": return ok(page(cards(songs(p, "accompany"), u), p));
            case "GET api/symbol/single": return ok(page(cards(songs(p, "symbol"), u), p));
            case "GET api/symbol/album": return albums(p);
            case "GET api/demo": return demos(p, u);
            case "GET api/demo/list": return demoList(p, u);
            case "PUT api/demo/pv": {
                Demo d = demo(toInt(p.get("demo_id")));
                if (d == null) return err("404", "视频不存在");
                d.pv++;
                return ok(map("pv", d.pv));
            }
            case "GET api/collect": return collectList(u, p);
            case "POST api/collect": return collect(u, p);
            case "DELETE api/collect": return uncollect(u, path.substring(path.lastIndexOf('/') + 1));
            case "POST api/study": return joinStudy(u, p);
            case "GET api/study/index": return studyIndex(u, p);
            case "GET api/study/record": return studyRecords(u, p);
            case "POST api/study/record": return addRecord(u, p);
            case "GET api/my/song": {
                List<Song> mine = new ArrayList<>();
                for (Song s : data.songs) {
                    if (u.joined.containsKey(s.ipa_id) || bought(u, s, "ipa") + bought(u, s, "accompany") + bought(u, s, "symbol") > 0) mine.add(s);
                }
                return ok(page(cards(mine, u), p));
            }
            case "GET api/my/symbol": return mySymbols(u, p);
            case "POST api/symbol/email": return emailSymbol(u, p);
            case "GET api/product": {
                int type = toInt(p.get("type"));
                List<Object> out = new ArrayList<>();
                for (Product pr : data.products) {
                    if (pr.type == (type == 0 ? 1 : type)) out.add(map("product_id", pr.product_id, "title", pr.title, "fee", pr.fee, "original_fee", pr.original_fee));
                }
                return ok(out);
            }
            case "POST api/order": return createOrder(u, p);
            case "POST api/coin/change": return change(u, p);
            case "GET api/coin/record": {
                List<Map<String, Object>> log = new ArrayList<>(u.coinLog);
                Collections.reverse(log);
                return ok(page(log, p));
            }
            default: break;
        }
        return err("404", "unknown endpoint: " + key);
    }

    // ---- users, SMS, tokens ----
    private Map<String, Object> sendSms(Map<String, String> p, boolean bind) {
        String mobile = p.get("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) return err("422", "手机号格式不正确");
        StringBuilder code = new StringBuilder();
        for (int i = 4 + rnd.nextInt(3); i > 0; i--) code.append(rnd.nextInt(10));
        String msgId = hex(8);
        sms.put(mobile, new String[]{code.toString(), msgId});
        System.out.println("SMS code for " + mobile + ": " + code);
        return ok(bind ? map("result", msgId) : map("msg_id", msgId));
    }

    private boolean codeOk(Map<String, String> p) {
        String[] c = sms.get(p.get("mobile"));
        String msgId = p.get("msg_id");
        return c != null && c[0].equals(p.get("code")) && (msgId == null || msgId.isEmpty() || msgId.equals(c[1]));
    }

    private Map<String, Object> login(Map<String, String> p) {
        if (!codeOk(p)) return err("422", "验证码错误");
        sms.remove(p.get("mobile"));
        return ok(session(userFor(p.get("mobile"))));
    }

    private Map<String, Object> authLogin(Map<String, String> p) {
        String type = p.get("type"), uid = p.get("uid");
        if (type == null || uid == null || uid.isEmpty()) return err("422", "第三方登录信息不完整");
        User u = byBind(type, uid);
        if (u == null) {
            u = newUser("");
            u.binds.put(type, uid);
            if (p.get("name") != null && !p.get("name").isEmpty()) u.nickname = p.get("name");
            if (p.get("iconurl") != null) u.avatar = p.get("iconurl");
            u.gender = toInt(p.get("gender"));
        }
        return ok(session(u));
    }

    private Map<String, Object> session(User u) {
        String at = hex(16), rt = hex(16);
        access.put(at, u);
        refresh.put(rt, u);   // refresh tokens stay valid, so concurrent refreshes never log the user out
        return map("mobile", u.mobile, "uuid", u.uuid, "access_token", at, "refresh_token", rt, "nickname", u.nickname);
    }

    private Map<String, Object> center(User u) {
        boolean vip = isVip(u);
        long end = vip ? u.vip_end : 0;
        return ok(map("balance", u.coins, "is_vip", vip ? 1 : 0, "count_study_left", vip ? studyLeft(u) : 0,
                "count_study_total", u.study_total, "nickname", u.nickname, "avatar", avatarUrl(u), "count_ipa", u.joined.size(),
                "count_collect", u.collects.size(), "vip_left_days", String.valueOf(vip ? (end - now() + 86399) / 86400 : 0),
                "vip_end_time", end, "total_end_time", end));
    }

    private Map<String, Object> saveInfo(User u, Map<String, String> p) {
        for (Map.Entry<String, String> e : p.entrySet()) {
            String k = e.getKey(), v = e.getValue();
            if (k.equals("nickname")) u.nickname = v;
            else if (k.equals("avatar")) u.avatar = v;
            else if (k.equals("gender")) u.gender = toInt(v);
            else if (Arrays.asList("realname", "email", "city", "school", "teacher", "major", "idcode").contains(k)) u.info.put(k, v);
        }
        return ok("保存成功", new LinkedHashMap<>());
    }

    private Map<String, Object> thirdBind(User u, Map<String, String> p) {
        String platform = p.get("platform"), uid = p.get("uid");
        if (platform == null || uid == null || uid.isEmpty()) return err("422", "绑定信息不完整");
        User other = byBind(platform, uid);
        if (other != null && other != u) return err("422", "该第三方账号已绑定其他用户");
        u.binds.put(platform, uid);
        return ok("绑定成功", new LinkedHashMap<>());
    }

    private Map<String, Object> bindMobile(User u, Map<String, String> p) {
        String mobile = p.get("mobile");
        if (!codeOk(p)) return err("422", "验证码错误");
        User other = byMobile(mobile);
        if (other != null && other != u) return err("422", "该手机号已被其他账号绑定");
        sms.remove(mobile);
        u.mobile = mobile;
        return ok("绑定成功", map("mobile", mobile));
    }

    private Map<String, Object> saveFeedback(User u, Map<String, String> p) {
        String d = p.get("description"), c = p.get("contact");
        if (d == null || d.trim().isEmpty() || c == null || c.trim().isEmpty()) return err("422", "请填写反馈内容和联系方式");
        Map<String, String> f = new LinkedHashMap<>();
        f.put("mobile", u == null ? "" : u.mobile);
        f.put("description", d);
        f.put("contact", c);
        feedback.add(f);
        return ok("感谢您的反馈", new LinkedHashMap<>());
    }

    private String uploadToken() {
        String policy = "{\"scope\":\"vocalmate\",\"deadline\":" + (now() + 3600) + "}";
        String token = "stubak:" + hex(10) + ":" + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        uploadTokens.add(token);
        return token;
    }

    private User userFor(String mobile) { User u = byMobile(mobile); return u != null ? u : newUser(mobile); }

    private User newUser(String mobile) {
        User u = new User();
        u.mobile = mobile;
        u.uuid = nextUuid++;
        u.nickname = "用户" + (mobile.length() >= 4 ? mobile.substring(mobile.length() - 4) : String.valueOf(u.uuid));
        data.users.add(u);
        return u;
    }

    private User byMobile(String mobile) {
        for (User u : data.users) if (mobile != null && !mobile.isEmpty() && mobile.equals(u.mobile)) return u;
        return null;
    }

    private User byBind(String platform, String uid) {
        for (User u : data.users) if (uid.equals(u.binds.get(platform))) return u;
        return null;
    }

    private boolean isVip(User u) { return u != null && u.vip == 1 && u.vip_end > now(); }

    private int studyLeft(User u) {
        int used = 0;
        for (int id : u.joined.keySet()) if (song(id) != null && song(id).free == 0) used++;
        return Math.max(0, u.study_total - used);
    }

    private String avatarUrl(User u) {
        if (u.avatar == null || u.avatar.isEmpty()) return "";
        return u.avatar.startsWith("http") ? u.avatar : abs("files/upload/" + u.avatar);
    }

    private static String info(User u, String k) { String v = u.info.get(k); return v == null ? "" : v; }

    private void logCoins(User u, String title, String content, int num) {
        u.coinLog.add(map("title", title, "content", content, "num", (num > 0 ? "+" : "") + num, "create_time", now()));
    }

    // ---- catalogue ----
    private Map<String, Object> home(User u) {
        List<Object> banners = new ArrayList<>(), demos = new ArrayList<>();
        for (Banner b : data.banners) {
            String url = b.url.startsWith("/") || b.url.startsWith("http") ? b.url : abs(b.url);
            banners.add(map("banner_id", b.banner_id, "title", b.title, "url", url, "image", abs(b.image), "bg_color", b.bg_color));
        }
        List<Song> ipa = new ArrayList<>();
        for (Song s : data.songs) if (s.is_ipa == 1 && ipa.size() < 6) ipa.add(s);
        for (Demo d : data.demos) if (demos.size() < 4) demos.add(demoItem(d, u));
        return ok(map("banner", banners, "ipa", cards(ipa, u), "demo", demos));
    }

    private Map<String, Object> messages(Map<String, String> p) {
        List<Msg> sorted = new ArrayList<>(data.messages);
        sorted.sort((a, b) -> Long.compare(b.create_time, a.create_time));
        List<Object> out = new ArrayList<>();
        for (Msg m : sorted) out.add(map("id", m.id, "title", m.title, "image_url", m.image_url.isEmpty() ? "" : abs(m.image_url),
                "create_time", m.create_time, "is_read", 0));
        return ok(page(out, p));
    }

    private Map<String, Object> filters() {
        Map<String, Object> f = new LinkedHashMap<>();
        String[] names = {"lang", "part", "category", "genre", "composer", "period", "instrument", "theme"};
        List<List<Item>> lists = Arrays.asList(data.lang, data.part, data.category, data.genre, data.composer, data.period, data.instrument, data.theme);
        for (int i = 0; i < names.length; i++) {
            List<Object> out = new ArrayList<>();
            for (Item it : lists.get(i)) {
                Map<String, Object> m = map("id", it.id, "name", it.name);
                if (it.en_name != null) m.put("en_name", it.en_name);
                if (it.icon != null) m.put("icon", abs(it.icon));
                if (it.image != null) m.put("image", abs(it.image));
                out.add(m);
            }
            f.put(names[i], out);
        }
        return f;
    }

    /** Songs matching the list/search parameters; need = "ipa"|"accompany"|"symbol" keeps only songs with that content. */
    private List<Song> songs(Map<String, String> p, String need) {
        Set<Integer> lang = ids(p, "lang_id"), part = ids(p, "part_id"), genre = ids(p, "genre_id"), cat = ids(p, "category_id"),
                period = ids(p, "period_id"), instr = ids(p, "instrument_id"), theme = ids(p, "theme_id"), album = ids(p, "album_id"),
                ipa = ids(p, "ipa_id"), types = ids(p, "type"), comp = ids(p, "composer");
        comp.addAll(ids(p, "composer_id"));
        boolean byComposer = "2".equals(p.get("sortsource"));
        Set<Character> letters = new HashSet<>();
        for (char c : (p.get("letter") == null ? "" : p.get("letter")).toCharArray()) if (Character.isLetter(c)) letters.add(Character.toUpperCase(c));
        String kw = p.get("keyword") == null ? "" : p.get("keyword").trim().toLowerCase(Locale.ROOT);
        List<Song> out = new ArrayList<>();
        for (Song s : data.songs) {
            if ("ipa".equals(need) && s.is_ipa == 0 || "accompany".equals(need) && s.is_accompany == 0 || "symbol".equals(need) && s.is_symbol == 0) continue;
            if (!in(lang, s.lang_id) || !in(part, s.part_id) || !in(genre, s.genre_id) || !in(cat, s.category_id) || !in(period, s.period_id)
                    || !in(instr, s.instrument_id) || !in(theme, s.theme_id) || !in(album, s.album_id) || !in(ipa, s.ipa_id) || !in(comp, s.composer_id)) continue;
            if (!types.isEmpty() && !(types.contains(1) && s.is_ipa == 1 || types.contains(2) && s.is_accompany == 1
                    || types.contains(3) && s.is_symbol == 1 || types.contains(4) && s.is_mark == 1 || types.contains(5) && hasDemo(s))) continue;
            if (!letters.isEmpty() && !letters.contains(letter(sortName(s, byComposer)).charAt(0))) continue;
            if (!kw.isEmpty()) {
                Item c = item(data.composer, s.composer_id);
                String hay = (s.music_name + "|" + s.music_en_name + "|" + s.author + "|" + s.author_cn + "|" + c.name + "|" + c.en_name).toLowerCase(Locale.ROOT);
                if (!hay.contains(kw)) continue;
            }
            out.add(s);
        }
        String sort = p.get("sorttype");   // app: 1 = recommended (catalogue order), 3 = A-Z, 2 = Z-A
        if ("2".equals(sort) || "3".equals(sort)) {
            out.sort((a, b) -> sortName(a, byComposer).compareToIgnoreCase(sortName(b, byComposer)));
            if ("2".equals(sort)) Collections.reverse(out);
        }
        return out;
    }

    private String sortName(Song s, boolean byComposer) { return byComposer ? item(data.composer, s.composer_id).en_name : s.music_en_name; }

    /** One song as a list item; carries the keys of IPAReadDemoListBean, SearchResultBean and SymbolListBean at once. */
    private Map<String, Object> card(Song s, User u) {
        Item c = item(data.composer, s.composer_id);
        Album a = album(s.album_id);
        Map<String, Object> m = map("ipa_id", s.ipa_id, "music_name", s.music_name, "music_en_name", s.music_en_name,
                "image", abs("files/song" + s.ipa_id + ".png"), "letter", letter(s.music_en_name),
                "is_ipa", s.is_ipa, "is_read", s.is_ipa, "is_accompany", s.is_accompany, "is_symbol", s.is_symbol, "is_mark", s.is_mark,
                "is_demo", hasDemo(s) ? 1 : 0, "is_buy_ipa", bought(u, s, "ipa"), "is_buy_accompany", bought(u, s, "accompany"),
                "is_buy_symbol", bought(u, s, "symbol"), "is_study", u != null && u.joined.containsKey(s.ipa_id) ? 1 : 0,
                "author_name", s.author, "author", s.author, "composer_name", c.en_name, "composer", c.en_name,
                "symbol_price", String.valueOf(s.prices[3]), "accompany_pitch", s.pitches[0], "type_text", s.pitches[0],
                "file_page", String.valueOf(s.pages), "album_name", a == null ? "" : a.title,
                "instrument", item(data.instrument, s.instrument_id).name, "symbol_default_image", abs("files/sheet" + s.ipa_id + ".png"));
        m.put("symbol_pay", symbolPay());
        return m;
    }

    private List<Map<String, Object>> cards(List<Song> songs, User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Song s : songs) out.add(card(s, u));
        return out;
    }

    private Map<String, Object> symbolPay() {
        for (Product pr : data.products) {
            if (pr.type == 3) return map("product_id", String.valueOf(pr.product_id), "apple_pid", "vocalmate.symbol." + pr.product_id,
                    "title", pr.title, "fee", pr.fee, "apple_fee", 12);
        }
        return map();
    }

    private Map<String, Object> detail(int id, User u) {
        Song s = song(id);
        if (s == null) return err("404", "歌曲不存在");
        Item c = item(data.composer, s.composer_id);
        Map<String, Object> d = card(s, u);
        d.put("symbol_price", s.prices[3]);
        d.put("ipa_price", s.prices[0]);
        d.put("accompany_price", s.prices[1]);
        d.put("ipa_accompany_price", s.prices[2]);
        d.put("accompany_pitch", 0);   // int here (index of the original key), a string in the list beans
        d.put("free", s.free);
        d.put("identity_type", u == null ? 0 : isVip(u) ? 3 : 1);
        d.put("pv", s.pv);
        d.put("author_name_cn", s.author_cn);
        d.put("composer_name_cn", c.name);
        d.put("is_collect", collectId(u, "ipa", s.ipa_id));
        d.put("symbol_pdf_file", abs("files/sheet" + id + ".pdf"));
        d.put("accompany_audio_file", abs("files/acc" + id + "_0.wav"));
        d.put("audio_url", abs("files/ipa" + id + ".wav"));
        Song free = null;
        for (Song f : data.songs) if (f.free == 1 && free == null) free = f;
        if (free == null) free = s;
        d.put("freeIpaInfo", map("ipa_id", free.ipa_id, "music_name", free.music_name, "music_en_name", free.music_en_name));
        List<Object> pitches = new ArrayList<>(), lines = new ArrayList<>();
        for (int i = 0; i < s.pitches.length; i++) pitches.add(pitch(s, i));
        d.put("standPitch", pitch(s, 0));
        d.put("accompany_detail", pitches);
        for (int i = 0; i < s.lines.size(); i++) {
            Line l = s.lines.get(i);
            lines.add(map("lyrics", l.lyrics, "sound_mark", l.sound_mark, "en_word", l.en_word, "cn_word", l.cn_word,
                    "en_sentence", l.lyrics, "cn_sentence", l.cn_sentence, "audio_url", abs("files/ipa" + id + "_" + i + ".wav")));
        }
        d.put("ipa_detail", lines);
        d.put("ipa_symbol", map("symbol_file", abs("files/sheet" + id + ".pdf"), "file_page", String.valueOf(s.pages)));
        d.put("ipa_mark", map("mark_file", abs("files/mark" + id + ".pdf")));
        return ok(d);
    }

    private Map<String, Object> pitch(Song s, int i) {
        return map("type", i, "type_text", s.pitches[i], "file", abs("files/acc" + s.ipa_id + "_" + i + ".wav"),
                "icon", map("color", abs("files/pitch_color.png"), "click", abs("files/pitch_click.png"), "black", abs("files/pitch_black.png")));
    }

    private Map<String, Object> albums(Map<String, String> p) {
        Set<Integer> cats = ids(p, "category_id");
        List<Object> out = new ArrayList<>();
        for (Item c : data.category) {
            if (!in(cats, c.id)) continue;
            List<Object> list = new ArrayList<>();
            for (Album a : data.albums) {
                if (a.category_id != c.id) continue;
                int count = 0;
                for (Song s : data.songs) if (s.album_id == a.album_id) count++;
                list.add(map("album_id", String.valueOf(a.album_id), "title", a.title + "/" + a.en_title, "en_title", a.en_title,
                        "image", abs("files/album" + a.album_id + ".png"), "count", count));
            }
            out.add(map("category", map("id", c.id, "name", c.name), "list", list));
        }
        return ok(page(out, p));
    }

    private Map<String, Object> demoItem(Demo d, User u) {
        Song s = song(d.ipa_id);
        return map("demo_id", d.demo_id, "ipa_id", d.ipa_id, "title", s.music_name + "\t" + s.music_en_name, "author", d.author,
                "video_file", abs("files/demo" + d.demo_id + ".mp4"), "cover_image", abs("files/demo" + d.demo_id + ".png"),
                "pv", d.pv, "duration", d.duration, "ipa_music_name", s.music_name, "is_collect", collectId(u, "demo", d.demo_id));
    }

    private Map<String, Object> demos(Map<String, String> p, User u) {
        List<Object> out = new ArrayList<>();
        for (Song s : songs(p, null)) for (Demo d : data.demos) if (d.ipa_id == s.ipa_id) out.add(demoItem(d, u));
        return ok(page(out, p));
    }

    private Map<String, Object> demoList(Map<String, String> p, User u) {
        int ipa = toInt(p.get("ipa_id"));
        Demo first = demo(toInt(p.get("demo_id")));
        if (ipa == 0 && first != null) ipa = first.ipa_id;
        List<Object> out = new ArrayList<>();
        if (first != null && first.ipa_id == ipa) out.add(demoItem(first, u));   // the asked-for video leads the list
        for (Demo d : data.demos) if (d.ipa_id == ipa && d != first) out.add(demoItem(d, u));
        return ok(page(out, p));
    }

    // ---- collect, study, purchases ----
    private int collectId(User u, String type, int obj) {
        if (u != null) for (Collect c : u.collects) if (c.type.equals(type) && c.obj == obj) return c.id;
        return 0;
    }

    private Map<String, Object> collectList(User u, Map<String, String> p) {
        List<Object> out = new ArrayList<>();
        for (int i = u.collects.size() - 1; i >= 0; i--) {
            Collect c = u.collects.get(i);
            if (c.type.equals("ipa")) out.add(map("ipa_id", c.obj, "create_time", c.time, "update_time", c.time, "ipaInfo", card(song(c.obj), u)));
        }
        return ok(page(out, p));
    }

    private Map<String, Object> collect(User u, Map<String, String> p) {
        String type = p.get("type");
        int obj = toInt(p.get("obj_id"));
        if (!("ipa".equals(type) && song(obj) != null || "demo".equals(type) && demo(obj) != null)) return err("422", "收藏对象不存在");
        int id = collectId(u, type, obj);
        if (id == 0) {
            Collect c = new Collect();
            c.id = id = nextId++;
            c.type = type;
            c.obj = obj;
            c.time = now();
            u.collects.add(c);
        }
        return ok("收藏成功", map("id", id));
    }

    private Map<String, Object> uncollect(User u, String idText) {
        int id = toInt(idText);
        for (Iterator<Collect> it = u.collects.iterator(); it.hasNext(); ) {
            if (it.next().id == id) { it.remove(); return ok("已取消收藏", new LinkedHashMap<>()); }
        }
        return err("404", "收藏不存在");
    }

    private Map<String, Object> joinStudy(User u, Map<String, String> p) {
        Song s = song(toInt(p.get("ipa_id")));
        if (s == null) return err("404", "歌曲不存在");
        if (!u.joined.containsKey(s.ipa_id)) {
            if (s.free == 0 && !isVip(u)) return err("403", "请先开通会员");
            if (s.free == 0 && studyLeft(u) == 0) return err("402", "本期学习名额已用完");
            u.joined.put(s.ipa_id, now());
        }
        u.lastStudy.put(s.ipa_id, now());
        return ok("已加入学习", map("left_cnt", isVip(u) ? studyLeft(u) : 0, "total_cnt", u.study_total));
    }

    private Map<String, Object> studyIndex(User u, Map<String, String> p) {
        boolean today = toInt(p.get("type")) == 2;
        List<Map.Entry<Integer, Long>> seen = new ArrayList<>(u.lastStudy.entrySet());
        seen.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        List<Song> out = new ArrayList<>();
        for (Map.Entry<Integer, Long> e : seen) if (isToday(e.getValue()) == today) out.add(song(e.getKey()));
        return ok(page(cards(out, u), p));
    }

    private Map<String, Object> studyRecords(User u, Map<String, String> p) {
        List<Rec> recs = new ArrayList<>(u.records);
        recs.sort((a, b) -> Long.compare(b.time, a.time));
        List<Object> today = new ArrayList<>(), before = new ArrayList<>();
        for (Rec r : page(recs, p)) {
            boolean t = isToday(r.time);
            (t ? today : before).add(map("id", r.id, "ipa_id", r.ipa, "user_id", u.uuid, "create_time", r.time, "day", t ? 1 : 3,
                    "ipaInfo", card(song(r.ipa), u)));
        }
        return ok(map("today", today, "before", before));
    }

    private Map<String, Object> addRecord(User u, Map<String, String> p) {
        Song s = song(toInt(p.get("ipa_id")));
        if (s == null) return err("404", "歌曲不存在");
        int seconds = Math.max(0, toInt(p.get("seconds")));
        Rec rec = null;
        for (Rec r : u.records) if (r.ipa == s.ipa_id && isToday(r.time)) rec = r;
        if (rec == null) {
            rec = new Rec();
            rec.id = nextId++;
            rec.ipa = s.ipa_id;
            u.records.add(rec);
        }
        rec.seconds += seconds;
        rec.time = now();
        u.lastStudy.put(s.ipa_id, rec.time);
        return ok(map("id", rec.id, "seconds", rec.seconds));
    }

    private Map<String, Object> mySymbols(User u, Map<String, String> p) {
        List<Map.Entry<Integer, Long>> list = new ArrayList<>(u.sheets.entrySet());
        Collections.reverse(list);
        List<Object> out = new ArrayList<>();
        for (Map.Entry<Integer, Long> e : list) {
            Map<String, Object> m = card(song(e.getKey()), u);
            m.put("create_time", String.valueOf(e.getValue()));
            out.add(m);
        }
        return ok(page(out, p));
    }

    private Map<String, Object> emailSymbol(User u, Map<String, String> p) {
        String email = p.get("email");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return err("422", "邮箱格式不正确");
        Song s = song(toInt(p.get("ipa_id")));
        if (s == null || s.is_symbol == 0) return err("404", "该歌曲没有乐谱");
        u.sheets.remove(s.ipa_id);
        u.sheets.put(s.ipa_id, now());
        return ok("乐谱已发送至" + email, new LinkedHashMap<>());
    }

    private Map<String, Object> createOrder(User u, Map<String, String> p) {
        Product pr = null;
        for (Product x : data.products) if (x.product_id == toInt(p.get("product_id"))) pr = x;
        if (pr == null) return err("422", "请选择要购买的商品");
        Order o = new Order();
        o.no = "VM" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (nextId++);
        o.user = u;
        o.product = pr;
        o.ipa = toInt(p.get("ipa_id"));
        orders.put(o.no, o);
        return ok(map("order_no", o.no, "pay_fee", pr.fee, "orderType", pr.type == 1 ? "vip" : pr.type == 2 ? "coin" : "symbol",
                "fee", pr.fee, "product_name", pr.title));
    }

    private Map<String, Object> change(User u, Map<String, String> p) {
        Song s = song(toInt(p.get("ipa_id")));
        int t = Arrays.asList(BUY_TYPES).indexOf(p.get("type"));
        if (s == null || t < 0) return err("422", "兑换参数错误");
        boolean owned = t == 2 ? bought(u, s, "ipa") + bought(u, s, "accompany") == 2 : bought(u, s, BUY_TYPES[t]) == 1;
        if (owned) return ok("已购买，无需重复兑换", new LinkedHashMap<>());
        int price = s.prices[t];
        if (u.coins < price) return err("204", "乐币不足，请先充值");
        u.coins -= price;
        if (t == 0 || t == 2) u.bought.add("ipa:" + s.ipa_id);
        if (t == 1 || t == 2) u.bought.add("accompany:" + s.ipa_id);
        if (t == 3) { u.bought.add("symbol:" + s.ipa_id); u.sheets.put(s.ipa_id, now()); }
        String[] label = {"IPA泛读", "伴奏", "IPA泛读+伴奏", "乐谱"};
        logCoins(u, "乐币兑换", "兑换《" + s.music_name + "》" + label[t], -price);
        return ok("兑换成功", map("balance", u.coins));
    }

    private static int bought(User u, Song s, String type) { return u != null && u.bought.contains(type + ":" + s.ipa_id) ? 1 : 0; }

    // ---- lookups and small helpers ----
    private Song song(int id) { for (Song s : data.songs) if (s.ipa_id == id) return s; return null; }
    private Demo demo(int id) { for (Demo d : data.demos) if (d.demo_id == id) return d; return null; }
    private Album album(int id) { for (Album a : data.albums) if (a.album_id == id) return a; return null; }
    private static Item item(List<Item> list, int id) {
        for (Item i : list) if (i.id == id) return i;
        Item none = new Item();
        none.name = none.en_name = "";
        return none;
    }
    private boolean hasDemo(Song s) { for (Demo d : data.demos) if (d.ipa_id == s.ipa_id) return true; return false; }
    private static String letter(String name) { return name == null || name.isEmpty() ? "A" : name.substring(0, 1).toUpperCase(Locale.ROOT); }
    private static boolean in(Set<Integer> set, int v) { return set.isEmpty() || set.contains(v); }
    private static long now() { return System.currentTimeMillis() / 1000; }
    private static boolean isToday(long t) {
        return Instant.ofEpochSecond(t).atZone(ZoneId.systemDefault()).toLocalDate().equals(LocalDate.now());
    }

    private String abs(String rel) { return baseUrl() + rel; }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        rnd.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static int toInt(String s) {
        try { return s == null ? 0 : Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return 0; }
    }

    /** Comma-joined ids; empty, "0" and junk entries are ignored (an empty set means "no filter"). */
    private static Set<Integer> ids(Map<String, String> p, String key) {
        Set<Integer> out = new HashSet<>();
        if (p.get(key) != null) for (String part : p.get(key).split(",")) if (toInt(part) != 0) out.add(toInt(part));
        return out;
    }

    private static <T> List<T> page(List<T> all, Map<String, String> p) {
        int page = Math.max(1, toInt(p.get("page")));
        int from = (page - 1) * PAGE_SIZE;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> ok(Object result) { return ok("ok", result); }
    private static Map<String, Object> ok(String msg, Object result) { return map("code", "200", "msg", msg, "result", result); }
    private static Map<String, Object> err(String code, String msg) { return map("code", code, "msg", msg); }

    // ---- media: placeholder files, help pages, share images, uploads ----
    private void media(HttpExchange ex, String rel, String method) throws IOException {
        String name = rel.substring(rel.lastIndexOf('/') + 1).toLowerCase(Locale.ROOT);
        if (rel.startsWith("files/upload/")) {
            byte[] b;
            synchronized (this) { b = uploads.get(rel.substring(13)); }
            if (b == null) { send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8)); return; }
            boolean jpeg = b.length > 1 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8;
            send(ex, 200, jpeg ? "image/jpeg" : b.length > 0 && b[0] == (byte) 0x89 ? "image/png" : "application/octet-stream", b);
        } else if (rel.startsWith("help/")) {
            int i = toInt(name.replace(".html", "")) - 1;
            if (i < 0 || i >= data.help.size()) { send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8)); return; }
            Help h = data.help.get(i);
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + h.title + "</title></head><body><h3>"
                    + h.title + "</h3><p>" + h.body + "</p></body></html>";
            send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        } else if (name.endsWith(".pdf")) {
            send(ex, 200, "application/pdf", makePdf(name));
        } else if (name.endsWith(".wav") || name.endsWith(".mp3") || name.endsWith(".mp4")) {
            send(ex, 200, "audio/wav", wav);
        } else {
            send(ex, 200, "image/png", makePng(0x303030 | (rel.hashCode() & 0xcfcfcf)));
        }
    }

    private void qiniuUpload(HttpExchange ex, byte[] body, String ct) throws IOException {
        String boundary = ct.replaceAll("(?i)^.*boundary=\"?([^\";]+)\"?.*$", "$1");
        Map<String, byte[]> parts = multipart(body, boundary);
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : null;
        String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : null;
        byte[] file = parts.get("file");
        int status;
        Map<String, Object> r;
        synchronized (this) {
            // Any token in the issued set passes, however old; Qiniu checks the token's signature
            // and rejects it once the deadline in its policy has passed.
            if (token == null || !uploadTokens.contains(token)) { status = 401; r = map("error", "bad token"); }
            else if (file == null || file.length == 0) { status = 400; r = map("error", "file is empty"); }
            else {
                String hash;
                try {
                    // The hash is the bare SHA-1 digest in URL-safe Base64; Qiniu returns its
                    // etag, which puts a prefix byte before the digest (and for large files hashes
                    // per-block digests), so the two strings differ for the same file.
                    hash = Base64.getUrlEncoder().withoutPadding().encodeToString(MessageDigest.getInstance("SHA-1").digest(file));
                } catch (java.security.NoSuchAlgorithmException e) {
                    throw new IllegalStateException(e);
                }
                if (key == null || key.isEmpty()) key = hash;
                uploads.put(key, file);
                status = 200;
                r = map("hash", hash, "key", key);
            }
        }
        ex.getResponseHeaders().set("X-Reqid", hex(8));   // the Qiniu SDK treats a 200 without a request id as suspicious
        ex.getResponseHeaders().set("X-Log", "stub");
        send(ex, status, "application/json", gson.toJson(r).getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, byte[]> multipart(byte[] body, String boundary) {
        Map<String, byte[]> out = new HashMap<>();
        String s = new String(body, StandardCharsets.ISO_8859_1);   // byte-preserving
        for (String part : s.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)name=\"([^\"]*)\"").matcher(part.substring(0, split));
            if (!m.find()) continue;
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            out.put(m.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return out;
    }

    /** A one-page PDF that shows the file name. */
    static byte[] makePdf(String title) {
        String content = "BT /F1 24 Tf 72 720 Td (VocalMate " + title.replaceAll("[^A-Za-z0-9 ._-]", "") + ") Tj ET";
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            offsets[i] = sb.length();
            sb.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) sb.append(String.format("%010d 00000 n \n", o));
        sb.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /** Half a second of a 440 Hz tone, 8 kHz 8-bit mono. */
    static byte[] makeWav() {
        int n = 4000;
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
        for (int i = 0; i < n; i++) b.put((byte) (128 + 40 * Math.sin(2 * Math.PI * 440 * i / 8000)));
        return b.array();
    }

    /** A 64x64 PNG of one colour. */
    static byte[] makePng(int rgb) {
        try {
            int w = 64, h = 64;
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < h; y++) {
                    z.write(0);
                    for (int x = 0; x < w; x++) { z.write(rgb >> 16); z.write(rgb >> 8); z.write(rgb); }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
            ByteBuffer ihdr = ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0);
            pngChunk(out, "IHDR", ihdr.array());
            pngChunk(out, "IDAT", raw.toByteArray());
            pngChunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void pngChunk(ByteArrayOutputStream out, String type, byte[] payload) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(payload);
        d.writeInt(payload.length);
        d.write(t);
        d.write(payload);
        d.writeInt((int) crc.getValue());
    }
}
