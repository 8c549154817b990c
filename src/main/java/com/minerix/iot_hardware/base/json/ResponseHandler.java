/*
 * Receives the raw HTTP result and turns it into typed data and callbacks. onSuccess stores the
 * body, and handleResponse reads the envelope fields. A True status runs parseData, where the
 * subclass's getEncodedBody supplies the data string that is decoded and passed to the parser; a
 * False status becomes an error. Toasts appear unless setShowError(false) was called, and
 * ResultCallback methods are posted to the main thread; each instance keeps the fields of the last
 * response it handled.
 */
package com.minerix.iot_hardware.base.json;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.minerix.common.CommonUtils;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.application.MyApplication;

import java.net.UnknownHostException;

import minerix.com.commonmodule.http.request.ResponseCallback;
import minerix.com.commonmodule.util.JsonUtil;
import minerix.com.commonmodule.util.Logger;
import minerix.com.commonmodule.util.UrlCodec;

public abstract class ResponseHandler<T> implements ResponseCallback {
    /**
     * Kept for subclasses such as LoginRequest that read extra keys in parseData.
     */
    protected String responseBody;
    protected T parsedData;
    /**
     * Set from msg on a False status or in subclass parseData, or from the exception on network
     * errors; it is null until one of these happens.
     */
    protected String errorMessage;
    private String type;
    private String status;
    /**
     * return is a Java keyword, so the JSON key is mapped to this field name for Gson.
     */
    @SerializedName("return")
    private String returnValue;
    private String serverErrorCode;
    /**
     * Raw data and msg values from the envelope, kept as Object until a subclass casts them.
     */
    protected Object data;
    protected Object msg;
    protected Parser<T> parser;
    private int errorCode;
    private Exception error;
    protected ResultCallback<T> callback;
    private boolean showError = true;

    public ResponseHandler() {
    }

    @Override
    public void onError(Exception error, int errorCode) {
        // An unknown host means there is no network, so the user sees the localized no-network
        // text instead of the exception message.
        if (error instanceof UnknownHostException) {
            this.errorMessage = MyApplication.getInstance().getString(R.string.no_net_layout_text);
        } else {
            this.errorMessage = error.getMessage();
        }

        if (this.showError) {
            CommonUtils.showToast(this.errorMessage);
        }

        Logger.debug("type=" + this.type + "-------onError------------>" + error.getMessage());
        this.error = error;
        this.errorCode = errorCode;
        // Runs on the caller's thread, unlike the success and failure callbacks;
        // ResultCallback.onError falls back to onFailure unless it is overridden.
        if (this.callback != null) {
            this.callback.onError(this);
        }

    }

    @Override
    public void onSuccess(String response, int responseCode) {
        this.responseBody = response;
        Logger.debug("response------------>" + response);
        this.handleResponse(response);
    }

    protected void handleResponse(String responseBody) {
        // Every envelope field is read before branching, so getters such as getServerErrorCode
        // work for both outcomes.
        this.type = JsonUtil.getObjectField(responseBody, "type", String.class);
        Logger.debug("type=" + this.type);
        this.status = JsonUtil.getObjectField(responseBody, "status", String.class);
        this.serverErrorCode = JsonUtil.getObjectField(responseBody, "errcode", String.class);
        this.data = JsonUtil.getObjectField(responseBody, "data", Object.class);
        this.msg = JsonUtil.getObjectField(responseBody, "msg", Object.class);
        this.returnValue = JsonUtil.getObjectField(responseBody, "return", String.class);
        // Status is compared against the strings True and False; any other value, including a
        // missing field, produces no toast and no callback.
        if (TextUtils.equals(this.status, "True")) {
            // Parsing runs on the thread that delivered the response, before the callback is
            // posted, so onSuccess sees parsedData already set; an exception here skips the toast
            // and the callback.
            this.parseData();
            this.showSuccessToast();
            CommonUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (ResponseHandler.this.callback != null) {
                        ResponseHandler.this.callback.onSuccess(ResponseHandler.this);
                    }

                }
            });
        } else if (TextUtils.equals(this.status, "False")) {
            this.errorMessage = (String) this.msg;
            this.showErrorToast();
            // 9001 / 9002: the session is no longer valid
            if (TextUtils.equals("9001", this.serverErrorCode) || TextUtils.equals("9002", this.serverErrorCode)) {
                // The session is reset and the error screen opened instead of calling onFailure;
                // the return skips the callback below.
                MyApplication.resetSession();
                CommonUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        MyApplication.startErrorActivity(ResponseHandler.this.errorMessage);
                    }
                });
                return;
            }

            CommonUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (ResponseHandler.this.callback != null) {
                        ResponseHandler.this.callback.onFailure(ResponseHandler.this);
                    }

                }
            });
        }

    }

    protected void parseData() {
        // PlainRequest passes data through unchanged, while EncodedRequest decrypts it first; both
        // then go through decodeJsonString here.
        String data = UrlCodec.decodeJsonString(this.getEncodedBody());
        Logger.debug("type=" + this.type + "data------------>" + data);
        this.parsedData = this.parser.parse(data);
        this.onParsed();
    }

    /**
     * Hook for subclasses, called right after parsedData is set.
     */
    protected void onParsed() {
    }

    public T getParsedData() {
        return this.parsedData;
    }

    public T getData() {
        return this.parsedData;
    }

    public T getResult() {
        return this.parsedData;
    }

    public String getErrorMessage() {
        // Restores quotes that arrive encoded as %22; it throws if errorMessage is still null,
        // which getMessage guards against.
        return this.errorMessage.replace("%22", "\"");
    }

    // The error text after a failure, else the server's message
    public String getMessage() {
        return this.errorMessage != null ? this.getErrorMessage() : (String) this.msg;
    }

    public String getServerErrorCode() {
        return this.serverErrorCode;
    }

    /**
     * When isFailed and isSuccess are both false, the request ended at the network level or the
     * status was unrecognized.
     */
    public boolean isFailed() {
        return TextUtils.equals(this.status, "False");
    }

    public boolean isSuccess() {
        return TextUtils.equals(this.status, "True");
    }

    protected abstract String getEncodedBody();

    public void showErrorToast() {
        if (this.showError && this.isFailed()) {
            CommonUtils.showToast(this.errorMessage);
        }

    }

    private void showSuccessToast() {
        if (this.showError) {
            try {
                // msg is an Object; if it is not a string, the cast throws and is caught, so
                // success handling still continues.
                CommonUtils.showToast((String) this.msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Must be set before the response arrives, because the toasts are decided while the response
     * is handled.
     */
    public void setShowError(boolean showError) {
        this.showError = showError;
    }
}
