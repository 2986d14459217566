// Stand-in for the app's backend https://api.altimeter.example/AltimeterService/<Action>: a small
// working HTTP server (the JDK's com.sun.net.httpserver) on 127.0.0.1 that answers each action the
// app posts, from the posted form fields and its own in-memory data (users, tags, orders, feedback).
// Replies are {"code", "message", "data"} encrypted the way the app decrypts them
// (app.util.CryptoUtil: AES/CBC/PKCS5 with the app's key, then Base64). The update information
// (getUpdateAction) and its download are plain.
//
// Tests call AltimeterServer.start() before the app makes its first request: it starts the server
// once, sets the system property altimeter.api.base to http://127.0.0.1:<port>/AltimeterService/
// and points ApiEndpoints' URL fields at it, so it works whether or not ApiEndpoints was already
// initialized. reset() clears the data between tests. Standalone:
// java -cp <classpath> backend.AltimeterServer [port] prints the base URL and keeps serving.
package backend;

import app.data.ApiEndpoints;
import app.util.CryptoUtil;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

public final class AltimeterServer {
    public static final String PROPERTY = "altimeter.api.base";
    /** The key that every app callback decrypts with. */
    public static final String KEY_HEX = "6344735465415254487439303133362e";
    static final String PATH = "/AltimeterService/";

    private static HttpServer server;
    private static String base;

    // The stand-in's own data; reset() brings it back to this start state.
    private static final Map<Integer, User> users = new LinkedHashMap<>();
    private static final Map<Integer, Tag> tags = new LinkedHashMap<>();
    private static final Map<String, JSONObject> orders = new LinkedHashMap<>();
    private static final List<String> feedback = new ArrayList<>();
    private static JSONObject config;
    private static final Map<Integer, Boolean> menuVip = new LinkedHashMap<>();
    private static int nextUserId;
    private static int nextTagId;
    private static int nextOrderNo;
    private static int freeFixes;
    private static int updateVersionCode;
    private static String updateVersionName;

    private static final SecureRandom random = new SecureRandom();

    static final class User {
        int id;
        String wxcode;
        String openid;
        String unionid;
        String name;
        long expire;

        boolean vip() {
            return expire > System.currentTimeMillis();
        }

        JSONObject toJson() throws JSONException {
            JSONObject o = new JSONObject();
            o.put("id", id);
            o.put("name", name);
            o.put("head", base + "head/" + id + ".png");
            o.put("vip", vip());
            o.put("expire", expire > 0 ? format("yyyy/M/d HH:mm:ss", expire) : "");
            o.put("openid", openid);
            o.put("unionid", unionid);
            return o;
        }
    }

    static final class Tag {
        int id;
        int uid;
        double lat;
        double lng;
        double alt;
        String address;
        long time;
        boolean open;

        JSONObject toJson() throws JSONException {
            JSONObject o = new JSONObject();
            o.put("id", id);
            o.put("url", base + "tag/" + id + ".html");
            o.put("address", address);
            o.put("lat", lat);
            o.put("lng", lng);
            o.put("alt", alt);
            o.put("createtime", format("yyyy-MM-dd HH:mm:ss", time));
            o.put("open", open);
            return o;
        }
    }

    private AltimeterServer() {
    }

    /**
     * Starts the server once and returns its base URL; later calls return the same URL. It also
     * sets the system property and the URL fields of ApiEndpoints.
     */
    public static synchronized String start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.getInteger("altimeter.server.port", 0)), 0);
            } catch (IOException e) {
                throw new IllegalStateException("backend stand-in cannot listen", e);
            }
            server.createContext(PATH, AltimeterServer::handle);
            server.start();
            base = "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
            reset();
        }
        System.setProperty(PROPERTY, base);
        pointApp(base);
        return base;
    }

    /** Points ApiEndpoints at base, also when its fields were set before the property was. */
    static void pointApp(String url) {
        ApiEndpoints.BASE = url;
        ApiEndpoints.configUrl = url + "getAltitudeAppConfigAction";
        ApiEndpoints.twDataUrl = url + "getTWDataAction";
        ApiEndpoints.addressUrl = url + "getAltitudeAndAddressAction";
        ApiEndpoints.wxLoginUrl = url + "getWXUserLoginAction";
        ApiEndpoints.exitWxUrl = url + "ExitWXUserAction";
        ApiEndpoints.priceUrl = url + "getPriceAction";
        ApiEndpoints.userOrderUrl = url + "getUserOrderAction";
        ApiEndpoints.feedbackUrl = url + "FeedBackAction";
        ApiEndpoints.putLocationUrl = url + "PutLocationAction";
        ApiEndpoints.userTagUrl = url + "getUserTagAction";
        ApiEndpoints.deleteTagUrl = url + "deleteTagAction";
    }

    public static synchronized String base() {
        return base;
    }

    /** Clears users, tags, orders and feedback and restores the config, menus, free fixes and update version. */
    public static synchronized void reset() {
        users.clear();
        tags.clear();
        orders.clear();
        feedback.clear();
        nextUserId = 1;
        nextTagId = 1;
        nextOrderNo = 1;
        freeFixes = 10;
        updateVersionCode = 1;
        updateVersionName = "1.0";
        menuVip.clear();
        menuVip.put(7, true);
        menuVip.put(9, true);
        try {
            config = new JSONObject();
            config.put("showLaunch", true);
            config.put("showFull", true);
            config.put("showBanner", true);
            config.put("launchCode", "launch-1");
            config.put("fullCode", "full-1");
            config.put("bannerCode", "banner-1");
            config.put("bannerSlideTime", 3000);
            config.put("bannerHeight", 60);
            config.put("kefu", "support@altimeter.example");
            config.put("updateUrl", base + "getUpdateAction");
            config.put("mindistance", 1);
            config.put("mintimes", 2000);
            config.put("distance", 1000);
            config.put("offestPL", 0.5);
            config.put("allScreen", false);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- test hooks ----

    /** The live config that getAltitudeAppConfigAction sends (AppConfig's keys); a test may change it. */
    public static synchronized JSONObject config() {
        return config;
    }

    /** Whether the feature of a menu type (7 camera, 9 compass) needs VIP. */
    public static synchronized void setMenuVip(int type, boolean vip) {
        menuVip.put(type, vip);
    }

    /** Fixes a non-VIP user gets before the altitude is hidden behind the VIP tip. */
    public static synchronized void setFreeFixes(int count) {
        freeFixes = count;
    }

    /** The version that getUpdateAction announces and download/ serves (the app is versionCode 1). */
    public static synchronized void setUpdateVersion(int versionCode, String versionName) {
        updateVersionCode = versionCode;
        updateVersionName = versionName;
    }

    /** A test's own purchase: user uid is VIP for days more days. False when there is no such user. */
    public static synchronized boolean makeVip(int uid, int days) {
        User user = users.get(uid);
        if (user == null) {
            return false;
        }
        user.expire = Math.max(user.expire, System.currentTimeMillis()) + days * 86400000L;
        return true;
    }

    /** A test's own payment of the order with this wxID: its user gets the item's days. */
    public static synchronized boolean payOrder(String wxID) {
        JSONObject order = orders.get(wxID);
        if (order == null || order.optBoolean("paid")) {
            return false;
        }
        try {
            order.put("paid", true);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return makeVip(order.optInt("uid"), order.optInt("day"));
    }

    /** The last order placed, or null: wxID, uid, type, price, day, paid. */
    public static synchronized JSONObject lastOrder() {
        JSONObject last = null;
        for (JSONObject order : orders.values()) {
            last = order;
        }
        return last;
    }

    /** The id of the user signed in with this WeChat code, or -1. */
    public static synchronized int userId(String wxcode) {
        for (User user : users.values()) {
            if (user.wxcode.equals(wxcode)) {
                return user.id;
            }
        }
        return -1;
    }

    /** The tags that user uid holds. */
    public static synchronized int tagCount(int uid) {
        int count = 0;
        for (Tag tag : tags.values()) {
            if (tag.uid == uid) {
                count++;
            }
        }
        return count;
    }

    /** The feedback texts received, oldest first. */
    public static synchronized List<String> feedback() {
        return new ArrayList<>(feedback);
    }

    // ---- HTTP ----

    static void handle(HttpExchange exchange) throws IOException {
        try {
            String action = exchange.getRequestURI().getPath().substring(PATH.length());
            Map<String, String> form = new HashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), form);
            try (InputStream in = exchange.getRequestBody()) {
                parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8), form);
            }
            if (action.equals("getUpdateAction")) {
                send(exchange, 200, "application/json; charset=utf-8", updateInfo().toString().getBytes(StandardCharsets.UTF_8));
            } else if (action.startsWith("download/")) {
                byte[] file = download(action.substring("download/".length()));
                send(exchange, file == null ? 404 : 200, "application/vnd.android.package-archive", file == null ? new byte[0] : file);
            } else if (action.startsWith("head/")) {
                send(exchange, 200, "image/png", avatar(action));
            } else if (action.startsWith("tag/")) {
                String page = tagPage(action);
                send(exchange, page == null ? 404 : 200, "text/html; charset=utf-8", (page == null ? "" : page).getBytes(StandardCharsets.UTF_8));
            } else {
                JSONObject reply = answer(action, form);
                if (reply == null) {
                    send(exchange, 404, "text/plain; charset=utf-8", new byte[0]);
                } else {
                    String body = CryptoUtil.base64Encrypt(reply.toString(), CryptoUtil.decodeHex(KEY_HEX));
                    send(exchange, 200, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** Adds the fields of an urlencoded form; a field given twice keeps its last value. */
    static void parseForm(String text, Map<String, String> form) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    static JSONObject reply(int code, String message, Object data) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("code", code);
        o.put("message", message);
        o.put("data", data == null ? JSONObject.NULL : data);
        return o;
    }

    static synchronized JSONObject answer(String action, Map<String, String> form) throws Exception {
        switch (action) {
            case "getAltitudeAppConfigAction":
                return appConfig(form);
            case "getAltitudeAndAddressAction":
                return altitudeAndAddress(form);
            case "getTWDataAction":
                return twData(form);
            case "getWXUserLoginAction":
                return wxLogin(form);
            case "ExitWXUserAction":
                return exitUser(form);
            case "getPriceAction":
                return reply(200, "ok", prices());
            case "getUserOrderAction":
                return userOrder(form);
            case "PutLocationAction":
                return putLocation(form);
            case "getUserTagAction":
                return userTags(form);
            case "deleteTagAction":
                return deleteTag(form);
            case "FeedBackAction":
                return feedBack(form);
            default:
                return null;
        }
    }

    // ---- actions ----

    static JSONObject appConfig(Map<String, String> form) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("config", new JSONObject(config.toString()));
        JSONArray menus = new JSONArray();
        for (Map.Entry<Integer, Boolean> entry : menuVip.entrySet()) {
            menus.put(new JSONObject().put("type", entry.getKey()).put("vip", entry.getValue()));
        }
        data.put("menus", menus);
        String openId = form.getOrDefault("openID", "");
        for (User user : users.values()) {
            if (!openId.isEmpty() && user.openid.equals(openId)) {
                data.put("user", user.toJson());
            }
        }
        return reply(200, "ok", data);
    }

    static JSONObject altitudeAndAddress(Map<String, String> form) throws JSONException {
        Double lat = number(form.get("lat"));
        Double lng = number(form.get("lng"));
        Double alt = number(form.get("alt"));
        if (lat == null || lng == null || alt == null) {
            return reply(400, "lat, lng and alt are required", null);
        }
        User user = user(form);
        boolean vip = user != null && user.vip();
        int index = number(form.get("index")) == null ? 1 : number(form.get("index")).intValue();
        boolean locked = !vip && index > freeFixes;
        JSONObject data = new JSONObject();
        data.put("alt", String.format(Locale.ROOT, "%.1f", alt));
        data.put("address", "true".equals(form.get("needAddress")) ? address(lat, lng) : "");
        // Oxygen content relative to sea level, from the barometric pressure at this altitude.
        double ratio = Math.pow(Math.max(0.0, 1.0 - 0.0065 * alt / 288.15), 5.255932362359814);
        data.put("hyl", String.format(Locale.ROOT, "%.1f%%", ratio * 100));
        data.put("showTip", locked);
        data.put("tip", locked ? "开通VIP查看海拔" : "");
        // The purchase page is offered once, on the first fix past the free ones.
        data.put("showBuy", !vip && index == freeFixes + 1);
        data.put("buyOffest", 2000);
        return reply(200, "ok", data);
    }

    static JSONObject twData(Map<String, String> form) throws JSONException {
        Double lat = number(form.get("lat"));
        Double lng = number(form.get("lng"));
        if (lat == null || lng == null) {
            return reply(400, "lat and lng are required", null);
        }
        LocalDate today = LocalDate.now();
        int n = today.getDayOfYear();
        // Sunrise and sunset in the zone of the longitude (NOAA's simple approximation).
        double b = Math.toRadians(360.0 / 365.0 * (n - 81));
        double declination = Math.toRadians(23.44) * Math.sin(b);
        double equationOfTime = 9.87 * Math.sin(2 * b) - 7.53 * Math.cos(b) - 1.5 * Math.sin(b);
        double zone = Math.round(lng / 15.0);
        double noon = 12.0 - lng / 15.0 - equationOfTime / 60.0 + zone;
        double phi = Math.toRadians(lat);
        double cosH = (Math.sin(Math.toRadians(-0.833)) - Math.sin(phi) * Math.sin(declination)) / (Math.cos(phi) * Math.cos(declination));
        String[] week = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
        String sun;
        double dayHours;
        if (cosH <= -1) {
            sun = "极昼";
            dayHours = 24;
        } else if (cosH >= 1) {
            sun = "极夜";
            dayHours = 0;
        } else {
            double h = Math.toDegrees(Math.acos(cosH)) / 15.0;
            sun = "日出 " + clock(noon - h) + "  日落 " + clock(noon + h);
            dayHours = 2 * h;
        }
        int month = today.getMonthValue();
        String[] seasons = {"冬季", "春季", "夏季", "秋季"};
        int season = (month % 12) / 3;
        if (lat < 0) {
            season = (season + 2) % 4;
        }
        JSONObject data = new JSONObject();
        data.put("data", today + " " + week[today.getDayOfWeek().getValue() - DayOfWeek.MONDAY.getValue()] + "\n" + sun);
        int dayMinutes = (int) Math.round(dayHours * 60);
        data.put("weather", seasons[season] + "  昼长 " + dayMinutes / 60 + "小时" + dayMinutes % 60 + "分");
        return reply(200, "ok", data);
    }

    static JSONObject wxLogin(Map<String, String> form) throws Exception {
        String wxcode = form.getOrDefault("wxcode", "");
        if (wxcode.isEmpty()) {
            return reply(400, "wxcode is required", null);
        }
        int id = userId(wxcode);
        User user = users.get(id);
        if (user == null) {
            user = new User();
            user.id = nextUserId++;
            user.wxcode = wxcode;
            // The ids come only from an MD5 of the code, so the same wxcode always signs in the
            // same user with the same openid and unionid, and WeChat is never contacted; WeChat's
            // login codes work only once, and WeChat itself issues the openid when the code is
            // exchanged.
            user.openid = "o" + md5("openid:" + wxcode).substring(0, 27);
            user.unionid = "u" + md5("unionid:" + wxcode).substring(0, 27);
            user.name = "微信用户" + user.id;
            users.put(user.id, user);
        }
        return reply(200, "ok", user.toJson());
    }

    static JSONObject exitUser(Map<String, String> form) throws JSONException {
        User user = user(form);
        if (user == null) {
            return reply(404, "用户不存在", null);
        }
        users.remove(user.id);
        tags.values().removeIf(tag -> tag.uid == user.id);
        return reply(200, "账号已注销", null);
    }

    static JSONArray prices() throws IOException, JSONException {
        byte[] text = null;
        for (String dir : new String[]{System.getProperty("user.dir"), System.getProperty("basedir")}) {
            File file = new File(dir == null ? "." : dir, "stubs/backend/prices.json");
            if (file.isFile()) {
                text = Files.readAllBytes(file.toPath());
                break;
            }
        }
        if (text == null) {
            try (InputStream in = AltimeterServer.class.getResourceAsStream("/backend/prices.json")) {
                if (in == null) {
                    throw new IOException("stubs/backend/prices.json not found");
                }
                text = in.readAllBytes();
            }
        }
        return new JSONArray(new String(text, StandardCharsets.UTF_8));
    }

    static JSONObject userOrder(Map<String, String> form) throws Exception {
        User user = user(form);
        if (user == null) {
            return reply(404, "请先登录", null);
        }
        Double type = number(form.get("type"));
        JSONObject item = null;
        JSONArray items = prices();
        for (int i = 0; i < items.length(); i++) {
            if (type != null && items.getJSONObject(i).getInt("type") == type.intValue()) {
                item = items.getJSONObject(i);
            }
        }
        if (item == null) {
            return reply(400, "没有这个商品", null);
        }
        long now = System.currentTimeMillis();
        String wxID = "wx" + format("yyyyMMddHHmmss", now) + String.format(Locale.ROOT, "%06d", nextOrderNo++);
        String nonce = new BigInteger(80, random).toString(36);
        String timestamp = String.valueOf(now / 1000);
        JSONObject order = new JSONObject();
        order.put("wxID", wxID);
        order.put("uid", user.id);
        order.put("type", item.getInt("type"));
        order.put("price", item.getDouble("price"));
        order.put("day", item.getInt("day"));
        order.put("paid", false);
        orders.put(wxID, order);
        JSONObject data = new JSONObject();
        data.put("wxID", wxID);
        data.put("noncestr", nonce);
        data.put("timestamp", timestamp);
        // The sign is an uppercased MD5 of noncestr, package, prepayid and timestamp alone, and no
        // prepay order is created with WeChat; a WeChat Pay app sign also covers appid and
        // partnerid and ends with the merchant key, so WeChat would not accept this one, and an
        // order here is paid only through payOrder.
        data.put("sign", md5("noncestr=" + nonce + "&package=Sign=WXPay&prepayid=" + wxID + "&timestamp=" + timestamp).toUpperCase(Locale.ROOT));
        return reply(200, "ok", data);
    }

    static JSONObject putLocation(Map<String, String> form) throws JSONException {
        User user = user(form);
        Double lat = number(form.get("lat"));
        Double lng = number(form.get("lng"));
        Double alt = number(form.get("alt"));
        if (user == null) {
            return reply(404, "请先登录", null);
        }
        if (lat == null || lng == null || alt == null) {
            return reply(400, "lat, lng and alt are required", null);
        }
        Tag tag = new Tag();
        tag.id = nextTagId++;
        tag.uid = user.id;
        tag.lat = lat;
        tag.lng = lng;
        tag.alt = alt;
        tag.address = address(lat, lng);
        tag.time = System.currentTimeMillis();
        // A VIP user's tags get their detail page.
        tag.open = user.vip();
        tags.put(tag.id, tag);
        return reply(200, String.format(Locale.ROOT, "足迹已保存(%.0f米),共%d个足迹", alt, tagCount(user.id)), tag.toJson());
    }

    static JSONObject userTags(Map<String, String> form) throws JSONException {
        User user = user(form);
        if (user == null) {
            return reply(404, "请先登录", null);
        }
        Double page = number(form.get("page"));
        int first = (page == null ? 0 : Math.max(0, page.intValue())) * 20;
        List<Tag> list = new ArrayList<>();
        for (Tag tag : tags.values()) {
            if (tag.uid == user.id) {
                list.add(0, tag);
            }
        }
        JSONArray data = new JSONArray();
        for (int i = first; i < list.size() && i < first + 20; i++) {
            data.put(list.get(i).toJson());
        }
        return reply(200, "ok", data);
    }

    static JSONObject deleteTag(Map<String, String> form) throws JSONException {
        User user = user(form);
        Double tid = number(form.get("tid"));
        Tag tag = tid == null ? null : tags.get(tid.intValue());
        if (user == null || tag == null || tag.uid != user.id) {
            return reply(404, "足迹不存在", null);
        }
        tags.remove(tag.id);
        return reply(200, "足迹已删除", null);
    }

    static JSONObject feedBack(Map<String, String> form) throws JSONException {
        String content = form.getOrDefault("content", "").trim();
        if (content.isEmpty()) {
            return reply(400, "反馈内容为空", null);
        }
        feedback.add(content);
        return reply(200, "感谢您的反馈", null);
    }

    // ---- update information and files ----

    static synchronized JSONObject updateInfo() throws JSONException {
        JSONObject o = new JSONObject();
        o.put("versionCode", updateVersionCode);
        o.put("versionName", updateVersionName);
        o.put("downloadUrl", base + "download/" + fileName(updateVersionName));
        return o;
    }

    static String fileName(String versionName) {
        return "altimeter-" + versionName + ".apk";
    }

    /** The file of the announced version (64 KiB, so a download reports progress), or null. */
    static synchronized byte[] download(String name) {
        if (!name.equals(fileName(updateVersionName))) {
            return null;
        }
        byte[] line = ("altimeter " + updateVersionName + " (" + updateVersionCode + ")\n").getBytes(StandardCharsets.UTF_8);
        byte[] file = new byte[64 * 1024];
        for (int i = 0; i < file.length; i++) {
            file[i] = line[i % line.length];
        }
        return file;
    }

    /** head/<id>.png: a plain avatar whose colour comes from the id. */
    static byte[] avatar(String action) throws IOException {
        int id = action.replaceAll("\\D", "").isEmpty() ? 0 : Integer.parseInt(action.replaceAll("\\D", ""));
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((id * 0.618034f) % 1f, 0.5f, 0.9f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** tag/<tid>.html: the tag's own page. */
    static synchronized String tagPage(String action) {
        String digits = action.replaceAll("\\D", "");
        Tag tag = digits.isEmpty() ? null : tags.get(Integer.parseInt(digits));
        if (tag == null) {
            return null;
        }
        return String.format(Locale.ROOT, "<html><body><h1>%s</h1><p>海拔 %.0f米</p><p>%.6f°, %.6f°</p><p>%s</p></body></html>",
                tag.address, tag.alt, tag.lat, tag.lng, format("yyyy-MM-dd HH:mm", tag.time));
    }

    // ---- helpers ----

    /** The user that the form's uid names (the caller's own uid field is the one that counts). */
    static User user(Map<String, String> form) {
        Double uid = number(form.get("uid"));
        return uid == null ? null : users.get(uid.intValue());
    }

    static Double number(String text) {
        try {
            double value = Double.parseDouble(text);
            return Double.isNaN(value) || Double.isInfinite(value) ? null : value;
        } catch (Exception e) {
            return null;
        }
    }

    static final String[] PLACES = {"北京", "上海", "广州", "成都", "拉萨", "乌鲁木齐", "哈尔滨", "昆明", "西安", "西宁"};
    static final double[][] PLACE_COORDS = {{39.9042, 116.4074}, {31.2304, 121.4737}, {23.1291, 113.2644}, {30.5728, 104.0668},
            {29.6520, 91.1721}, {43.8256, 87.6168}, {45.8038, 126.5350}, {25.0389, 102.7183}, {34.3416, 108.9398}, {36.6171, 101.7782}};

    /** The nearest of a few cities, with the great-circle distance to it. */
    static String address(double lat, double lng) {
        int nearest = 0;
        double best = Double.MAX_VALUE;
        for (int i = 0; i < PLACES.length; i++) {
            double d = distanceKm(lat, lng, PLACE_COORDS[i][0], PLACE_COORDS[i][1]);
            if (d < best) {
                best = d;
                nearest = i;
            }
        }
        return String.format(Locale.ROOT, "%s附近(距市中心%.1f公里)", PLACES[nearest], best);
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2) + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371.0 * Math.asin(Math.min(1.0, Math.sqrt(a)));
    }

    static String clock(double hours) {
        int minutes = (int) Math.round(((hours % 24) + 24) % 24 * 60) % (24 * 60);
        return String.format(Locale.ROOT, "%02d:%02d", minutes / 60, minutes % 60);
    }

    static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.ROOT).format(new Date(millis));
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format(Locale.ROOT, "%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) {
        if (args.length > 0) {
            System.setProperty("altimeter.server.port", args[0]);
        }
        System.out.println(start());
    }
}
