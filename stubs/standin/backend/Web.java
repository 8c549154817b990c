// Stand-in for the app's back-end (not rebuilt): the plain pages it serves beside the API: the Baidu endpoints the Baidu SDK stand-in asks (places, routes, track points, the phone's location), WeChat's sign-in code exchange, the mall page, the update package and the avatars.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static standin.backend.Store.s;

/** Coordinates are BD-09ll, times seconds since the epoch (standin-api.md). */
final class Web implements HttpHandler {
    private static final double ROUTE_MATCH_M = 500;
    private static final double ROUTE_STEP_M = 200;
    private final Store store;

    Web(Store store) {
        this.store = store;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> q = Api.parseForm(exchange.getRequestURI().getRawQuery());
        synchronized (store) {
            if (path.equals("/mall")) {
                Api.send(exchange, 200, "text/html; charset=utf-8", mallPage().getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.equals("/download/app.apk")) {
                // the app's update package (the "appurl" of type 15); no real build stands behind it
                Api.send(exchange, 200, "application/vnd.android.package-archive", "stand-in apk".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.startsWith("/avatar/")) {
                String userid = path.substring("/avatar/".length()).replace(".jpg", "");
                byte[] picture = store.avatars.get(userid);
                if (picture == null) {
                    Api.send(exchange, 404, "text/plain", new byte[0]);
                } else {
                    // the app keys its cached picture on this time (UrlHasher), so a new upload shows
                    long changed = store.users.get(userid).get("face_time").getAsLong();
                    exchange.getResponseHeaders().set("Last-Modified", java.time.format.DateTimeFormatter.RFC_1123_DATE_TIME
                            .format(java.time.Instant.ofEpochMilli(changed).atZone(java.time.ZoneOffset.UTC)));
                    Api.send(exchange, 200, "image/jpeg", picture);
                }
                return;
            }
            JsonObject answer = path.startsWith("/baidu/") ? baidu(path.substring("/baidu/".length()), q)
                    : path.equals("/sns/oauth2/access_token") ? weixinToken(q.getOrDefault("code", "")) : null;
            if (answer == null) {
                Api.send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                Api.send(exchange, 200, "application/json; charset=utf-8", Protocol.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    private JsonObject baidu(String endpoint, Map<String, String> q) {
        switch (endpoint) {
            case "location":
                return store.phone;
            case "geocoder": {
                JsonObject place = store.nearestPlace(number(q, "lat"), number(q, "lng"));
                return place == null ? null : place.deepCopy();
            }
            case "poi":
            case "suggestion":
                return places(q);
            case "route/biking":
                return route(number(q, "from_lat"), number(q, "from_lng"), number(q, "to_lat"), number(q, "to_lng"));
            case "trace/latest": {
                Store.Point last = store.latest(q.getOrDefault("entity", ""));
                return last == null ? null : point(q.get("entity"), last);
            }
            case "trace/history": {
                JsonArray points = new JsonArray();
                long from = (long) (number(q, "start_time") * 1000);
                long to = Math.min((long) (number(q, "end_time") * 1000), System.currentTimeMillis());
                for (Store.Point p : store.tracks.getOrDefault(q.getOrDefault("entity", ""), new ArrayList<Store.Point>())) {
                    if (p.time >= from && p.time <= to) {
                        points.add(point(null, p));
                    }
                }
                JsonObject result = new JsonObject();
                result.add("points", points);
                return result;
            }
            case "trace/entities": {
                String names = q.getOrDefault("entity_names", "");
                List<String> wanted = names.isEmpty() ? new ArrayList<>(store.tracks.keySet()) : Arrays.asList(names.split(","));
                JsonArray entities = new JsonArray();
                for (String entity : wanted) {
                    Store.Point last = store.latest(entity.trim());
                    if (last != null) {
                        entities.add(point(entity.trim(), last));
                    }
                }
                JsonObject result = new JsonObject();
                result.add("entities", entities);
                return result;
            }
            default:
                return null;
        }
    }

    /** WeChat's sign-in service: the code the WeChat app gave is exchanged for its account's token. */
    private JsonObject weixinToken(String code) {
        JsonObject token = new JsonObject();
        // Only the code is looked up: appid, secret and grant_type are never read or checked, and
        // a code stays valid however often it is exchanged. WeChat's service rejects a wrong app
        // secret and accepts each code once.
        JsonObject account = store.weixin.getAsJsonObject(code);
        if (account == null) {
            token.addProperty("errcode", 40029);
            token.addProperty("errmsg", "invalid code");
            return token;
        }
        // Each exchange makes a fresh random access and refresh token that is kept nowhere in the
        // store, so no later request can be matched back to this account by its token.
        token.addProperty("access_token", Store.randomToken(32));
        token.addProperty("expires_in", 7200);
        token.addProperty("refresh_token", Store.randomToken(32));
        token.addProperty("openid", s(account, "openid"));
        token.addProperty("scope", "snsapi_userinfo");
        token.addProperty("unionid", s(account, "unionid"));
        return token;
    }

    private static double number(Map<String, String> q, String key) {
        try {
            return Double.parseDouble(q.get(key));
        } catch (Exception e) {
            return 0;
        }
    }

    private static JsonObject point(String entity, Store.Point p) {
        JsonObject point = new JsonObject();
        if (entity != null) {
            point.addProperty("entity", entity);
        }
        point.addProperty("lat", p.lat);
        point.addProperty("lng", p.lng);
        point.addProperty("loc_time", p.time / 1000);
        point.addProperty("speed", p.speed);
        point.addProperty("direction", p.direction);
        return point;
    }

    /** Places whose name holds the keyword, in the city and within the radius when given. */
    private JsonObject places(Map<String, String> q) {
        String keyword = q.getOrDefault("keyword", "").trim();
        String city = q.getOrDefault("city", "").trim();
        double radius = number(q, "radius");
        JsonArray found = new JsonArray();
        for (JsonObject place : store.places) {
            String placeCity = s(place, "city");
            boolean inCity = city.isEmpty() || placeCity.contains(city) || city.contains(placeCity);
            boolean near = !q.containsKey("lat") || radius <= 0 || Store.distance(number(q, "lat"), number(q, "lng"),
                    place.get("lat").getAsDouble(), place.get("lng").getAsDouble()) <= radius;
            if (!keyword.isEmpty() && s(place, "name").contains(keyword) && inCity && near) {
                found.add(place.deepCopy());
            }
        }
        JsonObject result = new JsonObject();
        result.add("places", found);
        return result;
    }

    /** A stored route whose ends lie near both points (either way round), else a straight line in 200 m steps. */
    private JsonObject route(double fromLat, double fromLng, double toLat, double toLng) {
        List<double[]> line = new ArrayList<>();
        line.add(new double[]{fromLat, fromLng});
        boolean matched = false;
        for (double[][] route : store.routes) {
            double[] first = route[0];
            double[] last = route[route.length - 1];
            boolean forward = near(first, fromLat, fromLng) && near(last, toLat, toLng);
            if (forward || near(last, fromLat, fromLng) && near(first, toLat, toLng)) {
                matched = true;
                // the route's own ends give way to the asked ones
                for (int i = 1; i < route.length - 1; i++) {
                    line.add(route[forward ? i : route.length - 1 - i]);
                }
                break;
            }
        }
        if (line.size() == 1 && !matched) {
            int steps = (int) Math.ceil(Store.distance(fromLat, fromLng, toLat, toLng) / ROUTE_STEP_M);
            for (int i = 1; i < steps; i++) {
                line.add(new double[]{fromLat + (toLat - fromLat) * i / steps, fromLng + (toLng - fromLng) * i / steps});
            }
        }
        line.add(new double[]{toLat, toLng});
        JsonArray points = new JsonArray();
        for (double[] p : line) {
            JsonArray pair = new JsonArray();
            pair.add(p[0]);
            pair.add(p[1]);
            points.add(pair);
        }
        JsonObject result = new JsonObject();
        result.add("points", points);
        return result;
    }

    private static boolean near(double[] point, double lat, double lng) {
        return Store.distance(point[0], point[1], lat, lng) <= ROUTE_MATCH_M;
    }

    /** The mall: the data plans on sale, each a link to its shop through the app's bridge (appApi: openUrl, openTaobao, openJd). */
    private String mallPage() {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>商城</title></head><body><h3>商城</h3><ul>");
        for (JsonObject plan : store.plans) {
            html.append("<li><a href=\"javascript:appApi.").append(s(plan, "open")).append("('").append(escape(s(plan, "url"))).append("')\">")
                    .append(escape(s(plan, "ipbii_name"))).append(" ￥").append(escape(s(plan, "ipbii_money"))).append("</a></li>");
        }
        return html.append("</ul></body></html>").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
