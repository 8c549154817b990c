/*
 * Holds one call outcome set by the constructor: success flag, message and data; message has no
 * getter, so callers read only success and data.
 */
package com.minerix.common.livedata;

public class ResponseResult<T> {
    private T data;
    private String message;
    private boolean success;

    public ResponseResult(boolean success, String message, T data) {
        this.success = success;
        this.message = message;
        this.data = data;
    }

    public boolean isSuccess() {
        return this.success;
    }

    public T getData() {
        return this.data;
    }
}
