/*
 * Parses a JSON string into one fixed class through JsonUtil; forClass is a factory that infers
 * the type parameter from the class passed in.
 */
package com.minerix.iot_hardware.base.json;

import minerix.com.commonmodule.util.JsonUtil;

public class ClassParser<T> implements Parser<T> {
    protected Class<T> clazz;

    public ClassParser(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T parse(String json) {
        return JsonUtil.fromJson(json, this.clazz);
    }

    public static <T> ClassParser<T> forClass(Class<T> clazz) {
        return new ClassParser(clazz);
    }
}
