/*
 * Base for signed requests that go to the all-user API, supplying only that server's base URL.
 */
package com.minerix.iot_hardware.base.json;

public abstract class AllUserRequest extends BaseRequest {
    public AllUserRequest(String request) {
        super(request);
    }

    @Override
    protected String getServerUrl() {
        return ServerUrls.getAllUserUrl();
    }
}
