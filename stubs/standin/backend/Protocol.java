// Stand-in for the app's back-end (not rebuilt): the wire protocol of the alluser/apph5/payment APIs, written from the app's RequestParams, SignBuilder, AesUtil, UrlCodec and ResponseHandler.
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signing, word decryption and the response envelope. The word is AES-128-CBC without padding
 * over the zero-padded JSON, key = IV = "DEFAULT_AES_KEY_" ("PAYMENT_AES_KEY_" for payment);
 * the response data is encrypted the same way with the first 16 characters of the CheckKey.
 */
final class Protocol {
    static final String WORD_KEY = "DEFAULT_AES_KEY_";
    static final String PAYMENT_WORD_KEY = "PAYMENT_AES_KEY_";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Protocol() {
    }

    /** Uppercase hex MD5 of the UTF-8 text, as the app's Md5Util. */
    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b & 0xFF));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** MD5 of the first 15 characters of the text's MD5 (SignBuilder.digestShort). */
    static String digestShort(String text) {
        return md5(md5(text).substring(0, 15));
    }

    /** digestShort of a secret whose MD5 is all that is stored (a password kept as MD5). */
    static String digestShortOfMd5(String md5) {
        return md5(md5.substring(0, 15));
    }

    static String encodeOnce(String buffer) {
        return digestShort(buffer);
    }

    static String encodeThrice(String buffer) {
        return md5(digestShort(buffer));
    }

    private static byte[] aes(int mode, byte[] data, String key) throws Exception {
        byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(keyBytes));
        return cipher.doFinal(data);
    }

    /** Zero-pads the UTF-8 text to a multiple of 16 bytes, encrypts, Base64 (no wrap). */
    static String encrypt(String plain, String key) {
        try {
            byte[] bytes = plain.getBytes(StandardCharsets.UTF_8);
            int size = (bytes.length + 15) / 16 * 16;
            return Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, Arrays.copyOf(bytes, size), key));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Base64 (with %2B/%3D/%2F put back, and a '+' that a form decoder made a space), decrypt,
     * strip the trailing zero bytes.
     */
    static String decrypt(String base64, String key) throws Exception {
        String raw = base64.replace("%2B", "+").replace("%3D", "=").replace("%2F", "/").replace(' ', '+');
        byte[] plain = aes(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(raw), key);
        int end = plain.length;
        while (end > 0 && plain[end - 1] == 0) {
            end--;
        }
        return new String(plain, 0, end, StandardCharsets.UTF_8);
    }

    /** The word's flat JSON object as a map; "%22" in the values stands for '"'. */
    static Map<String, String> decodeWord(String word, String key) throws Exception {
        Map<String, String> map = new HashMap<>();
        if (word == null || word.isEmpty()) {
            return map;
        }
        JsonObject json = JsonParser.parseString(decrypt(word, key)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            JsonElement value = entry.getValue();
            map.put(entry.getKey(), value.isJsonNull() ? "null" : value.getAsString().replace("%22", "\""));
        }
        return map;
    }

    /**
     * JSON without any backslash escape, as the app's decodeJsonString needs: strings are written
     * raw (UTF-8), a '"' inside a value as %22.
     */
    static String plainJson(JsonElement element) {
        StringBuilder out = new StringBuilder();
        write(element, out);
        return out.toString();
    }

    private static void write(JsonElement element, StringBuilder out) {
        if (element == null || element.isJsonNull()) {
            out.append("null");
        } else if (element.isJsonArray()) {
            out.append('[');
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                if (i > 0) {
                    out.append(',');
                }
                write(array.get(i), out);
            }
            out.append(']');
        } else if (element.isJsonObject()) {
            out.append('{');
            boolean first = true;
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                if (!first) {
                    out.append(',');
                }
                first = false;
                out.append('"').append(entry.getKey()).append("\":");
                write(entry.getValue(), out);
            }
            out.append('}');
        } else if (element.getAsJsonPrimitive().isString()) {
            out.append('"').append(element.getAsString().replace("\"", "%22")).append('"');
        } else {
            out.append(element.getAsString());
        }
    }

    /** The response envelope; status is the text "True"/"False", msg and data are strings. */
    static String envelope(String type, boolean ok, String errcode, String msg, String data, String returnValue) {
        JsonObject body = new JsonObject();
        body.addProperty("type", type);
        body.addProperty("status", ok ? "True" : "False");
        body.addProperty("errcode", errcode);
        body.addProperty("msg", msg);
        body.addProperty("return", returnValue);
        body.addProperty("data", data);
        return GSON.toJson(body);
    }
}
