/*
 * Accumulates a signature string from fixed text, login data, the device id and digests, then
 * hashes it with MD5; the first 16 characters of the last hash form the sign key. BaseRequest
 * subclasses append to it in configureSigner and must call encodeOnce or encodeThrice before
 * getSign is read.
 */
package com.minerix.iot_hardware.base.json;

import com.minerix.common.cache.AppDataCache;
import minerix.com.commonmodule.util.Md5Util;

public class SignBuilder {
    /**
     * Never cleared, so appending after encoding extends the same text, and a later encode covers
     * everything appended so far.
     */
    private String buffer = "";
    private String digest = "";

    public SignBuilder appendRaw(String text) {
        this.buffer = this.buffer + text;
        return this;
    }

    public SignBuilder appendUserId() {
        // Reads the cached login data, so login must have succeeded first.
        this.buffer = this.buffer + AppDataCache.getLoginData().getUserid();
        return this;
    }

    public SignBuilder appendDigested(String text) {
        this.buffer = this.buffer + digestShort(text);
        return this;
    }

    public SignBuilder appendPowerKey() {
        this.buffer = this.buffer + AppDataCache.getLoginData().getPowerkey();
        return this;
    }

    public SignBuilder appendImei() {
        this.buffer = this.buffer + RequestParams.getImei();
        return this;
    }

    public SignBuilder appendPlatform() {
        this.buffer = this.buffer + "Android";
        return this;
    }

    public SignBuilder appendText(String str) {
        this.buffer = this.buffer + str;
        return this;
    }

    public SignBuilder appendSuffix(String suffix) {
        this.buffer = this.buffer + suffix;
        return this;
    }

    public String encodeOnce() {
        this.digest = digestShort(this.buffer);
        return this.digest;
    }

    public String encodeThrice() {
        // Three MD5 passes: the first 15 characters of the first hash are hashed, and that hash is
        // hashed again.
        this.digest = digestShortTwice(this.buffer);
        return this.digest;
    }

    public String getSignKey() {
        return this.digest.substring(0, 16);
    }

    // MD5 of the first 15 characters of the text's MD5
    public static String digestShort(String text) {
        return Md5Util.md5(Md5Util.md5(text).substring(0, 15));
    }

    private static String digestShortTwice(String text) {
        return Md5Util.md5(Md5Util.md5(Md5Util.md5(text).substring(0, 15)));
    }
}
