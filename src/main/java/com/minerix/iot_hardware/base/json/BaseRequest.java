/*
 * Builds a signed request on top of RequestBuilder. The constructor lets a subclass set up a
 * SignBuilder, then has it fill a RequestParams with its own fields. It then adds the common
 * parameters, including the encrypted word made from those fields. The URL joins the subclass's
 * server base, a version segment and the request type.
 */
package com.minerix.iot_hardware.base.json;

import minerix.com.commonmodule.http.request.RequestBuilder;

public abstract class BaseRequest extends RequestBuilder {
    protected String requestType;
    private SignBuilder signer;
    protected RequestParams params;

    /**
     * The steps must run in this order because buildWord reads the params that
     * configureSignerParams has just filled. These hooks run before any subclass field
     * initializers, so overrides must not rely on subclass instance fields.
     */
    public BaseRequest(String request) {
        this.requestType = request;
        this.signer = new SignBuilder();
        this.configureSigner(this.signer);
        this.params = this.createParams();
        this.configureSignerParams(this.signer, this.params);
        this.addCommonParams();
    }

    protected RequestParams createParams() {
        return new RequestParams();
    }

    protected abstract void configureSignerParams(SignBuilder signer, RequestParams params);

    protected abstract void configureSigner(SignBuilder signer);

    private void addCommonParams() {
        this.addParam("pid", "110");
        this.addParam("type", this.requestType);
        this.addParam("word", this.buildWord());
        this.addParam("return", "");
    }

    protected String buildWord() {
        return this.params.signParams();
    }

    public String getSign() {
        return this.signer.getSignKey();
    }

    public String getType() {
        return this.requestType;
    }

    @Override
    public String getUrl() {
        // With type login and the default version, this gives the server base followed by
        // v1/login.
        return this.getServerUrl() + "v" + this.getVersion() + "/" + this.requestType;
    }

    protected String getVersion() {
        return "1";
    }

    protected abstract String getServerUrl();
}
