/*
 * ApiServer: a stand-in for the Android app's API server, which cannot be reached from here.
 *
 * JDK only (com.sun.net.httpserver), one file, no frameworks. All state (users, SMS codes,
 * generated classes, comments) is kept in memory and is lost when the process stops.
 * Verification codes are printed on the console ("[sms] MOBILE -> CODE") because no SMS
 * leaves this machine.
 *
 * Run:   java stubs/server/apiserver/ApiServer.java [PORT]     (from /work/main, default 8642)
 * Tests: ApiServer s = new ApiServer(0); s.start(); int p = s.port(); s.codeFor(mobile); s.stop();
 */
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class ApiServer {
    static { System.setProperty("java.awt.headless", "true"); } // before any java.awt / ImageIO use

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Set<String> IMAGES = new HashSet<String>(Arrays.asList(
            "splash", "banner1", "banner2", "banner3", "teacher1", "teacher2", "teacher3",
            "student4", "cover1", "cover2", "cover3", "cover4"));
    private static final int[] CLASS_TYPES = {1, 3, 21};
    private static final String[] TOPICS = {"流瑜伽", "哈他瑜伽", "阴瑜伽", "力量瑜伽"};
    private static final DateTimeFormatter MINUTES = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    static final class User {
        String id, name, headImage, headUrl, sex, mobile, address, content, openId;
        int type;
    }

    static final class YogaClass {
        int seq, type;
        long start, end;
        LocalDate day; // the week day it is listed under: today's ones may start on another date near midnight
        String teacherId, topic;
    }

    static final class Answer {
        final int status;
        final String contentType, code;
        final byte[] body;

        Answer(int status, String contentType, byte[] body, String code) {
            this.status = status; this.contentType = contentType; this.body = body; this.code = code;
        }
    }

    private final int requestedPort;
    private final ZoneId zone = ZoneId.systemDefault();
    private final Object lock = new Object();
    private final Map<String, User> users = new LinkedHashMap<String, User>();
    private final Map<String, String> smsCodes = new HashMap<String, String>();
    private final List<YogaClass> classes = new ArrayList<YogaClass>();
    private final Map<String, List<Map<String, Object>>> comments = new HashMap<String, List<Map<String, Object>>>();
    private final Map<String, byte[]> pngCache = new ConcurrentHashMap<String, byte[]>();
    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 1;
    private HttpServer server;
    private ExecutorService executor;

    public ApiServer(int port) {
        this.requestedPort = port;
        addUser("王老师", "13900000001", "wx-teacher-1", 1, "北京市朝阳区", "女", "流瑜伽 8 年教龄", "teacher1");
        addUser("李老师", "13900000002", "wx-teacher-2", 1, "上海市浦东新区", "男", "力量瑜伽", "teacher2");
        addUser("张老师", "13900000003", "wx-teacher-3", 1, "广州市天河区", "女", "阴瑜伽与冥想", "teacher3");
        addUser("小明", "13800000001", "wx-student-1", 2, "北京市海淀区", "男", "", "student4");
        generateClasses();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8642;
        ApiServer s = new ApiServer(port);
        s.start();
        System.out.println("ApiServer listening on http://127.0.0.1:" + s.port() + "/");
    }

    public void start() {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), requestedPort), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true); // the HttpServer dispatcher thread keeps the process alive
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() { return server.getAddress().getPort(); }

    public void stop() {
        if (server != null) server.stop(0);
        if (executor != null) executor.shutdownNow();
    }

    /** The current SMS code for a mobile, or null when none is pending. */
    public String codeFor(String mobile) {
        synchronized (lock) { return smsCodes.get(mobile); }
    }

    // ---------------------------------------------------------------- state

    private User addUser(String name, String mobile, String openId, int type, String address,
                         String sex, String content, String headImage) {
        User u = new User();
        u.id = String.valueOf(nextUserId++);
        u.name = name; u.mobile = mobile; u.openId = openId; u.type = type;
        u.address = address; u.sex = sex; u.content = content; u.headImage = headImage;
        users.put(u.id, u);
        return u;
    }

    private User userByMobile(String mobile, boolean create) {
        for (User u : users.values()) if (u.mobile.equals(mobile)) return u;
        return create ? addUser("用户" + mobile.substring(mobile.length() - 4), mobile, null, 2, "", "", "", null) : null;
    }

    private User userByOpenId(String openId) {
        for (User u : users.values()) if (openId.equals(u.openId)) return u;
        return null;
    }

    private List<User> teachers() {
        List<User> list = new ArrayList<User>();
        for (User u : users.values()) if (u.type == 1) list.add(u);
        return list;
    }

    /** Classes for the current week (Sunday..Saturday), relative to now. */
    private void generateClasses() {
        long now = Instant.now().getEpochSecond();
        LocalDate today = Instant.ofEpochSecond(now).atZone(zone).toLocalDate();
        LocalDate sunday = today.minusDays(today.getDayOfWeek().getValue() % 7);
        List<User> teachers = teachers();
        int seq = 0;
        for (int d = 0; d < 7; d++) {
            LocalDate date = sunday.plusDays(d);
            long distance = Math.abs(date.toEpochDay() - today.toEpochDay());
            List<long[]> slots = new ArrayList<long[]>();
            if (distance == 0) {
                slots.add(new long[] {now - 2 * 3600, now - 3600});
                slots.add(new long[] {now - 1800, now + 1800});
                slots.add(new long[] {now + 3600, now + 2 * 3600});
            } else if (distance % 2 == 0) {
                for (int hour : new int[] {9, 19}) {
                    long start = date.atTime(hour, 0).atZone(zone).toEpochSecond();
                    slots.add(new long[] {start, start + 3600});
                }
            }
            for (int type : CLASS_TYPES) {
                for (int k = 0; k < slots.size(); k++) {
                    long[] slot = slots.get(k);
                    YogaClass c = new YogaClass();
                    c.seq = ++seq; c.type = type; c.start = slot[0]; c.end = slot[1]; c.day = date;
                    // slot k of a day goes to teacher k: today 王老师 ended, 李老师 running, 张老师 coming
                    c.teacherId = teachers.get(k % teachers.size()).id;
                    c.topic = TOPICS[(seq - 1) % TOPICS.length];
                    classes.add(c);
                }
            }
        }
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        String path = ex.getRequestURI().getPath();
        Answer a;
        try {
            String rel = path.replaceAll("^/+", "").replaceAll("/+$", "");
            if (rel.startsWith("img/")) {
                String file = rel.substring(4);
                String name = file.endsWith(".png") ? file.substring(0, file.length() - 4) : "";
                a = "GET".equals(method) && IMAGES.contains(name)
                        ? new Answer(200, "image/png", png(name), "-") : notFound();
            } else {
                Map<String, String> params = new HashMap<String, String>();
                parseForm(ex.getRequestURI().getRawQuery(), params);
                String ct = ex.getRequestHeaders().getFirst("Content-Type");
                if ("POST".equals(method) && (ct == null || ct.toLowerCase(Locale.ROOT).contains("x-www-form-urlencoded"))) {
                    parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
                }
                String host = ex.getRequestHeaders().getFirst("Host");
                if (host == null || host.isEmpty()) host = "127.0.0.1:" + port();
                synchronized (lock) { a = route(method, rel, params, host); }
            }
        } catch (Exception e) {
            e.printStackTrace();
            a = json(500, result(500, "服务器错误: " + e, null));
        }
        System.out.println(method + " " + path + " -> HTTP " + a.status + ", code " + a.code);
        ex.getResponseHeaders().set("Content-Type", a.contentType);
        ex.sendResponseHeaders(a.status, a.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(a.body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s; // malformed %-escape: keep it as sent
        }
    }

    private static Answer json(int status, Map<String, Object> body) {
        return new Answer(status, "application/json; charset=utf-8",
                toJson(body).getBytes(StandardCharsets.UTF_8), String.valueOf(body.get("code")));
    }

    private static Answer notFound() { return json(404, map("code", 404, "msg", "not found")); }

    private static Answer ok(String msg, Object data) { return json(200, result(200, msg, data)); }

    private static Answer fail(String msg) { return json(200, result(500, msg, null)); }

    private static Map<String, Object> result(Object code, String msg, Object data) {
        return map("code", code, "msg", msg, "data", data);
    }

    // ---------------------------------------------------------------- endpoints

    /** Dispatches on "METHOD path"; anything not listed (also a known path with another method) is a 404. */
    private Answer route(String method, String path, Map<String, String> p, String host) {
        switch (method + " " + path) {
            case "GET splash":
                return ok("ok", Collections.singletonList(map("image", img(host, "splash"))));
            case "POST sms/send": {
                String mobile = param(p, "mobile");
                if (!MOBILE.matcher(mobile).matches()) return fail("手机号格式错误");
                // The code is drawn here and kept only in smsCodes, so a test reads it with
                // codeFor instead of receiving a message; each send replaces the code pending for
                // that mobile.
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(mobile, code);
                System.out.println("[sms] " + mobile + " -> " + code);
                return ok("验证码已发送", null);
            }
            case "POST login": {
                String mobile = param(p, "mobile");
                if (!MOBILE.matcher(mobile).matches()) return fail("手机号格式错误");
                String expected = smsCodes.get(mobile);
                if (expected == null || !expected.equals(param(p, "code").trim())) return fail("验证码错误");
                smsCodes.remove(mobile);
                User u = userByMobile(mobile, true);
                if (u.openId != null) return ok("登录成功", userJson(u, host));
                // This stub answers 5004 with the user data for any mobile that has no WeChat
                // bound. That includes a mobile it has just created on login, so a new number
                // always needs wechat/bind before a plain login succeeds.
                return json(200, result(5004, "请先绑定微信", userJson(u, host)));
            }
            case "POST wechat/login": {
                String openId = param(p, "openid").trim();
                // WeChat sign-in here only looks up a stored openid sent as a form field; no token
                // from WeChat is checked.
                User u = openId.isEmpty() ? null : userByOpenId(openId);
                return u == null ? fail("该微信未绑定手机号") : ok("登录成功", userJson(u, host));
            }
            case "POST wechat/bind":
                return bindWechat(p, host);
            case "GET banners": {
                List<Object> list = new ArrayList<Object>();
                for (int i = 1; i <= 3; i++) {
                    list.add(map("image", img(host, "banner" + i), "image_id", String.valueOf(i),
                            "image_address", "", "image_px", "750x300"));
                }
                return ok("ok", list);
            }
            case "GET teachers/hot": {
                List<Object> list = new ArrayList<Object>();
                for (User t : teachers()) {
                    list.add(map("hot_teacher_head", headOf(t, host), "hot_teacher_name", t.name,
                            "hot_teacher_id", t.id, "hot_teacher_address", t.address));
                }
                return ok("ok", list);
            }
            case "GET classes/hot":
                return hotClasses(host);
            case "GET classes":
                return classesOfDay(p, host);
            case "GET teachers/appointment": {
                List<Object> list = new ArrayList<Object>();
                for (User t : teachers()) {
                    list.add(map("teacher_id", t.id, "teacher_nickname", t.name, "head_porarait", headOf(t, host),
                            "teacher_content", t.content, "teacher_address", t.address, "teacher_sex", t.sex,
                            "mobile", t.mobile, "openid", t.openId == null ? "" : t.openId, "type", "1",
                            "video_cover", img(host, "cover1"), "teacher_video", "", "full_time", "",
                            "invitecode", ""));
                }
                return ok("ok", list);
            }
            case "GET push_url": {
                String name = param(p, "teacher_name").trim();
                if (name.isEmpty()) return fail("缺少教师名");
                String encoded;
                try {
                    encoded = URLEncoder.encode(name, "UTF-8").replace("+", "%20");
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
                // The RTMP address only reuses the request's host name with the default port. This
                // server opens no RTMP port, so a pusher given this URL has nothing to stream to.
                return ok("ok", map("url", "rtmp://" + hostWithoutPort(host) + "/live/" + encoded));
            }
            case "GET comments": {
                String videoId = param(p, "video_id").trim();
                if (videoId.isEmpty()) return fail("缺少视频标识");
                List<Map<String, Object>> list = comments.get(videoId);
                return ok("ok", list == null ? new ArrayList<Object>() : new ArrayList<Object>(list));
            }
            case "POST comments": {
                // Any existing user_id is accepted as the author of a comment; no session or
                // sign-in is checked by this stub.
                User u = users.get(param(p, "user_id").trim());
                if (u == null) return fail("用户不存在");
                String videoId = param(p, "video_id").trim();
                if (videoId.isEmpty()) return fail("缺少视频标识");
                String content = param(p, "content");
                if (content.trim().isEmpty()) return fail("评论内容不能为空");
                List<Map<String, Object>> list = comments.get(videoId);
                if (list == null) comments.put(videoId, list = new ArrayList<Map<String, Object>>());
                list.add(map("nickname", u.name, "headurl", headOf(u, host), "content", content,
                        "time", MINUTES.format(Instant.now().atZone(zone))));
                return ok("评论成功", null);
            }
            default:
                return notFound();
        }
    }

    private Answer bindWechat(Map<String, String> p, String host) {
        String mobile = param(p, "mobile");
        if (!MOBILE.matcher(mobile).matches()) return fail("手机号格式错误");
        String openId = param(p, "openid").trim();
        if (openId.isEmpty()) return fail("缺少微信标识");
        User other = userByOpenId(openId);
        if (other != null && !other.mobile.equals(mobile)) return fail("该微信已绑定其他手机号");
        User u = userByMobile(mobile, true);
        if (u.openId != null && !u.openId.equals(openId)) return fail("该手机号已绑定其他微信");
        u.openId = openId;
        String nickname = param(p, "nickname").trim();
        if (!nickname.isEmpty()) u.name = nickname;
        String sex = param(p, "sex").trim();
        if (!sex.isEmpty()) u.sex = sex;
        String head = unquote(param(p, "headimgurl").trim());
        if (!head.isEmpty()) u.headUrl = head;
        return ok("绑定成功", userJson(u, host));
    }

    private Answer hotClasses(String host) {
        long now = Instant.now().getEpochSecond();
        List<YogaClass> picked = new ArrayList<YogaClass>();
        // Hot classes are picked from the generated week, first up to three small-group classes
        // (type 21) not yet ended, then filled from the start of the list. So the answer always
        // has three items while at least three classes exist.
        for (YogaClass c : classes) if (picked.size() < 3 && c.type == 21 && c.end > now) picked.add(c);
        for (YogaClass c : classes) if (picked.size() < 3 && !picked.contains(c)) picked.add(c);
        List<Object> list = new ArrayList<Object>();
        for (YogaClass c : picked) {
            User t = users.get(c.teacherId);
            list.add(map("hot_class_id", "c" + c.seq, "hot_class_name", className(c),
                    "hot_class_content", t.content + " · " + t.name,
                    "hot_class_image", img(host, "cover" + (c.seq % 4 + 1))));
        }
        return ok("ok", list);
    }

    private Answer classesOfDay(Map<String, String> p, String host) {
        int type;
        LocalDate date;
        try {
            type = Integer.parseInt(param(p, "type").trim());
            date = Instant.ofEpochSecond(Long.parseLong(param(p, "day").trim())).atZone(zone).toLocalDate();
        } catch (RuntimeException e) {
            return json(200, result("500", "参数错误", new ArrayList<Object>()));
        }
        String mobile = param(p, "mobile").trim();
        List<YogaClass> found = new ArrayList<YogaClass>();
        for (YogaClass c : classes) {
            if (c.type != type || !c.day.equals(date)) continue;
            if (!mobile.isEmpty() && !users.get(c.teacherId).mobile.equals(mobile)) continue;
            found.add(c);
        }
        found.sort((a, b) -> Long.compare(a.start, b.start));
        List<Object> list = new ArrayList<Object>();
        for (YogaClass c : found) list.add(classJson(c, host));
        return json(200, result("200", "ok", list));
    }

    private String className(YogaClass c) {
        String kind = c.type == 1 ? "公开课" : c.type == 3 ? "私教课" : "小班课";
        return kind + "·" + c.topic;
    }

    private Map<String, Object> classJson(YogaClass c, String host) {
        User t = users.get(c.teacherId);
        String head = headOf(t, host);
        return map("class_id", "c" + c.seq, "class_type", String.valueOf(c.type), "type", String.valueOf(c.type),
                "class_name", className(c), "class_time", String.valueOf(c.start), "endtime", c.end,
                "full_time", MINUTES.format(Instant.ofEpochSecond(c.start).atZone(zone)),
                "appointment_num", String.valueOf(c.seq * 7 % 20),
                "teacher_id", t.id, "teacher_name", t.name, "teacher_nickname", t.name,
                "teacher_mobile", t.mobile, "mobile", t.mobile, "teacher_head", head, "head_porarait", head,
                "teacher_address", t.address, "teacher_sex", t.sex, "teacher_content", t.content,
                "openid", t.openId == null ? "" : t.openId, "video_cover", img(host, "cover" + (c.seq % 4 + 1)),
                "teacher_video", "", "invitecode", "", "online", "0");
    }

    private Map<String, Object> userJson(User u, String host) {
        Map<String, Object> m = map("user_id", u.id, "user_name", u.name, "user_head_portrait", headOf(u, host),
                "user_sex", u.sex, "user_mobile", u.mobile, "user_address", u.address, "user_content", u.content);
        if (u.openId != null) m.put("open_id", u.openId);
        m.put("user_type", u.type);
        return m;
    }

    // ---------------------------------------------------------------- helpers

    private static String param(Map<String, String> p, String name) {
        return p.containsKey(name) ? p.get(name) : "";
    }

    private static String img(String host, String name) { return "http://" + host + "/img/" + name + ".png"; }

    private static String headOf(User u, String host) {
        return u.headUrl != null ? u.headUrl : u.headImage != null ? img(host, u.headImage) : "";
    }

    private static String hostWithoutPort(String host) {
        int end = host.startsWith("[") ? host.indexOf(']') + 1 : host.lastIndexOf(':'); // [v6]:port or name:port
        return end > 0 && end <= host.length() ? host.substring(0, end) : host;
    }

    /** Removes one pair of surrounding double quotes, decoding JSON string escapes inside them. */
    private static String unquote(String s) {
        if (s.length() < 2 || !s.startsWith("\"") || !s.endsWith("\"")) return s;
        String in = s.substring(1, s.length() - 1);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < in.length(); i++) {
            char c = in.charAt(i);
            if (c != '\\' || i + 1 >= in.length()) { out.append(c); continue; }
            char e = in.charAt(++i);
            if (e == 'u' && i + 4 < in.length() && in.substring(i + 1, i + 5).matches("[0-9a-fA-F]{4}")) {
                out.append((char) Integer.parseInt(in.substring(i + 1, i + 5), 16));
                i += 4;
            } else {
                int k = "nrtbf".indexOf(e);
                out.append(k >= 0 ? "\n\r\t\b\f".charAt(k) : e);
            }
        }
        return out.toString();
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** A solid square PNG whose mid-to-dark colour is derived from the name. */
    private byte[] png(String name) throws IOException {
        byte[] cached = pngCache.get(name);
        if (cached != null) return cached;
        int h = name.hashCode() * 0x9E3779B1; // spread, so that "cover1" and "cover2" differ visibly
        h ^= h >>> 15;
        int rgb = ((40 + ((h >>> 16) & 0xFF) % 120) << 16) | ((40 + ((h >>> 8) & 0xFF) % 120) << 8) | (40 + (h & 0xFF) % 120);
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 96; y++) for (int x = 0; x < 96; x++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        pngCache.put(name, out.toByteArray());
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- JSON writer

    static String toJson(Object value) {
        StringBuilder sb = new StringBuilder();
        writeJson(sb, value);
        return sb.toString();
    }

    private static void writeJson(StringBuilder sb, Object v) {
        if (v == null || v instanceof Number || v instanceof Boolean) {
            sb.append(v);
        } else if (v instanceof Map) {
            int mark = sb.append('{').length();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                if (sb.length() > mark) sb.append(',');
                writeString(sb, String.valueOf(e.getKey()));
                sb.append(':');
                writeJson(sb, e.getValue());
            }
            sb.append('}');
        } else if (v instanceof Collection) {
            int mark = sb.append('[').length();
            for (Object item : (Collection<?>) v) {
                if (sb.length() > mark) sb.append(',');
                writeJson(sb, item);
            }
            sb.append(']');
        } else {
            writeString(sb, v.toString());
        }
    }

    private static void writeString(StringBuilder sb, String s) {
        sb.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            int k = "\"\\\n\r\t\b\f".indexOf(c); // characters with a short escape
            if (k >= 0) sb.append('\\').append("\"\\nrtbf".charAt(k));
            else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
            else sb.append(c);
        }
        sb.append('"');
    }
}
