/*
 * Wraps the fields of a login response parsed from a JSON object, or an empty failure result.
 * fromJson reads five keys in order and also keeps the whole JSON text in login_id.
 */
package com.minerix.iot_hardware.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信登录返回信息
 */

public class WeixinEvent {

    public String access_token;// ： 接口调用凭证
    public String expires_in;// ：access_token接口调用凭证超时时间，单位（秒）
    public String openid;// ：授权用户唯一标识
    public String unionid;
    public String scope;// ：用户授权的作用域，使用逗号（,）分隔
    public String login_id;

    public static WeixinEvent fromJson(JSONObject jsonObject) {
        WeixinEvent event = new WeixinEvent();
        // getString throws on the first missing key, so fields after it, login_id included, stay
        // null. The error is only printed, and a partly filled event is still returned.
        try {
            event.access_token = jsonObject.getString("access_token");
            event.expires_in = jsonObject.getString("expires_in");
            event.openid = jsonObject.getString("openid");
            event.unionid = jsonObject.getString("unionid");
            event.scope = jsonObject.getString("scope");
            event.login_id = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return event;
    }

    public static WeixinEvent getFailEvent() {
        WeixinEvent weixinEvent = new WeixinEvent();
        // Only unionid is set, and every other field, login_id included, stays null.
        weixinEvent.unionid = "";
        return weixinEvent;
    }

    public String getLogin_id() {
        return this.login_id;
    }


    @Override
    public String toString() {
        return "access_token:" + access_token +
                " expires_in:" + expires_in +
                " openid:" + openid +
                " unionid:" + unionid +
                " scope:" + scope;
    }
}
