/*
 * Handles responses whose data field is encrypted. getEncodedBody undoes UrlCodec's base64
 * character substitution and decrypts the result with AES, then the shared parseData in
 * ResponseHandler decodes the plain JSON and parses it.
 */
package com.minerix.iot_hardware.base.json;

import minerix.com.commonmodule.util.AesUtil;
import minerix.com.commonmodule.util.UrlCodec;

public class EncodedRequest<T> extends ResponseHandler<T> {
    protected String apiPath;

    public EncodedRequest(String apiPath, Parser<T> parser, ResultCallback<T> callback) {
        this.apiPath = apiPath;
        this.parser = parser;
        this.callback = callback;
    }

    public EncodedRequest(String apiPath, Parser<T> parser) {
        this.apiPath = apiPath;
        this.parser = parser;
    }

    @Override
    protected void parseData() {
        // Copying msg before parsing lets getMessage and getErrorMessage return the server's text
        // after a success as well.
        this.errorMessage = (String) this.msg;
        super.parseData();
    }

    @Override
    protected String getEncodedBody() {
        String temp = UrlCodec.decodeBase64Chars((String) this.data);
        // apiPath serves as both key and IV
        return AesUtil.decrypt(temp, this.apiPath, this.apiPath);
    }
}
