/*
 * Receives the finished handler; onError forwards to onFailure, so a single override covers both
 * server and network failures.
 */
package com.minerix.iot_hardware.base.json;

public abstract class ResultCallback<T> {
    public abstract void onSuccess(ResponseHandler<T> responseHandler);

    public void onError(ResponseHandler responseHandler) {
        this.onFailure(responseHandler);
    }

    public abstract void onFailure(ResponseHandler responseHandler);
}
