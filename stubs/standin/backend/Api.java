// Stand-in for the app's back-end (not rebuilt): the HTTP entry of the alluser, apph5 and payment APIs (<base>/api/<api>/v<version>/<type>), answering in the app's protocol.
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Api implements HttpHandler {
    private static final Pattern PATH = Pattern.compile("/api/(alluser|apph5|payment)/v(\\d+)/(\\d+)");
    /** Types whose handler is PlainRequest: data is sent as is, not encrypted. */
    private static final Set<String> PLAIN = new HashSet<>(Arrays.asList(
            "alluser/10", "alluser/101", "apph5/95", "apph5/102", "apph5/130", "apph5/134", "apph5/135", "apph5/137"));

    final Store store;
    final Devices devices;
    final String baseUrl;
    private final AccountApi account;
    private final H5Api h5;
    private final PayApi pay;

    /** A refusal: status "False" with its message (toasted by the app) and error code. */
    static final class Failure extends RuntimeException {
        final String errcode;

        Failure(String message) {
            this(message, "1");
        }

        Failure(String message, String errcode) {
            super(message);
            this.errcode = errcode;
        }
    }

    /** One request: its form fields, its decrypted word, and what the handler answers. */
    static final class Call {
        String api;
        String type;
        Map<String, String> form;
        Map<String, String> word;
        /** The form's "return" for a bind-phone answer; index_URL when that answer is given. */
        String returnValue = "";
        String indexUrl;
        String msg = "";
        JsonElement data = new JsonPrimitive("");

        String w(String key) {
            String value = word.get(key);
            return value == null ? "" : value;
        }

        void reply(String message, JsonElement answer) {
            msg = message;
            data = answer;
        }

        void reply(String message, String text) {
            reply(message, new JsonPrimitive(text));
        }
    }

    Api(Store store, Devices devices, String baseUrl) {
        this.store = store;
        this.devices = devices;
        this.baseUrl = baseUrl;
        account = new AccountApi(this);
        h5 = new H5Api(this);
        pay = new PayApi(this);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Matcher path = PATH.matcher(exchange.getRequestURI().getPath());
        if (!path.matches()) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Call call = new Call();
        call.api = path.group(1);
        call.type = path.group(3);
        call.form = parseForm(exchange.getRequestURI().getRawQuery());
        call.form.putAll(parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        String body;
        synchronized (store) {
            body = answer(call);
        }
        send(exchange, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private String answer(Call call) {
        boolean payment = call.api.equals("payment");
        String checkKey = "";
        try {
            call.word = Protocol.decodeWord(call.form.get("word"), payment ? Protocol.PAYMENT_WORD_KEY : Protocol.WORD_KEY);
            checkKey = call.w("CheckKey");
            if (call.api.equals("alluser")) {
                account.handle(call);
            } else if (call.api.equals("apph5")) {
                h5.handle(call);
            } else {
                pay.handle(call);
            }
        } catch (Failure f) {
            log(call, "False " + f.errcode + " " + f.getMessage());
            return Protocol.envelope(call.type, false, f.errcode, f.getMessage(), "", call.returnValue);
        } catch (Exception e) {
            e.printStackTrace();
            log(call, "False (bad request: " + e + ")");
            return Protocol.envelope(call.type, false, "1", "请求无效", "", "");
        }
        String plain = Protocol.plainJson(call.data);
        String data;
        if (call.api.equals("apph5") && call.type.equals("95")) {
            data = urlEncode(plain);
        } else if (PLAIN.contains(call.api + "/" + call.type)) {
            data = plain;
        } else {
            data = Protocol.encrypt(plain, checkKey.length() >= 16 ? checkKey.substring(0, 16) : checkKey);
        }
        log(call, "True " + call.msg);
        if (call.indexUrl != null) {
            JsonObject body = Protocol.GSON.fromJson(
                    Protocol.envelope(call.type, true, "0", call.msg, data, call.returnValue), JsonObject.class);
            body.addProperty("index_URL", call.indexUrl);
            return Protocol.GSON.toJson(body);
        }
        return Protocol.envelope(call.type, true, "0", call.msg, data, call.returnValue);
    }

    private static void log(Call call, String result) {
        System.out.println("[standin] " + call.api + " " + call.type + " -> " + result);
    }

    // ---- helpers shared by the three APIs

    /** The signed-in user: the word's userid and powerkey must still match (9001 otherwise). */
    JsonObject session(Call call) {
        JsonObject user = store.users.get(call.w("userid"));
        if (user == null || !Store.s(user, "powerkey").equals(call.w("powerkey"))) {
            throw new Failure("登录已失效，请重新登录", "9001");
        }
        return user;
    }

    /** A device the user owns. */
    JsonObject ownDevice(JsonObject user, String devsn) {
        JsonObject device = store.devices.get(devsn);
        if (device == null || !Store.s(device, "owner").equals(Store.s(user, "userid"))) {
            throw new Failure("设备不存在或未绑定到本账号");
        }
        return device;
    }

    /** LoginResponseInfo for a user. */
    JsonObject loginInfo(JsonObject user) {
        JsonObject info = Store.pick(user, "userid", "powerkey", "auid_sex", "auid_name", "auid_position", "auid_signature");
        info.addProperty("index_url", "");
        info.addProperty("login_id", Store.s(user, "mobile"));
        info.addProperty("auid_face", avatarUrl(user));
        if (Store.s(user, "auid_sex").isEmpty()) {
            info.addProperty("auid_sex", "0");
        }
        return info;
    }

    String avatarUrl(JsonObject user) {
        return baseUrl + "/avatar/" + Store.s(user, "userid") + ".jpg";
    }

    /** A page (1-based; quantity -1 or below 1 = all) of a list. */
    static <T> List<T> page(List<T> all, String page, String quantity) {
        int size = parseInt(quantity, -1);
        if (size < 1) {
            return all;
        }
        int from = Math.max(0, parseInt(page, 1) - 1) * size;
        return all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()));
    }

    static int parseInt(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return fallback;
        }
    }

    // ---- HTTP plumbing

    static Map<String, String> parseForm(String raw) {
        Map<String, String> form = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return form;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(urlDecode(name), urlDecode(value));
        }
        return form;
    }

    static String urlDecode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    static String urlEncode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
