/*
 * Holds a weather snapshot as plain fields. Current-day values are strings, the following three
 * days are separate NextWeatherInfo objects, and five Exponential objects sit under clothing, car,
 * cold, motion and uv. No field is parsed or validated, and any field left unset stays null.
 * Callers read each part by its own getter rather than iterating over a collection.
 */
package com.minerix.iot_hardware.bean.weather;

public class WeatherInfo {
    /**
     * Current-day fields are kept as raw strings. pm25 and temperature are not turned into
     * numbers, so any formatting or unit text they carry passes through unchanged.
     */
    private String edw_day;
    private String edw_currentcity;
    private String edw_pm25;
    /**
     * The day and night picture fields are only stored. Nothing here loads or checks them.
     */
    private String edw_daypictureurl;
    private String edw_nightpictureurl;
    private String edw_weather;
    private String edw_wind;
    private String edw_temperature;
    /**
     * The following days are three named fields rather than a list. Code that walks the forecast
     * must read edw_nextday_one, _two and _three in turn and handle any of them being null.
     */
    private NextWeatherInfo edw_nextday_one;
    private NextWeatherInfo edw_nextday_two;
    private NextWeatherInfo edw_nextday_three;
    /**
     * One Exponential per topic named in the field suffix. Each is an independent reference that
     * may be null.
     */
    private Exponential edw_exponential_clothing;
    private Exponential edw_exponential_car;
    private Exponential edw_exponential_cold;
    private Exponential edw_exponential_motion;
    private Exponential edw_exponential_uv;

    /**
     * Setters keep the reference they are given, and getters hand back that same object. Editing a
     * returned NextWeatherInfo or Exponential therefore changes the one held by this WeatherInfo.
     */
    public String getEdw_day() {
        return edw_day;
    }

    public void setEdw_day(String edw_day) {
        this.edw_day = edw_day;
    }

    public String getEdw_currentcity() {
        return edw_currentcity;
    }

    public void setEdw_currentcity(String edw_currentcity) {
        this.edw_currentcity = edw_currentcity;
    }

    public String getEdw_pm25() {
        return edw_pm25;
    }

    public void setEdw_pm25(String edw_pm25) {
        this.edw_pm25 = edw_pm25;
    }

    public String getEdw_daypictureurl() {
        return edw_daypictureurl;
    }

    public void setEdw_daypictureurl(String edw_daypictureurl) {
        this.edw_daypictureurl = edw_daypictureurl;
    }

    public String getEdw_nightpictureurl() {
        return edw_nightpictureurl;
    }

    public void setEdw_nightpictureurl(String edw_nightpictureurl) {
        this.edw_nightpictureurl = edw_nightpictureurl;
    }

    public String getEdw_weather() {
        return edw_weather;
    }

    public void setEdw_weather(String edw_weather) {
        this.edw_weather = edw_weather;
    }

    public String getEdw_wind() {
        return edw_wind;
    }

    public void setEdw_wind(String edw_wind) {
        this.edw_wind = edw_wind;
    }

    public String getEdw_temperature() {
        return edw_temperature;
    }

    public void setEdw_temperature(String edw_temperature) {
        this.edw_temperature = edw_temperature;
    }

    public NextWeatherInfo getEdw_nextday_one() {
        return edw_nextday_one;
    }

    public void setEdw_nextday_one(NextWeatherInfo edw_nextday_one) {
        this.edw_nextday_one = edw_nextday_one;
    }

    public NextWeatherInfo getEdw_nextday_two() {
        return edw_nextday_two;
    }

    public void setEdw_nextday_two(NextWeatherInfo edw_nextday_two) {
        this.edw_nextday_two = edw_nextday_two;
    }

    public NextWeatherInfo getEdw_nextday_three() {
        return edw_nextday_three;
    }

    public void setEdw_nextday_three(NextWeatherInfo edw_nextday_three) {
        this.edw_nextday_three = edw_nextday_three;
    }

    public Exponential getEdw_exponential_clothing() {
        return edw_exponential_clothing;
    }

    public void setEdw_exponential_clothing(Exponential edw_exponential_clothing) {
        this.edw_exponential_clothing = edw_exponential_clothing;
    }

    public Exponential getEdw_exponential_car() {
        return edw_exponential_car;
    }

    public void setEdw_exponential_car(Exponential edw_exponential_car) {
        this.edw_exponential_car = edw_exponential_car;
    }

    public Exponential getEdw_exponential_cold() {
        return edw_exponential_cold;
    }

    public void setEdw_exponential_cold(Exponential edw_exponential_cold) {
        this.edw_exponential_cold = edw_exponential_cold;
    }

    public Exponential getEdw_exponential_motion() {
        return edw_exponential_motion;
    }

    public void setEdw_exponential_motion(Exponential edw_exponential_motion) {
        this.edw_exponential_motion = edw_exponential_motion;
    }

    public Exponential getEdw_exponential_uv() {
        return edw_exponential_uv;
    }

    public void setEdw_exponential_uv(Exponential edw_exponential_uv) {
        this.edw_exponential_uv = edw_exponential_uv;
    }

}
