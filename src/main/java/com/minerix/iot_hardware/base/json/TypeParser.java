/*
 * Parses JSON into a generic type held by a Gson TypeToken, such as a list of beans, which a plain
 * Class cannot express; instances come only from forTypeToken.
 */
package com.minerix.iot_hardware.base.json;

import com.google.gson.reflect.TypeToken;

import minerix.com.commonmodule.util.JsonUtil;

public class TypeParser<T> implements Parser<T> {
    protected TypeToken<T> typeToken;

    private TypeParser(TypeToken<T> typeToken) {
        this.typeToken = typeToken;
    }

    @Override
    public T parse(String json) {
        return JsonUtil.<T>fromJsonType(json, this.typeToken.getType());
    }

    public static <T> TypeParser<T> forTypeToken(TypeToken<T> typeToken) {
        return new TypeParser(typeToken);
    }
}
