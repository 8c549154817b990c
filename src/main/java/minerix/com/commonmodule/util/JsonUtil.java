/*
 * Gson-based helpers for turning JSON text into lists, objects and single fields, and for turning
 * objects back into JSON. Most parse methods catch parse errors and return a fallback (an empty
 * list, null, an empty string or false) instead of throwing, so callers must check for those
 * values. mapToJson builds its object string by hand rather than through Gson.
 */
package minerix.com.commonmodule.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class JsonUtil {

    public static <T> List<T> parseList(String json, Class<T> clazz) {
        try {
            JsonParser parser = new JsonParser();
            // getAsJsonArray throws for anything but a JSON array; the catch below turns that, and
            // any element that fails to map, into an empty list.
            JsonArray array = parser.parse(json).getAsJsonArray();
            return toList(array, clazz);
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    private static <T> List<T> toList(JsonArray array, Class<T> clazz) {
        List<T> list = new ArrayList<T>();
        Gson gson = new Gson();
        for (final JsonElement elem : array) {
            // Each element is converted on its own with the given class, so the List<T> result
            // holds real T instances despite type erasure.
            list.add(gson.fromJson(elem, clazz));
        }
        return list;
    }

    public static JsonObject parseObject(String json) {
        try {
            JsonParser parser = new JsonParser();
            return parser.parse(json).getAsJsonObject();
        } catch (JsonSyntaxException | IllegalStateException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> T fromJson(String json, Class<T> t) {
        try {
            Gson gson = new Gson();
            // Only JsonSyntaxException becomes null; other exceptions from Gson reach the caller.
            return gson.fromJson(json, t);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public static <T> T fromJsonType(String json, Type typeOfT) {
        try {
            Gson gson = new Gson();
            return gson.fromJson(json, typeOfT);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public static String getString(JsonObject obj, String key) {
        try {
            // A missing key makes get return null, and a nested object makes getAsString throw.
            // Both cases, like a null obj, land in the catch and give an empty string.
            return obj.get(key).getAsString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getJsonString(String json, String key) {
        // Unparseable text makes parseObject return null, which getString turns into an empty
        // string.
        return getString(parseObject(json), key);
    }

    public static <T> T getObjectField(String json, String key, Class<T> t) {
        try {
            JsonObject object = parseObject(json);
            if (object == null) {
                return null;
            }
            // A missing key gives a null element, for which Gson returns null.
            JsonElement element = object.get(key);
            Gson gson = new Gson();
            return gson.fromJson(element, t);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String mapToJson(Map<String, String> map) {
        // A null or empty map returns null rather than "{}".
        if (map == null || map.size() == 0) {
            return null;
        }
        StringBuilder json = new StringBuilder();
        json.append("{");
        Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
        // The loop is reached only for a non-empty map, so the first next() always has an entry;
        // commas go between entries, and the loop ends after the last one.
        while (true) {
            Map.Entry<String, String> entry = iterator.next();
            // Keys and values are placed between quotes as-is with no escaping, and every value is
            // a string; for example, a map of a to 1 gives {"a":"1"}.
            json.append("\"").append(entry.getKey()).append("\"").append(":")
                    .append("\"").append(entry.getValue()).append("\"");
            if (iterator.hasNext()) {
                json.append(",");
            } else {
                break;
            }
        }
        json.append("}");
        return json.toString();
    }

    public static <T> String toJson(T t, Class<? extends Object> src) {
        Gson gson = new Gson();
        // Serializes t using src as the declared type instead of t's runtime class.
        return gson.toJson(t, src);
    }

    public static String toJson(Object t) {
        Gson gson = new Gson();
        return gson.toJson(t);
    }

    public static boolean hasKey(String json, String key) {
        try {
            // Null input gives false, and bad syntax or a non-object top level is caught and also
            // gives false.
            if (json == null) {
                return false;
            }
            JsonParser parser = new JsonParser();
            JsonObject object = parser.parse(json).getAsJsonObject();
            return object.has(key);
        } catch (JsonSyntaxException | IllegalStateException e) {
            e.printStackTrace();
            return false;
        }
    }

}
