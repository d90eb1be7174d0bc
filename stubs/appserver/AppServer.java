// Stand-in for the app's own API server (BaseService.API, plus the upload and advert addresses the app
// names): a plain in-memory HTTP server on 127.0.0.1. It answers every path the app calls with the
// ViewResult JSON its tasks parse, keeps what the app writes (registered users, profiles, follows,
// clock-in state, coins and points moved by call ticks and gifts, morra games) and serves the
// catalogues of seed.json. Recharge orders are always answered as unpaid.
package appserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.util.*;
import java.util.regex.*;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class AppServer {
    /** Coins per point, as the app's F.AiCoinPerPoint. */
    private static final long COIN_PER_POINT = 10;
    /** Every request path received, in order. */
    public final List<String> paths = Collections.synchronizedList(new ArrayList<String>());

    private static final String[][] LISTS = {{"girlType", "girlTypeList"}, {"likeType", "likeTypeList"},
            {"friendPurpose", "purposeList"}, {"hobbies", "hobbiesList"}};
    private static final Map<String, String> CATALOGUES = Map.of("/common/config", "config", "/common/banner", "banners",
            "/common/giftList", "gifts", "/point/goods", "goods", "/recharge/list", "recharge", "/aus/advert/push/list", "apps");
    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?");

    private final JSONObject seed;
    private final Map<String, Map<String, String>> lastParams = new HashMap<>();
    private final Map<Long, JSONObject> users = new LinkedHashMap<>();
    private final Map<Long, Set<Long>> follows = new HashMap<>();
    private final Map<Long, JSONArray> videos = new HashMap<>();
    private final Map<Long, JSONArray> records = new HashMap<>();
    private final Map<String, long[]> calls = new HashMap<>(); // "man-woman" -> {billed ticks, credited ticks}
    private final Map<Long, JSONObject> morras = new HashMap<>();
    private final Random random = new Random();
    private long nextUserId = 1001, nextMid = 1, nextMediaId = 1, nextUpload = 1;
    private JSONObject me; // the user of the request being answered
    private HttpServer server;

    private static class Relogin extends RuntimeException { }

    private AppServer() throws IOException {
        try (InputStream in = AppServer.class.getResourceAsStream("seed.json")) {
            seed = JSON.parseObject(new String(in.readAllBytes(), UTF_8));
        }
        for (Object o : seed.getJSONArray("users")) { // seed values over the defaults of a new user
            JSONObject s = (JSONObject) o, u = newUser(s.getLongValue("userId"), s.getIntValue("sex"));
            u.putAll(s);
            users.put(u.getLong("userId"), u);
        }
    }

    /** Binds 127.0.0.1 on a free port and starts answering. */
    public static AppServer start() {
        try {
            AppServer s = new AppServer();
            s.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            s.server.createContext("/", s::handle);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() { return "http://127.0.0.1:" + server.getAddress().getPort(); }

    public void stop() { server.stop(0); }

    /** The form/query params of the last request to that path (null if none came). */
    public synchronized Map<String, String> lastParams(String path) { return lastParams.get(path); }

    /** The stored user (live object), or null. */
    public synchronized JSONObject user(long userId) { return users.get(userId); }

    /** The stored morra game (mid, consumedUserId, serveUserId, consumedType, serveType, winUserId, card), or null. */
    public synchronized JSONObject morra(long mid) { return morras.get(mid); }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> p = new LinkedHashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) multipart(new String(body, ISO_8859_1), type, p);
        else form(new String(body, UTF_8), p);
        JSONObject vr;
        int code = 200;
        synchronized (this) {
            paths.add(path);
            lastParams.put(path, p);
            try {
                vr = answer(path, p);
            } catch (RuntimeException e) {
                vr = fail("服务器错误: " + e);
                code = 500;
            }
        }
        if (vr == null) {
            vr = fail("未知接口");
            code = 404;
        }
        byte[] out = JSON.toJSONString(vr, SerializerFeature.WriteMapNullValue).getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JSONObject answer(String path, Map<String, String> p) {
        switch (path) { // paths without the common params
            case "/user/register":
                return ok(register(p));
            case "/common/updateCheck":
                JSONObject latest = seed.getJSONObject("latest");
                return ok(num(p, "version") < latest.getLongValue("versionCode") ? latest : "no update");
            case "/common/uploadPic":
                String name = p.containsKey("fileName") ? p.get("fileName") : p.get("file");
                return ok("http://upload.example/files/" + nextUpload++ + "/" + name);
        }
        me = p.containsKey("userId") ? users.get(num(p, "userId")) : null;
        if (p.containsKey("userId") && (me == null || !Objects.equals(me.getString("token"), p.get("token")))) return login();
        try {
            return route(path, p);
        } catch (Relogin e) { // the path needs a user and none came
            return login();
        }
    }

    private JSONObject route(String path, Map<String, String> p) {
        switch (path) {
            case "/user/autoLogin":
            case "/user/wealth":
                return ok(me());
            case "/user/info": {
                JSONObject u = users.get(num(p, "tUserId"));
                if (u == null) return fail("用户不存在");
                return ok(obj("user", u == me() ? u : open(u), "ext", obj("follow", followsOf(me()).contains(u.getLong("userId")))));
            }
            case "/user/update":
                for (String k : new String[]{"nick", "face"}) if (p.containsKey(k)) me().put(k, p.get(k));
                for (String k : new String[]{"birth", "height", "weight", "bust", "waistline", "hipline"})
                    if (p.containsKey(k)) me().put(k, num(p, k));
                for (String[] k : LISTS) if (p.containsKey(k[0])) me().put(k[1], JSON.parseArray(p.get(k[0])));
                return ok(null);
            case "/user/updateHead":
                me().put("face", p.get("face"));
                return vr(true, false, null, "头像修改成功", null);
            case "/user/uploadVideoIntro": {
                JSONArray list = videos.computeIfAbsent(me().getLong("userId"), k -> new JSONArray());
                list.add(obj("mid", nextMediaId++, "userId", me().getLong("userId"), "mediaUrl", p.get("mediaUrl"),
                        "ctime", System.currentTimeMillis(), "orderSeq", list.size(), "state", 0, "duration", num(p, "duration")));
                return ok(null);
            }
            case "/user/videoList":
                return ok(videos.getOrDefault(me().getLong("userId"), new JSONArray()));
            case "/user/auth":
                if (me().getString("nick") == null || me().getString("nick").trim().isEmpty()) return fail("请完善个人信息");
                if (p.containsKey("phone")) me().put("phone", p.get("phone"));
                me().put("auth", 10); // AUTHING: waits for review
                return ok(null);
            case "/user/follow": {
                JSONObject t = users.get(num(p, "tUserId"));
                if (t == null) return fail("用户不存在");
                Set<Long> set = followsOf(me());
                boolean changed = Boolean.parseBoolean(p.get("isFollow")) ? set.add(t.getLong("userId")) : set.remove(t.getLong("userId"));
                if (changed) t.put("fans", t.getIntValue("fans") + (set.contains(t.getLong("userId")) ? 1 : -1));
                me().put("follows", set.size());
                return ok(null);
            }
            case "/user/punchCard":
                me().put("punchCard", Boolean.parseBoolean(p.get("punch")));
                return ok(null);
            case "/user/startWaiting":
            case "/user/heartbeat":
            case "/user/sendMedia":
            case "/user/actionRecord":
            case "/user/accusation":
            case "/user/authCheck":
            case "/video/refuse":
            case "/video/start":
            case "/video/chat":
                me();
                return ok(null);
            case "/main/hotList": {
                List<Object> rows = new ArrayList<>();
                for (JSONObject u : users.values()) {
                    if (u.getIntValue("sex") != 2 || u.getIntValue("auth") != 20) continue;
                    JSONObject r = row(u);
                    JSONArray v = videos.get(u.getLong("userId"));
                    r.put("videoUrl", v != null && !v.isEmpty() ? v.getJSONObject(0).getString("mediaUrl") : u.getString("videoUrl"));
                    rows.add(r);
                }
                return ok(page(rows, p));
            }
            case "/main/followList": {
                List<Object> rows = new ArrayList<>();
                for (Long id : followsOf(me())) {
                    JSONObject u = users.get(id);
                    if (u.getIntValue("sex") != 2) continue;
                    JSONObject r = row(u);
                    for (String k : new String[]{"birth", "height", "starLevel"}) r.put(k, u.get(k));
                    r.put("hips", u.getIntValue("bust") + "-" + u.getIntValue("waistline") + "-" + u.getIntValue("hipline"));
                    rows.add(r);
                }
                return ok(page(rows, p));
            }
            case "/main/recommend": {
                List<Object> rows = new ArrayList<>();
                for (JSONObject u : users.values()) if (u.getIntValue("sex") == 1 && u != me()) rows.add(open(u));
                return ok(page(rows, p));
            }
            case "/main/greet":
                me();
                return vr(true, false, null, "打招呼成功", null);
            case "/point/history": {
                List<Object> list = new ArrayList<Object>(records.getOrDefault(me().getLong("userId"), new JSONArray()));
                Collections.reverse(list);
                return ok(page(list, p));
            }
            case "/recharge/order":
                me();
                return fail("支付未完成");
            case "/video/call": {
                me();
                JSONObject w = users.get(num(p, "tUserId"));
                if (w == null) return fail("用户不存在");
                return w.getBooleanValue("busy") ? fail("对方正忙，请稍后再呼") : ok(null);
            }
            case "/video/balance":
                me();
                return ok((int) ++call(p)[0]);
            case "/video/point": {
                me();
                return ok((int) ++call(p)[1]);
            }
            case "/video/end": {
                me();
                long[] c = calls.remove(num(p, "consumedUserId") + "-" + num(p, "serveUserId"));
                JSONObject m = users.get(num(p, "consumedUserId")), w = users.get(num(p, "serveUserId"));
                if (c != null && m != null && w != null) {
                    long cost = Math.min(m.getLongValue("aiCoin"), Math.max(c[0], c[1]) * w.getLongValue("ratePrice") / 10);
                    m.put("aiCoin", m.getLongValue("aiCoin") - cost);
                    w.put("point", w.getLongValue("point") + cost / COIN_PER_POINT);
                    record(w, "视频聊天", cost / COIN_PER_POINT);
                }
                return ok(null);
            }
            case "/video/sendGift": {
                JSONObject t = users.get(num(p, "tuserId")), gift = null;
                for (Object g : seed.getJSONArray("gifts"))
                    if (((JSONObject) g).getLongValue("gid") == num(p, "gid")) gift = (JSONObject) g;
                if (t == null || gift == null) return fail("礼物不存在");
                long count = Math.max(1, num(p, "count")), cost = gift.getLongValue("aiCoin") * count;
                if (me().getLongValue("aiCoin") < cost) return fail("余额不足");
                me().put("aiCoin", me().getLongValue("aiCoin") - cost);
                t.put("point", t.getLongValue("point") + cost / COIN_PER_POINT);
                record(t, "收到礼物 " + gift.getString("name") + "×" + count, cost / COIN_PER_POINT);
                return ok(me().getLongValue("aiCoin"));
            }
            case "/game/morra/create": {
                me();
                JSONObject g = obj("mid", nextMid++, "consumedUserId", num(p, "consumedUserId"), "serveUserId", num(p, "serveUserId"),
                        "consumedType", 0, "serveType", 0, "winUserId", 0L);
                morras.put(g.getLong("mid"), g);
                return ok(g.getLong("mid"));
            }
            case "/game/morra/choice": {
                JSONObject g = morras.get(num(p, "mid"));
                if (g == null) return fail("游戏不存在");
                long id = me().getLongValue("userId"), man = g.getLongValue("consumedUserId"), woman = g.getLongValue("serveUserId");
                if (id != man && id != woman) return fail("不在游戏中");
                g.put(id == man ? "consumedType" : "serveType", (int) num(p, "type"));
                int c = g.getIntValue("consumedType"), s = g.getIntValue("serveType");
                if (c > 0 && s > 0 && c != s) { // 1 rock beats 2 scissors, 2 beats 3 paper, 3 beats 1
                    g.put("winUserId", s == c % 3 + 1 ? man : woman);
                    JSONArray dares = seed.getJSONArray("dares");
                    g.put("card", obj("cardNum", 1 + random.nextInt(13), "cardType", 1 + random.nextInt(4),
                            "content", dares.getString(random.nextInt(dares.size()))));
                }
                return ok(null);
            }
            case "/game/morra/finish": {
                me();
                JSONObject g = morras.get(num(p, "mid"));
                if (g != null) g.put("finished", true);
                return ok(null);
            }
            default: // the seed's catalogues, else an unknown path
                return CATALOGUES.containsKey(path) ? ok(seed.get(CATALOGUES.get(path))) : null;
        }
    }

    private JSONObject me() {
        if (me == null) throw new Relogin();
        return me;
    }

    private JSONObject register(Map<String, String> p) {
        JSONObject u = newUser(nextUserId++, p.containsKey("sex") ? (int) num(p, "sex") : 1);
        for (String k : new String[]{"nick", "face", "phone"}) if (p.containsKey(k)) u.put(k, p.get(k));
        u.put("birth", num(p, "birth"));
        users.put(u.getLong("userId"), u);
        return u;
    }

    private static JSONObject newUser(long id, int sex) {
        JSONObject u = obj("userId", id, "token", UUID.randomUUID().toString().replace("-", ""), "hxNick", "u" + id,
                "nick", "", "face", "", "sex", sex, "phone", "");
        for (String k : new String[]{"birth", "height", "weight", "bust", "waistline", "hipline", "auth", "starLevel",
                "aiCoin", "point", "fans", "follows"}) u.put(k, 0);
        return u.fluentPut("ratePrice", sex == 2 ? 20 : 0).fluentPut("freeze", false).fluentPut("punchCard", false);
    }

    /** A user as others see it: without the token and the stand-in's own flags. */
    private static JSONObject open(JSONObject u) {
        JSONObject c = new JSONObject(new LinkedHashMap<String, Object>(u));
        c.keySet().removeAll(Arrays.asList("token", "busy"));
        return c;
    }

    /** The list row of a woman: id, nick, photo, sex and VideoStateEnum state. */
    private static JSONObject row(JSONObject u) {
        return obj("userId", u.getLong("userId"), "nick", u.getString("nick"), "photoUrl", u.getString("face"),
                "sex", u.getIntValue("sex"), "state", u.getBooleanValue("busy") ? -2 : u.getBooleanValue("punchCard") ? 1 : -1);
    }

    private Set<Long> followsOf(JSONObject u) {
        return follows.computeIfAbsent(u.getLong("userId"), k -> new LinkedHashSet<>());
    }

    private long[] call(Map<String, String> p) {
        return calls.computeIfAbsent(num(p, "consumedUserId") + "-" + num(p, "serveUserId"), k -> new long[2]);
    }

    private void record(JSONObject u, String tip, long point) {
        records.computeIfAbsent(u.getLong("userId"), k -> new JSONArray())
                .add(obj("tip", tip, "point", point, "ctime", System.currentTimeMillis()));
    }

    private static JSONArray page(List<Object> all, Map<String, String> p) {
        int size = p.containsKey("size") ? (int) num(p, "size") : 10;
        int from = (int) Math.min(Math.max(0, (num(p, "page") - 1) * size), all.size());
        return new JSONArray(new ArrayList<>(all.subList(from, Math.min(from + size, all.size()))));
    }

    private static long num(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null || v.trim().isEmpty() ? 0 : Long.parseLong(v.trim());
    }

    private static JSONObject vr(boolean ok, boolean login, String errorMsg, String successMsg, Object result) {
        return obj("ok", ok, "login", login, "errorMsg", errorMsg, "successMsg", successMsg, "result", result);
    }

    /** An ordered JSON object from key, value pairs. */
    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(new LinkedHashMap<String, Object>());
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    private static JSONObject ok(Object result) { return vr(true, false, null, null, result); }
    private static JSONObject fail(String errorMsg) { return vr(false, false, errorMsg, null, null); }
    private static JSONObject login() { return vr(true, true, null, null, null); }

    private static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
    }

    /** Text parts by name; a file part gives its file name. */
    private static void multipart(String body, String type, Map<String, String> p) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : body.split(Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher m = PART_NAME.matcher(h < 0 ? "" : part.substring(0, h));
            if (!m.find()) continue;
            String v = m.group(3) != null ? m.group(3) : part.substring(h + 4, Math.max(h + 4, part.length() - 2));
            p.put(m.group(1), new String(v.getBytes(ISO_8859_1), UTF_8));
        }
    }
}
