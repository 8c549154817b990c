// Stand-in for the Baidu Trace SDK (not rebuilt): what every trace answer carries; status 0 is success.
package com.baidu.trace.model;

public abstract class BaseResponse {

    private final int tag;
    private final int status;
    public String message;

    protected BaseResponse(int tag, int status, String message) {
        this.tag = tag;
        this.status = status;
        this.message = message;
    }

    public int getTag() {
        return tag;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
