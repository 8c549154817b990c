/*
 * Parses one incoming MQTT JSON message into an MqttMsgBean as soon as it is constructed and
 * exposes its data entries by position. Each getter checks that parsing gave a data list and that
 * the position is not past its end, and returns null otherwise. The typed getters turn the entry's
 * da back into JSON and parse it again into the requested type. That lets the same payload be read
 * as a plain class, as a generic type through a TypeToken, or as a list.
 */
package com.minerix.iot_hardware.base.mqtt;

import com.google.gson.reflect.TypeToken;
import com.minerix.iot_hardware.base.json.TypeParser;
import com.minerix.iot_hardware.bean.mqtt.MqttData;
import com.minerix.iot_hardware.bean.mqtt.MqttMsgBean;

import java.util.List;

import minerix.com.commonmodule.util.JsonUtil;

public class MqttResponse {
    private static final String tag = "a";
    private MqttMsgBean msg;
    private List<MqttData> data;

    private String json;
    private String header;

    public MqttResponse(String header, String json) {
        this.header = header;
        this.json = json;
        parse();
    }

    /**
     * If JsonUtil returns null, msg and data stay null and every positional getter returns null.
     */
    private void parse() {
        msg = JsonUtil.fromJson(json, MqttMsgBean.class);
        if (msg != null) {
            data = msg.getData();
        }
    }

    public String getDtAt(int position) {
        if (this.data != null && position <= this.data.size() - 1) {
            return data.get(position).getDt();
        }
        return null;
    }


    /**
     * 这个方法只适用于element或list对象
     * 对于对象含有泛型的情况应调用getTypedDataAt(ind, toktok)
     */
    public <T> T getDataAt(int position, Class<T> tClass) {
        if (this.data != null && position <= this.data.size() - 1) {
            String da = JsonUtil.toJson(data.get(position).getDa());
            return JsonUtil.fromJson(da, tClass);
        }
        return null;
    }

    public <T> T getTypedDataAt(int pos, TypeToken <T> token) {
        if(this.data !=null && pos <= this.data.size() -1) {
            String da = JsonUtil.toJson(data.get(pos).getDa());
            return TypeParser.forTypeToken(token).parse(da);
        }
        return null;
    }


    public <T> List<T> getDataListAt(int position, Class<T> tClass) {
        if (this.data != null && position <= this.data.size() - 1) {
            String da = JsonUtil.toJson(data.get(position).getDa());
            return JsonUtil.parseList(da, tClass);
        }
        return null;
    }

    public MqttMsgBean getMsg() {
        return msg;
    }
}
