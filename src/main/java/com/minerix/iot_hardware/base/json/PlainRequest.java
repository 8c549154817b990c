/*
 * Handles responses whose data field is a plain string and passes it unchanged to the shared
 * decode and parse steps; the data must arrive as a JSON string, because any other type fails the
 * cast.
 */
package com.minerix.iot_hardware.base.json;

public class PlainRequest<T> extends ResponseHandler<T> {
    public PlainRequest(Parser<T> parser, ResultCallback<T> callback) {
        this.parser = parser;
        this.callback = callback;
    }

    public PlainRequest(Parser<T> parser) {
        this.parser = parser;
    }

    @Override
    protected void parseData() {
        this.errorMessage = (String) this.msg;
        super.parseData();
    }

    @Override
    protected String getEncodedBody() {
        return (String) this.data;
    }
}
