// Stand-in for the app's back-end and the tracker devices (not rebuilt): the in-memory state, loaded from the data file, and the map arithmetic the answers need.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Records are the data file's JSON objects, kept as they are and changed in place; their keys
 * are the app's bean fields where an answer copies them. Times in the file are relative to the
 * start: "ago" (seconds before it) and track offsets (seconds from it, negative = past), so
 * that "today's track" always exists. Callers hold the lock of the store.
 */
final class Store {
    static final String TOPIC_PREFIX = "iot/to";
    static final String TEAM_TOPIC_PREFIX = "iot/team/";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Whole seconds: the app asks for track ranges by loc_time in seconds, a ride's own last point included. */
    final long startMs = System.currentTimeMillis() / 1000 * 1000;
    JsonObject app;
    JsonObject phone;
    /** WeChat sign-in code -> {openid, unionid} */
    JsonObject weixin;
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, JsonObject> devices = new LinkedHashMap<>();
    final List<JsonObject> vehicles = new ArrayList<>();
    final List<JsonObject> teams = new ArrayList<>();
    final List<JsonObject> messages = new ArrayList<>();
    final List<JsonObject> alarms = new ArrayList<>();
    final List<JsonObject> faq = new ArrayList<>();
    final List<JsonObject> feedback = new ArrayList<>();
    final List<JsonObject> plans = new ArrayList<>();
    final List<JsonObject> orders = new ArrayList<>();
    final List<JsonObject> weather = new ArrayList<>();
    final List<JsonObject> places = new ArrayList<>();
    final List<double[][]> routes = new ArrayList<>();
    final Map<String, List<Point>> tracks = new HashMap<>();
    /** mobile -> {code, sent at ms} */
    final Map<String, String[]> smsCodes = new HashMap<>();
    /** bind-phone token -> {logintype, login_id} of an unknown third-party account */
    final Map<String, String[]> bindTokens = new HashMap<>();
    final Map<String, byte[]> avatars = new HashMap<>();
    /** team QR code text -> devsn */
    final Map<String, String> qrCodes = new HashMap<>();
    private long nextId = 100000;

    /** One track point: BD-09 position, time in ms, speed km/h, direction degrees. */
    static final class Point {
        long time;
        double lat;
        double lng;
        double speed = -1;
        double direction = -1;
    }

    Store(String dataFile) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8);
        JsonObject data = JsonParser.parseString(text).getAsJsonObject();
        app = data.has("app") ? data.getAsJsonObject("app") : new JsonObject();
        phone = data.has("phone") ? data.getAsJsonObject("phone") : new JsonObject();
        weixin = data.has("weixin") ? data.getAsJsonObject("weixin") : new JsonObject();
        for (JsonObject user : list(data, "users")) {
            user.addProperty("password_md5", Protocol.md5(s(user, "password")));
            user.remove("password");
            if (s(user, "powerkey").isEmpty()) {
                user.addProperty("powerkey", newPowerkey());
            }
            if (!user.has("binds")) {
                user.add("binds", new JsonArray());
            }
            users.put(s(user, "userid"), user);
        }
        for (JsonObject device : list(data, "devices")) {
            devices.put(s(device, "devsn"), device);
            if (device.has("track")) {
                tracks.put(s(device, "devsn"), loadTrack(device.remove("track").getAsJsonArray()));
            }
        }
        vehicles.addAll(list(data, "vehicles"));
        teams.addAll(list(data, "teams"));
        messages.addAll(list(data, "messages"));
        alarms.addAll(list(data, "alarms"));
        faq.addAll(list(data, "faq"));
        feedback.addAll(list(data, "feedback"));
        plans.addAll(list(data, "plans"));
        orders.addAll(list(data, "orders"));
        weather.addAll(list(data, "weather"));
        places.addAll(list(data, "places"));
        for (JsonObject route : list(data, "routes")) {
            JsonArray points = route.getAsJsonArray("points");
            double[][] line = new double[points.size()][];
            for (int i = 0; i < line.length; i++) {
                line[i] = new double[]{points.get(i).getAsJsonArray().get(0).getAsDouble(),
                        points.get(i).getAsJsonArray().get(1).getAsDouble()};
            }
            routes.add(line);
        }
        // relative times become absolute ones
        for (List<JsonObject> records : java.util.Arrays.asList(vehicles, teams, messages, alarms, faq, feedback, orders)) {
            for (JsonObject record : records) {
                if (record.has("ago")) {
                    record.addProperty("time", startMs - record.remove("ago").getAsLong() * 1000);
                }
            }
        }
    }

    private static List<JsonObject> list(JsonObject data, String key) {
        List<JsonObject> result = new ArrayList<>();
        if (data.has(key)) {
            for (JsonElement element : data.getAsJsonArray(key)) {
                result.add(element.getAsJsonObject());
            }
        }
        return result;
    }

    /** [offset s, lat, lng(, speed, direction)]; missing speed and direction come from the neighbours. */
    private List<Point> loadTrack(JsonArray rows) {
        List<Point> points = new ArrayList<>();
        for (JsonElement row : rows) {
            JsonArray r = row.getAsJsonArray();
            Point p = new Point();
            p.time = startMs + r.get(0).getAsLong() * 1000;
            p.lat = r.get(1).getAsDouble();
            p.lng = r.get(2).getAsDouble();
            if (r.size() > 4) {
                p.speed = r.get(3).getAsDouble();
                p.direction = r.get(4).getAsDouble();
            }
            points.add(p);
        }
        points.sort((a, b) -> Long.compare(a.time, b.time));
        for (int i = 0; i < points.size(); i++) {
            Point p = points.get(i);
            Point from = i > 0 ? points.get(i - 1) : p;
            Point to = i > 0 ? p : (points.size() > 1 ? points.get(1) : p);
            if (p.speed < 0) {
                double hours = (to.time - from.time) / 3600000.0;
                // a gap of over 10 minutes is a stop, not a slow ride
                p.speed = hours <= 0 || hours > 1 / 6.0 ? 0 : Math.round(distance(from.lat, from.lng, to.lat, to.lng) / 1000 / hours);
            }
            if (p.direction < 0) {
                p.direction = bearing(from.lat, from.lng, to.lat, to.lng);
            }
        }
        return points;
    }

    // ---- records

    static String s(JsonObject record, String key) {
        JsonElement value = record == null ? null : record.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** A copy of the given keys ("" for a missing one). */
    static JsonObject pick(JsonObject record, String... keys) {
        JsonObject copy = new JsonObject();
        for (String key : keys) {
            copy.addProperty(key, s(record, key));
        }
        return copy;
    }

    static JsonObject child(JsonObject record, String key) {
        if (!record.has(key) || !record.get(key).isJsonObject()) {
            record.add(key, new JsonObject());
        }
        return record.getAsJsonObject(key);
    }

    String newId() {
        return String.valueOf(++nextId);
    }

    static String newPowerkey() {
        return Protocol.md5(Long.toHexString(RANDOM.nextLong()) + System.nanoTime());
    }

    static String randomDigits(int n) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < n; i++) {
            out.append(RANDOM.nextInt(10));
        }
        return out.toString();
    }

    static String randomToken(int n) {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < n; i++) {
            out.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return out.toString();
    }

    static String formatTime(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    /** The record's "time" (ms) as text. */
    static String time(JsonObject record) {
        return record.has("time") ? formatTime(record.get("time").getAsLong()) : "";
    }

    JsonObject userByMobile(String mobile) {
        for (JsonObject user : users.values()) {
            if (s(user, "mobile").equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    JsonObject userByBind(String logintype, String loginId) {
        for (JsonObject user : users.values()) {
            for (JsonElement bind : user.getAsJsonArray("binds")) {
                JsonObject b = bind.getAsJsonObject();
                if (s(b, "logintype").equals(logintype) && s(b, "login_id").equals(loginId)) {
                    return user;
                }
            }
        }
        return null;
    }

    List<JsonObject> vehiclesOf(String userid) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject vehicle : vehicles) {
            if (s(vehicle, "owner").equals(userid)) {
                result.add(vehicle);
            }
        }
        return result;
    }

    JsonObject vehicleOf(String devsn) {
        for (JsonObject vehicle : vehicles) {
            for (JsonElement sn : vehicle.getAsJsonArray("devices")) {
                if (sn.getAsString().equals(devsn)) {
                    return vehicle;
                }
            }
        }
        return null;
    }

    JsonObject deviceByDevname(String devname) {
        for (JsonObject device : devices.values()) {
            if (s(device, "devname").equals(devname)) {
                return device;
            }
        }
        return null;
    }

    JsonObject team(String udtiId) {
        for (JsonObject team : teams) {
            if (s(team, "udti_id").equals(udtiId)) {
                return team;
            }
        }
        return null;
    }

    /** The team a device rides in (a device is in one team at most). */
    JsonObject teamOfDevice(String devsn) {
        for (JsonObject team : teams) {
            for (JsonElement member : team.getAsJsonArray("members")) {
                if (s(member.getAsJsonObject(), "devsn").equals(devsn)) {
                    return team;
                }
            }
        }
        return null;
    }

    // ---- MQTT parties

    static String topicOf(String devname) {
        return TOPIC_PREFIX + "/" + devname;
    }

    /** The MQTT identity of an app account. */
    static String appDevname(String userid) {
        return "app" + userid;
    }

    // ---- positions

    /** The last point of the device's track at or before the time, or null. */
    Point pointAt(String devsn, long time) {
        Point last = null;
        for (Point p : tracks.getOrDefault(devsn, new ArrayList<Point>())) {
            if (p.time > time) {
                break;
            }
            last = p;
        }
        return last;
    }

    /** The last point of the track; an online device is still reporting from there now. */
    Point latest(String devsn) {
        Point last = pointAt(devsn, System.currentTimeMillis());
        if (last == null || !Devices.online(devices.get(devsn))) {
            return last;
        }
        Point now = new Point();
        now.time = System.currentTimeMillis();
        now.lat = last.lat;
        now.lng = last.lng;
        now.speed = 0;
        now.direction = last.direction;
        return now;
    }

    JsonObject nearestPlace(double lat, double lng) {
        JsonObject best = null;
        double bestDistance = Double.MAX_VALUE;
        for (JsonObject place : places) {
            double d = distance(lat, lng, place.get("lat").getAsDouble(), place.get("lng").getAsDouble());
            if (d < bestDistance) {
                bestDistance = d;
                best = place;
            }
        }
        return best;
    }

    String addressAt(double lat, double lng) {
        JsonObject place = nearestPlace(lat, lng);
        return place == null ? "" : s(place, "address");
    }

    /**
     * Whether a point lies in the region a district fence names (its text, e.g. "广东省深圳市南山区"):
     * the deepest level the text names (district, city, province, by the places known) decides.
     */
    boolean inRegion(String region, double lat, double lng) {
        JsonObject here = nearestPlace(lat, lng);
        if (here == null) {
            return false;
        }
        for (String level : new String[]{"district", "city", "province"}) {
            for (JsonObject place : places) {
                String name = s(place, level);
                if (!name.isEmpty() && region.contains(name)) {
                    return region.contains(s(here, level));
                }
            }
        }
        return false;
    }

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r1 = Math.toRadians(lat1);
        double r2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((r2 - r1) / 2), 2)
                + Math.cos(r1) * Math.cos(r2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    static double bearing(double lat1, double lng1, double lat2, double lng2) {
        if (lat1 == lat2 && lng1 == lng2) {
            return 0;
        }
        double r1 = Math.toRadians(lat1);
        double r2 = Math.toRadians(lat2);
        double dl = Math.toRadians(lng2 - lng1);
        double y = Math.sin(dl) * Math.cos(r2);
        double x = Math.cos(r1) * Math.sin(r2) - Math.sin(r1) * Math.cos(r2) * Math.cos(dl);
        return Math.round((Math.toDegrees(Math.atan2(y, x)) + 360) % 360);
    }

    /**
     * BD-09 back to WGS-84, approximately (BD-09 -> GCJ-02 exactly, GCJ-02 -> WGS-84 by one
     * inverse step): the app converts what devices report from GPS to BD-09 itself.
     */
    static double[] bd09ToWgs84(double lat, double lng) {
        double xPi = Math.PI * 3000.0 / 180.0;
        double x = lng - 0.0065;
        double y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * xPi);
        double gcjLng = z * Math.cos(theta);
        double gcjLat = z * Math.sin(theta);
        double[] shifted = wgs84ToGcj02(gcjLat, gcjLng);
        return new double[]{gcjLat * 2 - shifted[0], gcjLng * 2 - shifted[1]};
    }

    private static double[] wgs84ToGcj02(double lat, double lng) {
        double a = 6378245.0;
        double ee = 0.00669342162296594323;
        double x = lng - 105.0;
        double y = lat - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320.0 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        double dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        double radLat = lat / 180.0 * Math.PI;
        double magic = 1 - ee * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (a / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{lat + dLat, lng + dLng};
    }
}
