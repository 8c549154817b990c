/*
 * Persists app state through CommonUtils key-value storage under fixed string keys, writing each
 * object as JSON with JsonUtil. Setters replace a null argument with a fresh default object before
 * saving. Getters pass a default object's JSON as the fallback, so an unset key reads back as a
 * default object. A stored clock offset turns the device clock into server time.
 */
package com.minerix.common.cache;

import com.google.gson.reflect.TypeToken;
import com.minerix.common.CommonUtils;
import com.minerix.iot_hardware.bean.AppBaseInfo;
import com.minerix.iot_hardware.bean.LoginResponseInfo;
import com.minerix.iot_hardware.bean.MqttAccountBean;
import com.minerix.iot_hardware.bean.VehicleInfoBean;

import java.util.ArrayList;
import java.util.List;

import minerix.com.commonmodule.util.JsonUtil;

public class AppDataCache {

    /**
     * 设置本地时间和服务器时间的毫秒差
     */
    public static void setDifferenceTimestamp(long differenceTimestamp) {
        CommonUtils.saveLong("differenceTimestamp", differenceTimestamp);
    }

    /**
     * 获取本地时间和服务器时间的毫秒差
     */
    private static long getDifferenceTimestamp() {
        // The default 0 means that until an offset is saved, server time equals the device clock.
        return CommonUtils.getLong("differenceTimestamp", 0);
    }

    /**
     * 转化为服务器时间
     */
    public static String getServerTime() {
        // Adds the saved offset to the device clock and returns the sum as decimal text; for
        // example, clock 1,000,000 and offset -500 give "999500".
        return (System.currentTimeMillis() + getDifferenceTimestamp()) + "";
    }

    /**
     * 设置应用基础信息
     */
    public static void setAppBaseInfo(AppBaseInfo info) {
        if (info == null) {
            info = new AppBaseInfo();
        }
        CommonUtils.saveString("appBaseInfo", JsonUtil.toJson(info));
    }

    /**
     * 获取应用基础信息
     */
    public static AppBaseInfo getAppBaseInfo() {
        // The fallback JSON is built on every call, even when a value is stored.
        return JsonUtil.fromJson(CommonUtils.getString("appBaseInfo", JsonUtil.toJson(new AppBaseInfo())), AppBaseInfo.class);
    }

    /**
     * 设置本地登录信息, 如果传来的对象为null, 则会生成一个默认的对象, 而不是存入一个null值
     */
    public static void setLoginData(LoginResponseInfo loginData) {
        if (loginData == null) {
            loginData = new LoginResponseInfo();
        }
        CommonUtils.saveString("loginData", JsonUtil.toJson(loginData));
    }

    /**
     * 获得本地登录信息, 如果查询不到登录信息, 不会返回null, 而是返回一个默认的对象
     */
    public static LoginResponseInfo getLoginData() {
        return JsonUtil.fromJson(CommonUtils.getString("loginData", JsonUtil.toJson(new LoginResponseInfo())), LoginResponseInfo.class);
    }

    /**
     * 设置期望掌控的车辆列表
     */
    public static void setControlCars(List<VehicleInfoBean> controlCars) {
        if (controlCars == null) {
            controlCars = new ArrayList<>();
        }
        CommonUtils.saveString("controlCar", JsonUtil.toJson(controlCars));
    }

    /**
     * 获取期望掌控的车辆列表
     */
    public static List<VehicleInfoBean> getControlCars() {
        String cacheStr = CommonUtils.getString("controlCar", JsonUtil.toJson(new ArrayList<>()));
        // The anonymous TypeToken subclass keeps the element type of List<VehicleInfoBean>, which
        // erasure would otherwise drop, so the full generic type reaches JsonUtil.
        return JsonUtil.fromJsonType(cacheStr, new TypeToken<List<VehicleInfoBean>>() {
        }.getType());
    }

    /**
     * 设置MQTT账户信息
     */
    public static void setMqttAccount(MqttAccountBean accountBean) {
        if (accountBean == null) {
            accountBean = new MqttAccountBean();
        }
        CommonUtils.saveString("mqttAccount", JsonUtil.toJson(accountBean));
    }

    /**
     * 获取MQTT账户信息
     */
    public static MqttAccountBean getMqttAccount() {
        String cacheStr = CommonUtils.getString("mqttAccount", JsonUtil.toJson(new MqttAccountBean()));
        return JsonUtil.fromJsonType(cacheStr, new TypeToken<MqttAccountBean>() {
        }.getType());
    }
}
