// Stand-in for the Baidu SDKs (not rebuilt): the shared plumbing of the stand-in, not an SDK class: the app context, GET requests to the back-end stand-in at the iot.server setting, and the threads results travel on.
package com.baidu.mapapi.standin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class StandIn {

    private static volatile Context appContext;

    /**
     * The SDK does its network work on its own threads; daemon threads so that nothing waits on
     * them at exit.
     */
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "baidu-standin");
            thread.setDaemon(true);
            return thread;
        }
    });

    private StandIn() {
    }

    /**
     * Keeps the application context of the first context seen (SDKInitializer, a map view).
     */
    public static void setContext(Context context) {
        if (appContext == null && context != null) {
            Context app = context.getApplicationContext();
            appContext = app != null ? app : context;
        }
    }

    public static Context context() {
        if (appContext == null) {
            throw new IllegalStateException("SDKInitializer.initialize(context) has not been called");
        }
        return appContext;
    }

    public static void background(Runnable task) {
        WORKERS.execute(task);
    }

    public static void onMain(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public static void onMainDelayed(Runnable task, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMs);
    }

    /**
     * GET iot.server + path with the given name/value pairs (null values are left out). Returns
     * the JSON object of the answer, or null when the back-end answers 404 (nothing there).
     * Throws IOException when the setting is absent, the server is unreachable, answers another
     * error or no JSON object.
     */
    public static JsonObject get(String path, Object... nameValues) throws IOException {
        String base = System.getProperty("iot.server");
        if (base == null || base.trim().isEmpty()) {
            throw new IOException("iot.server is not set");
        }
        StringBuilder url = new StringBuilder(base.trim()).append(path);
        char separator = '?';
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            if (nameValues[i + 1] == null) {
                continue;
            }
            url.append(separator).append(nameValues[i]).append('=')
                    .append(URLEncoder.encode(String.valueOf(nameValues[i + 1]), "UTF-8"));
            separator = '&';
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        try {
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_NOT_FOUND) {
                return null;
            }
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            JsonElement json = new JsonParser().parse(new String(out.toByteArray(), "UTF-8"));
            if (!json.isJsonObject()) {
                throw new IOException("not a JSON object from " + url);
            }
            return json.getAsJsonObject();
        } catch (JsonParseException e) {
            throw new IOException("bad JSON from " + url, e);
        } finally {
            connection.disconnect();
        }
    }

    public static String string(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    public static double number(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value == null || value.isJsonNull() ? 0 : value.getAsDouble();
    }
}
