/*
 * Collects string key-value pairs and turns them into a JSON string. put returns the builder so
 * calls can be chained, and a repeated key keeps its last value.
 */
package com.minerix.iot_hardware.base;

import java.util.HashMap;
import java.util.Map;

import minerix.com.commonmodule.util.JsonUtil;

public class ParamsBuilder {

    private Map<String, String> params;

    public ParamsBuilder(){
        params = new HashMap<>();
    }

    public ParamsBuilder put(String key, String value) {
        params.put(key,value);
        return this;
    }

    public String build() {
        return JsonUtil.mapToJson(params);
    }
}
