package com.minerix.iot_hardware.base.mqtt;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the last parsed bean of each device and data type (the 8801..8807 frames) in memory, so
 * a page can show it before a live message arrives.
 */
public class BeanRequestHelper {
    private static final Map<String, Object> beans = new HashMap<>();

    /**
     * A null bean (a rejected frame) keeps the earlier one, as the pages keep their values.
     */
    public static synchronized void save(String devName, String dt, Object bean) {
        if (bean != null) {
            beans.put(key(devName, dt), bean);
        }
    }

    /**
     * The stored bean, or null when there is none or it is of another class.
     */
    public static synchronized <T> T request(String devName, String dt, Class<T> tClass) {
        Object bean = beans.get(key(devName, dt));
        return tClass.isInstance(bean) ? tClass.cast(bean) : null;
    }

    public static <T> T getBean(String devName, String dt, Class<T> tClass) {
        return request(devName, dt, tClass);
    }

    private static String key(String devName, String dt) {
        return devName + "/" + dt;
    }
}
