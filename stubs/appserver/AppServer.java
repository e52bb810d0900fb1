// Stand-in for the app's server (not part of the project; ../shared/server-api.md is its contract):
// a small working replacement on 127.0.0.1 (JDK HttpServer + Gson) that makes its own RSA key pair,
// decrypts each request body and answers every path by the rules, holding its data in memory.
// SMS, billing and the support desk are stand-ins too: the code goes to System.out and lastCode(),
// vip/pay always answers unpaid (only makeVip makes a VIP), replyFeedback writes the replies.
package appserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;

public final class AppServer {

    /** Support-side settings shown on the "me" page. */
    public String qq = "800012345";
    public String businessContacts = "bd@location.example";
    public String shareTitle = "手机定位";
    public String shareDesc = "邀请你一起使用，互相关心彼此的位置";
    /** Greeting presets (title, text); the custom entry is added after them. */
    public String[][] greetings = {{"早安", "早上好，今天也要开心哦"}, {"晚安", "晚安，早点休息"}, {"添衣", "天气变化，注意增减衣物"}};
    /** VIP plans (title, money, desc); rechargeId = index + 1. */
    public String[][] plans = {{"月度会员", "18", "每月"}, {"季度会员", "45", "每季度"}, {"年度会员", "128", "每年"}};

    private static final int PAGE = 10;
    private static final int KEY_BITS = 1024;
    private static final Gson GSON = new Gson();

    private final HttpServer server;
    private final KeyPair keys;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final List<Msg> messages = new ArrayList<>();
    private final List<Care> cares = new ArrayList<>();
    private final List<Alert> alerts = new ArrayList<>();
    private final List<int[]> urgents = new ArrayList<>(); // {urgentId, owner, contact}
    private final List<Reply> replies = new ArrayList<>();
    private int seq;

    private static final class User {
        int id;
        long vipUntil;
        String tel, nick, avatar, sid, device, location, site, trackTime;
        final List<Map<String, Object>> track = new ArrayList<>();
    }

    private static final class Msg {
        int id, to, from, type, status, read;
        String title, content, time, icon;
    }

    private static final class Care {
        int id, owner, target;
        String notes, relation;
    }

    private static final class Alert {
        int id, owner, careId, distance, arrive, leave;
        String title, site, location;
        Boolean inside;
    }

    private static final class Reply {
        int to;
        boolean read;
        String content, time;
    }

    /** A refused request: its code and the message the app shows. */
    private static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private AppServer(int port) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(KEY_BITS);
        keys = generator.generateKeyPair();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free one. */
    public static AppServer start(int port) {
        try {
            return new AppServer(port);
        } catch (Exception e) {
            throw new IllegalStateException("AppServer could not start", e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The public key the app encrypts with (Base64 X.509). */
    public String publicKey() {
        return Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
    }

    /** Points the app's settings (location.server, location.rkey) at this server. */
    public AppServer useForApp() {
        System.setProperty("location.server", url());
        System.setProperty("location.rkey", publicKey());
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** SMS stand-in: the last code sent to this number, null when none is open. */
    public synchronized String lastCode(String telphone) {
        return codes.get(telphone);
    }

    /** Billing stand-in: makes the user VIP for a year (only a test's own call). */
    public synchronized void makeVip(String telphone) {
        byTel(telphone, true).vipUntil = System.currentTimeMillis() + 365L * 24 * 3600 * 1000;
    }

    /** Support side: a reply to the user's feedback, shown by feedback/msg. */
    public synchronized void replyFeedback(String telphone, String content) {
        Reply r = new Reply();
        r.to = byTel(telphone, true).id;
        r.content = content;
        r.time = now();
        replies.add(r);
    }

    /**
     * Runs the server: port from args[0] (default 8765); prints its address and key. Operator calls on
     * standard input: "reply TEL TEXT", "code TEL". No call here makes a VIP: only a test's own makeVip does.
     */
    public static void main(String[] args) throws IOException {
        AppServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("location.server=" + s.url());
        System.out.println("location.rkey=" + s.publicKey());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] w = line.trim().split("\\s+", 3);
            try {
                if (w[0].equals("reply") && w.length > 2) {
                    s.replyFeedback(w[1], w[2]);
                } else if (w[0].equals("code") && w.length > 1) {
                    System.out.println(s.lastCode(w[1]));
                } else {
                    System.out.println("reply TEL TEXT | code TEL");
                    continue;
                }
                System.out.println("ok");
            } catch (Fail e) {
                System.out.println(e.getMessage());
            }
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        byte[] out;
        String type = "application/json;charset=UTF-8";
        if ("help".equals(path)) {
            type = "text/html;charset=UTF-8";
            out = ("<html><body><h3>帮助中心</h3><p>1.登录后在首页添加关注的人，对方同意后即可查看其位置和轨迹。</p>"
                    + "<p>2.可为关注的人设置位置提醒，到达或离开时收到消息。</p>"
                    + "<p>3.预先添加紧急联系人，紧急状态下点击“发出求助”即可。</p></body></html>").getBytes(StandardCharsets.UTF_8);
        } else if (path.startsWith("avatar/") || path.startsWith("img/")) {
            // No picture is uploaded here: each avatar or greeting picture is a plain disc in a colour of its own.
            type = "image/png";
            BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = image.createGraphics();
            g.setColor(new Color(0x3F7CF6 ^ (path.hashCode() & 0x7F7F7F)));
            g.fillOval(0, 0, 96, 96);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            out = png.toByteArray();
        } else {
            JsonObject answer = new JsonObject();
            try {
                JsonObject p = JsonParser.parseString(decrypt(read(ex.getRequestBody()))).getAsJsonObject();
                JsonElement data;
                synchronized (this) {
                    data = GSON.toJsonTree(answer(path, p));
                }
                answer.addProperty("code", 200);
                answer.addProperty("msg", "成功");
                answer.add("data", data);
            } catch (Fail f) {
                answer.addProperty("code", f.code);
                answer.addProperty("msg", f.getMessage());
            } catch (Exception e) {
                answer.addProperty("code", 400);
                answer.addProperty("msg", "请求参数错误");
            }
            out = answer.toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        return new String(buf.toByteArray(), StandardCharsets.UTF_8).trim();
    }

    /** Base64 of RSA PKCS#1 blocks of key size / 8 bytes -> the JSON text. */
    private String decrypt(String body) throws Exception {
        byte[] all = Base64.getMimeDecoder().decode(body);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
        int block = KEY_BITS / 8;
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        for (int i = 0; i < all.length; i += block) {
            plain.write(cipher.doFinal(all, i, Math.min(block, all.length - i)));
        }
        return new String(plain.toByteArray(), StandardCharsets.UTF_8);
    }

    private Object answer(String path, JsonObject p) {
        if (path.equals("get/smsCode")) {
            String tel = tel(p);
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(tel, code);
            System.out.println("[AppServer] 短信验证码 " + tel + ": " + code);
            return null;
        }
        if (path.equals("telphone/login")) {
            String tel = tel(p);
            if (!str(p, "code").equals(codes.get(tel))) {
                throw fail("验证码错误");
            }
            codes.remove(tel);
            User u = byTel(tel, false);
            if (u == null) {
                u = new User();
                u.id = ++seq;
                u.tel = tel;
                u.nick = "用户" + tel.substring(7);
                u.avatar = "avatar/" + u.id + ".png";
                u.sid = "s" + u.id;
                users.put(u.id, u);
            }
            u.device = str(p, "deviceNumber");
            return info(u);
        }
        User me = users.get(num(p, "userId"));
        if (me == null) {
            throw new Fail(401, "用户不存在，请重新登录");
        }
        switch (path) {
            case "user/info":
                return info(me);
            case "personal/index":
                int unreadReplies = 0;
                for (Reply r : replies) {
                    unreadReplies += r.to == me.id && !r.read ? 1 : 0;
                }
                return map("userId", me.id, "nickName", me.nick, "avatar", me.avatar, "isVip", isVip(me),
                        "vipTime", isVip(me) == 1 ? new SimpleDateFormat("yyyy-MM-dd").format(new Date(me.vipUntil)) : "",
                        "isRead", unreadReplies, "qq", qq, "businessContacts", businessContacts, "helpCenter", url() + "help",
                        "shareTitle", shareTitle, "shareDesc", shareDesc, "shareUrl", url());
            case "care": {
                List<Object> list = new ArrayList<>();
                for (Care c : cares) {
                    if (c.owner == me.id) {
                        list.add(careEntry(c.id, users.get(c.target), c.notes, c.relation));
                    }
                }
                return map("careList", list, "messageNum", unread(me));
            }
            case "care/search":
                registered(p);
                return null;
            case "care/add": {
                User other = registered(p);
                if (other == me) {
                    throw fail("不能关注自己");
                }
                if (careOf(me.id, other.id) != null) {
                    throw fail("已关注该用户");
                }
                message(other.id, me, 2, "关注请求", me.tel + " 请求关注您的位置");
                return null;
            }
            case "care/apply": {
                Msg m = null;
                for (Msg x : messages) {
                    m = x.id == num(p, "msgId") && x.to == me.id && x.type == 2 ? x : m;
                }
                int status = num(p, "status");
                if (m == null) {
                    throw fail("消息不存在");
                } else if (m.status != 0) {
                    throw fail("该申请已处理");
                } else if (status != 1 && status != 2) {
                    throw fail("请求参数错误");
                }
                m.status = status;
                if (status == 1 && careOf(m.from, me.id) == null) {
                    Care c = new Care();
                    c.id = ++seq;
                    c.owner = m.from;
                    c.target = me.id;
                    c.notes = me.nick;
                    c.relation = "";
                    cares.add(c);
                }
                message(m.from, me, 1, "关注结果", me.tel + (status == 1 ? " 同意了您的关注请求" : " 拒绝了您的关注请求"));
                return null;
            }
            case "message": {
                List<Msg> mine = new ArrayList<>();
                for (int i = messages.size() - 1; i >= 0; i--) {
                    if (messages.get(i).to == me.id) {
                        mine.add(messages.get(i));
                    }
                }
                int from = Math.max(0, (Math.max(1, num(p, "pageNo")) - 1) * PAGE);
                List<Map<String, Object>> page = new ArrayList<>();
                for (Msg m : mine.subList(Math.min(from, mine.size()), Math.min(from + PAGE, mine.size()))) {
                    page.add(map("msgId", m.id, "type", m.type, "status", m.status, "isRead", m.read, "title", m.title,
                            "content", m.content, "time", m.time, "icon", m.icon));
                    m.read = 1;
                }
                return map("messages", page, "isNextPage", from + PAGE < mine.size() ? 1 : 0);
            }
            case "message/del": {
                int id = num(p, "msgId");
                if (!messages.removeIf(m -> m.to == me.id && (id == 0 || m.id == id)) && id != 0) {
                    throw fail("消息不存在");
                }
                return null;
            }
            case "feedback": {
                String content = str(p, "content").trim();
                if (content.isEmpty()) {
                    throw fail("请输入反馈内容");
                }
                System.out.println("[AppServer] 意见反馈 " + me.tel + " (" + str(p, "telphone") + "): " + content);
                return null;
            }
            case "feedback/msg": {
                List<Object> list = new ArrayList<>();
                for (Reply r : replies) {
                    if (r.to == me.id) {
                        list.add(map("content", r.content, "time", r.time));
                        r.read = true;
                    }
                }
                return map("feedbackList", list);
            }
            case "location": {
                Care c = care(me, p);
                List<Object> list = new ArrayList<>();
                for (Alert a : alerts) {
                    if (a.careId == c.id) {
                        list.add(map("locationId", a.id, "title", a.title, "site", a.site, "location", a.location,
                                "distance", a.distance, "arrive", a.arrive, "leave", a.leave, "img", "", "des", a.site));
                    }
                }
                return map("locations", list);
            }
            case "location/add": {
                Care c = care(me, p);
                Alert a = null;
                for (Alert x : alerts) {
                    a = x.id == num(p, "locationId") && x.owner == me.id ? x : a;
                }
                if (a == null && num(p, "locationId") != 0) {
                    throw fail("提醒不存在");
                } else if (num(p, "distance") <= 0) {
                    throw fail("请设置提醒范围");
                } else if (str(p, "location").isEmpty()) {
                    throw fail("暂无位置信息，请先定位");
                }
                metres(str(p, "location"), str(p, "location")); // refuses what is not "lng,lat"
                if (a == null) {
                    a = new Alert();
                    a.id = ++seq;
                    a.owner = me.id;
                    alerts.add(a);
                }
                a.careId = c.id;
                a.title = str(p, "title");
                a.site = str(p, "site");
                a.location = str(p, "location");
                a.distance = num(p, "distance");
                a.arrive = num(p, "arrive");
                a.leave = num(p, "leave");
                String at = users.get(c.target).location;
                a.inside = at == null ? null : metres(at, a.location) <= a.distance;
                return null;
            }
            case "location/del":
                if (!alerts.removeIf(a -> a.id == num(p, "locationId") && a.owner == me.id)) {
                    throw fail("提醒不存在");
                }
                return null;
            case "location/upload": {
                String location = str(p, "location");
                metres(location, location); // refuses what is not "lng,lat"
                me.location = location;
                me.site = str(p, "site");
                me.trackTime = now();
                me.track.add(map("location", location, "site", me.site, "time", me.trackTime));
                for (Alert a : alerts) {
                    Care c = careById(a.careId);
                    if (c == null || c.target != me.id) {
                        continue;
                    }
                    boolean in = metres(location, a.location) <= a.distance;
                    if (a.inside != null && a.inside != in && (in ? a.arrive : a.leave) == 1) {
                        String who = c.notes == null || c.notes.isEmpty() ? me.tel : c.notes + " " + me.tel;
                        String place = a.title == null || a.title.isEmpty() ? a.site : a.title;
                        message(a.owner, me, 1, "位置提醒", who + (in ? " 已到达 " : " 已离开 ") + place);
                    }
                    a.inside = in;
                }
                return null;
            }
            case "track": {
                User u = null;
                for (User x : users.values()) {
                    u = x.sid.equals(str(p, "serviceId")) ? x : u;
                }
                if (u == null) {
                    throw fail("用户不存在");
                }
                if (u != me && careOf(me.id, u.id) == null) {
                    throw fail("无权查看该用户的轨迹");
                }
                return map("trackList", u.track);
            }
            case "greetings": {
                care(me, p);
                List<Object> list = new ArrayList<>();
                for (String[] g : greetings) {
                    list.add(map("title", g[0], "des", g[1], "img", "img/greeting" + list.size() + ".png"));
                }
                list.add(map("title", "", "des", "自定义问候", "img", "img/greeting" + list.size() + ".png"));
                return map("greetingsList", list);
            }
            case "greetings/send": {
                Care c = care(me, p);
                String content = str(p, "content").trim();
                if (content.isEmpty()) {
                    throw fail("请输入问候内容");
                }
                message(c.target, me, 1, "问候", me.tel + " 向您问候：" + content);
                return null;
            }
            case "care/edit": {
                Care c = care(me, p);
                c.notes = str(p, "notes");
                c.relation = str(p, "relation");
                return null;
            }
            case "care/del": {
                Care c = care(me, p);
                cares.remove(c);
                alerts.removeIf(a -> a.careId == c.id);
                return null;
            }
            case "urgent": {
                List<Object> list = new ArrayList<>();
                for (int[] e : urgents) {
                    if (e[1] == me.id) {
                        User u = users.get(e[2]);
                        list.add(map("urgentId", e[0], "userId", u.id, "telphone", u.tel, "notes", u.nick, "avatar", u.avatar));
                    }
                }
                return map("urgentList", list);
            }
            case "urgent/search": {
                User u = registered(p);
                return map("userId", u.id, "avatar", u.avatar);
            }
            case "urgent/add": {
                User u = users.get(num(p, "toUserId"));
                if (u == null) {
                    throw fail("用户不存在");
                } else if (u == me) {
                    throw fail("不能添加自己");
                }
                for (int[] e : urgents) {
                    if (e[1] == me.id && e[2] == u.id) {
                        throw fail("已是紧急联系人");
                    }
                }
                urgents.add(new int[]{++seq, me.id, u.id});
                return null;
            }
            case "urgent/del":
                if (!urgents.removeIf(e -> e[0] == num(p, "urgentId") && e[1] == me.id)) {
                    throw fail("联系人不存在");
                }
                return null;
            case "urgent/help": {
                String site = str(p, "site").isEmpty() ? "未知位置" : str(p, "site");
                int sent = 0;
                for (String id : str(p, "toUserIds").split(",")) {
                    User u = id.trim().isEmpty() ? null : users.get(Integer.parseInt(id.trim()));
                    if (u != null && u != me) {
                        message(u.id, me, 1, "紧急求助", me.tel + " 向您发出紧急求助，位置：" + site);
                        sent++;
                    }
                }
                if (sent == 0) {
                    throw fail("暂无紧急联系人");
                }
                return null;
            }
            case "vip": {
                List<Object> list = new ArrayList<>();
                for (int i = 0; i < plans.length; i++) {
                    list.add(map("rechargeId", i + 1, "title", plans[i][0], "money", plans[i][1], "desc", plans[i][2]));
                }
                return map("rechargeList", list);
            }
            case "vip/pay":
                if (num(p, "rechargeId") < 1 || num(p, "rechargeId") > plans.length) {
                    throw fail("套餐不存在");
                }
                throw new Fail(402, "支付未完成");
            default:
                throw new Fail(404, "接口不存在");
        }
    }

    private Map<String, Object> info(User u) {
        return map("userId", u.id, "isVip", isVip(u), "appSwitch", 1, "messageNum", unread(u), "telphone", u.tel,
                "nickName", u.nick, "avatar", u.avatar, "baseurl", url(), "sid", u.sid);
    }

    private static Map<String, Object> careEntry(int careId, User u, String notes, String relation) {
        return map("careId", careId, "userId", u.id, "sid", u.sid, "telphone", u.tel, "nickName", u.nick,
                "avatar", u.avatar, "notes", notes, "relation", relation, "site", u.site, "location", u.location,
                "trackTime", u.trackTime);
    }

    private static int isVip(User u) {
        return u.vipUntil > System.currentTimeMillis() ? 1 : 0;
    }

    private int unread(User u) {
        int n = 0;
        for (Msg m : messages) {
            n += m.to == u.id && m.read == 0 ? 1 : 0;
        }
        return n;
    }

    private void message(int to, User from, int type, String title, String content) {
        Msg m = new Msg();
        m.id = ++seq;
        m.to = to;
        m.from = from.id;
        m.type = type;
        m.title = title;
        m.content = content;
        m.time = now();
        m.icon = from.avatar;
        messages.add(m);
    }

    /** The care entry careId of the user, or a failure. */
    private Care care(User me, JsonObject p) {
        Care c = careById(num(p, "careId"));
        if (c == null || c.owner != me.id) {
            throw fail("关注的人不存在");
        }
        return c;
    }

    private Care careOf(int owner, int target) {
        for (Care c : cares) {
            if (c.owner == owner && c.target == target) {
                return c;
            }
        }
        return null;
    }

    private Care careById(int id) {
        for (Care c : cares) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    private User registered(JsonObject p) {
        User u = byTel(str(p, "telphone"), false);
        if (u == null) {
            throw fail("该手机号码未注册");
        }
        return u;
    }

    private User byTel(String tel, boolean required) {
        for (User u : users.values()) {
            if (u.tel.equals(tel)) {
                return u;
            }
        }
        if (required) {
            throw fail("该手机号码未注册");
        }
        return null;
    }

    private static String tel(JsonObject p) {
        String tel = str(p, "telphone");
        if (!tel.matches("1\\d{10}")) {
            throw fail("请输入正确手机号");
        }
        return tel;
    }

    /** Great-circle distance in metres between two "lng,lat" points (haversine). */
    private static double metres(String a, String b) {
        String[] p = a.split(","), q = b.split(",");
        double lat1 = Math.toRadians(Double.parseDouble(p[1].trim())), lat2 = Math.toRadians(Double.parseDouble(q[1].trim()));
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(Double.parseDouble(q[0].trim()) - Double.parseDouble(p[0].trim()));
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static String str(JsonObject p, String key) {
        JsonElement e = p.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(JsonObject p, String key) {
        String s = str(p, key).trim();
        return s.isEmpty() ? 0 : Integer.parseInt(s);
    }

    private static Fail fail(String msg) {
        return new Fail(400, msg);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
