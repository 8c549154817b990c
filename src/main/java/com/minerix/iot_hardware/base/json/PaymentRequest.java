/*
 * Base for payment API requests: EncryptedParams encrypts the parameters, and a payment pid is
 * added after the base constructor's common parameters.
 */
package com.minerix.iot_hardware.base.json;

public abstract class PaymentRequest extends BaseRequest {
    public PaymentRequest(String request) {
        super(request);
        this.addParam("pid", "11402");
    }

    @Override
    protected String getServerUrl() {
        return ServerUrls.getPaymentUrl();
    }

    @Override
    protected RequestParams createParams() {
        return new EncryptedParams();
    }
}
