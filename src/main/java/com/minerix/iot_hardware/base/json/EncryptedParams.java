/*
 * RequestParams variant for payment requests: it encrypts the same JSON map with its own AES key,
 * then applies standard URL encoding instead of UrlCodec's base64 character substitution.
 */
package com.minerix.iot_hardware.base.json;

import minerix.com.commonmodule.util.AesUtil;
import minerix.com.commonmodule.util.JsonUtil;
import minerix.com.commonmodule.util.Logger;

public class EncryptedParams extends RequestParams {
    public EncryptedParams() {
    }

    @Override
    public String signParams() {
        String raw = JsonUtil.mapToJson(this.params);
        Logger.debug("word------------------------>" + this.params.keySet());
        String encrypted = AesUtil.encrypt(raw, this.getAesKey());
        return com.blankj.utilcode.util.EncodeUtils.urlEncode(encrypted);
    }

    @Override
    protected String getAesKey() {
        return "PAYMENT_AES_KEY_";
    }
}
