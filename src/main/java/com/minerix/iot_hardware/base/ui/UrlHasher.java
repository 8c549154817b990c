package com.minerix.iot_hardware.base.ui;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片缓存key：由url和服务器上图片的修改时间得出，图片更新后key随之改变
 */
public class UrlHasher {

    /**
     * Makes a HEAD request, so call it off the main thread. When the server gives no
     * Last-Modified time, the key depends on the url alone.
     */
    public static long hash(String url) {
        long lastModified = 0;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("HEAD");
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            lastModified = connection.getLastModified();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // 64-bit FNV-1a over the url, then the modification time
        long hash = 0xcbf29ce484222325L;
        for (int i = 0; i < url.length(); i++) {
            hash ^= url.charAt(i);
            hash *= 0x100000001b3L;
        }
        return hash * 31 + lastModified;
    }
}
