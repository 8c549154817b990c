/*
 * A callback that receives the wrapped result of a server call.
 */
package com.minerix.iot_hardware.base;

import com.minerix.iot_hardware.base.json.ResponseHandler;

/**
 * 处理接口返回结果的回调
 */

public interface ResponseCallback {
    void onResponse(ResponseHandler responseHandler);
}
