/*
 * Collects request fields in a string map, running each value through UrlCodec.encodeJsonString,
 * and turns the whole map into the encrypted word parameter. The put helpers fix the exact key
 * names the server expects, and several take their values from cached login data or from the
 * device. BaseRequest creates one of these per request and subclasses fill it; BaseRequest then
 * calls signParams while adding the common parameters.
 */
package com.minerix.iot_hardware.base.json;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.minerix.common.cache.AppDataCache;
import com.xt.common.AppCommonContextUtils;

import java.util.HashMap;
import java.util.Map;

import minerix.com.commonmodule.util.AesUtil;
import minerix.com.commonmodule.util.JsonUtil;
import minerix.com.commonmodule.util.Logger;
import minerix.com.commonmodule.util.UrlCodec;

public class RequestParams {
    /**
     * Package-private so EncryptedParams can serialize the same map; because it is a HashMap, a
     * repeated key keeps only its last value and the key order is not fixed.
     */
    Map<String, String> params;

    public RequestParams() {
        this.params = new HashMap();
    }

    /**
     * Every helper goes through this method, so all values share the same encoding before
     * encryption; it returns this so calls can be chained.
     */
    public RequestParams putEncoded(String key, String value) {
        this.params.put(key, UrlCodec.encodeJsonString(value));
        return this;
    }

    public RequestParams putLoginType(String value) {
        this.putEncoded("Logintype", value);
        return this;
    }

    public RequestParams putLoginId(String value) {
        this.putEncoded("Login_id", value);
        return this;
    }

    /**
     * Needs login data in AppDataCache, which LoginRequest stores on success; the result of
     * getLoginData is used directly.
     */
    public RequestParams putUserId() {
        this.putEncoded("userid", AppDataCache.getLoginData().getUserid());
        return this;
    }

    public RequestParams putPowerKey() {
        this.putEncoded("powerkey", AppDataCache.getLoginData().getPowerkey());
        return this;
    }

    /**
     * Sends the same device id that SignBuilder.appendImei adds to the signature.
     */
    public RequestParams putImei() {
        this.putEncoded("IMEI", getImei());
        return this;
    }

    public RequestParams putSystemType() {
        this.putEncoded("systemtype", "Android");
        return this;
    }

    public RequestParams putDevSn(String value) {
        this.putEncoded("devsn", value);
        return this;
    }

    public RequestParams putCheckKey(String value) {
        this.putEncoded("CheckKey", value);
        return this;
    }

    public RequestParams putTp(String value) {
        this.putEncoded("Tp", value);
        return this;
    }

    public RequestParams putAuidSex(String value) {
        this.putEncoded("auid_sex", value);
        return this;
    }

    public RequestParams putAuidName(String value) {
        this.putEncoded("auid_name", value);
        return this;
    }

    public RequestParams putAuidPosition(String value) {
        this.putEncoded("auid_position", value);
        return this;
    }

    public RequestParams putAuidSignature(String value) {
        this.putEncoded("auid_signature", value);
        return this;
    }

    public RequestParams putPicType(String value) {
        this.putEncoded("pictype", value);
        return this;
    }

    public RequestParams putReturnMsg(String value) {
        this.putEncoded("returnmsg", value);
        return this;
    }

    public RequestParams putQuantity(String value) {
        this.putEncoded("quantity", value);
        return this;
    }

    public RequestParams putPage(String value) {
        this.putEncoded("page", value);
        return this;
    }

    public RequestParams putDay(String value) {
        this.putEncoded("day", value);
        return this;
    }

    public RequestParams putCurrentCity(String value) {
        this.putEncoded("currentcity", value);
        return this;
    }

    /**
     * The map becomes JSON, the JSON is AES-encrypted with getAesKey, and UrlCodec swaps base64
     * characters; only the key names are logged, not the values.
     */
    public String signParams() {
        String raw = JsonUtil.mapToJson(this.params);
        Logger.debug("word------------------------>" + this.params.keySet());
        String encrypted = AesUtil.encrypt(raw, this.getAesKey());
        String result = UrlCodec.encodeBase64Chars(encrypted);
        return result;
    }

    // Device id, or ANDROID_ID when the device id is missing or all zeros
    @SuppressLint({"HardwareIds"})
    public static String getImei() {
        // The result stays empty unless a source has a non-zero character. For example, a device
        // id of 000000000000000 never sets result, so ANDROID_ID is tried next, and the method
        // returns an empty string if that is also empty or all zeros.
        String result = "";
        Application context = AppCommonContextUtils.getApplication();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A null manager skips straight to the ANDROID_ID fallback.
        if (tm != null) {
            String deviceId = tm.getDeviceId();
            if (!TextUtils.isEmpty(deviceId)) {
                // Scans for any non-zero character; the first one found accepts the whole id.
                for (int i = 0; i < deviceId.length(); ++i) {
                    if (deviceId.charAt(i) != '0') {
                        result = deviceId;
                        break;
                    }
                }
            }
        }

        if (TextUtils.isEmpty(result)) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
            if (!TextUtils.isEmpty(androidId)) {
                for (int i = 0; i < androidId.length(); ++i) {
                    if (androidId.charAt(i) != '0') {
                        return androidId;
                    }
                }
            }
        }

        return result;
    }

    /**
     * EncryptedParams overrides this to use a different key.
     */
    protected String getAesKey() {
        return "DEFAULT_AES_KEY_";
    }
}
