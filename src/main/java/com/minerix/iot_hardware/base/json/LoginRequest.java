/*
 * Handles the login response in one of two ways: it records the bind-phone URL, or it parses the
 * login info and caches it in AppDataCache for later signed requests. Either way it sets a fixed
 * status message.
 */
package com.minerix.iot_hardware.base.json;

import com.minerix.common.cache.AppDataCache;
import com.minerix.iot_hardware.bean.LoginResponseInfo;

import minerix.com.commonmodule.util.JsonUtil;

public class LoginRequest extends EncodedRequest<LoginResponseInfo> {
    private String indexUrl;
    private String message;
    private String returnValue;

    public LoginRequest(String request) {
        super(request, ClassParser.forClass(LoginResponseInfo.class));
    }

    @Override
    protected void handleResponse(String responseBody) {
        // ResponseHandler keeps its own copy of return private, so this class reads the field
        // again before the shared handling runs.
        this.returnValue = JsonUtil.getObjectField(responseBody, "return", String.class);
        super.handleResponse(responseBody);
    }

    @Override
    protected void parseData() {
        // A response carrying "index_URL" means the account still has to bind a phone number
        if (JsonUtil.hasKey(this.responseBody, "index_URL")) {
            // The parser never runs in this branch, so getParsedData stays null and no login data
            // is cached.
            this.indexUrl = JsonUtil.getObjectField(this.responseBody, "index_URL", String.class);
            this.message = "请绑定手机号";
        } else {
            super.parseData();
            AppDataCache.setLoginData(this.getParsedData());
            this.message = "登录成功";
        }

    }

    /**
     * Overrides ResponseHandler.getMessage with the fixed text; it stays null when the status was
     * not True, because parseData never ran.
     */
    public String getMessage() {
        return this.message;
    }

    public String getReturnValue() {
        return this.returnValue;
    }
}
