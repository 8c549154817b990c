/*
 * Base for signed requests that go to the app H5 API, supplying only that server's base URL.
 */
package com.minerix.iot_hardware.base.json;

public abstract class AppH5Request extends BaseRequest {
    public AppH5Request(String request) {
        super(request);
    }

    @Override
    protected String getServerUrl() {
        return ServerUrls.getApph5Url();
    }
}
