/*
 * Forecast for one later day, every value a display string; WeatherInfoActivity joins day,
 * weather, temperature and wind into one row.
 */
package com.minerix.iot_hardware.bean.weather;

/**
 * 未来一天的天气
 */
public class NextWeatherInfo {

    private String day;
    private String weather;
    private String wind;
    private String temperature;

    public String getDay() {
        return day;
    }

    public String getWeather() {
        return weather;
    }

    public String getWind() {
        return wind;
    }

    public String getTemperature() {
        return temperature;
    }
}
