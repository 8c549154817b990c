// Replacement for PersistentCookieJar (franmontiel) persistence.SharedPrefsCookiePersistor: cookies saved in a SharedPreferences file, one JSON entry each.
package com.franmontiel.persistentcookiejar.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

public class SharedPrefsCookiePersistor {
    private final SharedPreferences prefs;

    public SharedPrefsCookiePersistor(Context context) {
        prefs = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE);
    }

    /** Every saved cookie; entries that can't be read are skipped. */
    public List<Cookie> loadAll() {
        List<Cookie> cookies = new ArrayList<>();
        for (Object value : prefs.getAll().values()) {
            try {
                cookies.add(decode(new JSONObject((String) value)));
            } catch (JSONException | RuntimeException e) {
                e.printStackTrace();
            }
        }
        return cookies;
    }

    public void saveAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie cookie : cookies) {
            try {
                editor.putString(key(cookie), encode(cookie).toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        editor.apply();
    }

    public void removeAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie cookie : cookies) {
            editor.remove(key(cookie));
        }
        editor.apply();
    }

    /**
     * This key adds hostOnly between path and name, unlike the library's persistor, whose key is
     * scheme, domain, path, "|" and name only.
     */
    private static String key(Cookie cookie) {
        return (cookie.secure() ? "https" : "http") + "://" + cookie.domain() + cookie.path() + "|"
                + cookie.hostOnly() + "|" + cookie.name();
    }

    /**
     * This saves each cookie as JSON text, unlike the library's persistor, which saves a
     * serialized cookie as a hex string, so neither one reads entries the other wrote.
     */
    private static JSONObject encode(Cookie cookie) throws JSONException {
        return new JSONObject()
                .put("name", cookie.name())
                .put("value", cookie.value())
                .put("expiresAt", cookie.expiresAt())
                .put("domain", cookie.domain())
                .put("path", cookie.path())
                .put("secure", cookie.secure())
                .put("httpOnly", cookie.httpOnly())
                .put("hostOnly", cookie.hostOnly());
    }

    private static Cookie decode(JSONObject json) throws JSONException {
        Cookie.Builder builder = new Cookie.Builder()
                .name(json.getString("name"))
                .value(json.getString("value"))
                .expiresAt(json.getLong("expiresAt"))
                .path(json.getString("path"));
        String domain = json.getString("domain");
        if (json.getBoolean("hostOnly")) {
            builder.hostOnlyDomain(domain);
        } else {
            builder.domain(domain);
        }
        if (json.getBoolean("secure")) {
            builder.secure();
        }
        if (json.getBoolean("httpOnly")) {
            builder.httpOnly();
        }
        return builder.build();
    }
}
