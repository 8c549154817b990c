/*
 * Chooses the base URL of each backend service from test or production hosts according to a
 * persisted flag, unless the iot.server system property names one host for all three services.
 */
package com.minerix.iot_hardware.base.json;

import minerix.com.commonmodule.util.PrefsUtil;

public class ServerUrls {
    /**
     * Read once when the class loads, defaulting to production; toggleFormal changes both this
     * field and the stored preference.
     */
    private static Boolean formalUrl = PrefsUtil.getBoolean("isFormalUrl", true);

    public static String getAllUserUrl() {
        String url = "http://account-api.test.example:30038";
        if (formalUrl) {
            url = "http://account-api.prod.example:30038";
        }

        return System.getProperty("iot.server", url) + "/api/alluser/";
    }

    public static String getApph5Url() {
        String url = "http://h5-api.test.example:30036";
        if (formalUrl) {
            url = "http://h5-api.prod.example:30036";
        }

        return System.getProperty("iot.server", url) + "/api/apph5/";
    }

    public static String getPaymentUrl() {
        String url = "http://pay-api.test.example:30018";
        if (formalUrl) {
            url = "http://pay-api.prod.example:30018";
        }

        return System.getProperty("iot.server", url) + "/api/payment/";
    }

    public static void toggleFormal() {
        formalUrl = !formalUrl;
        PrefsUtil.putBoolean("isFormalUrl", formalUrl);
    }

    public static Boolean isFormal() {
        return formalUrl;
    }

    /**
     * Returns the Chinese label for the production or the test environment.
     */
    public static String getEnvName() {
        return formalUrl ? "正式" : "测试";
    }
}
