/*
 * Chains two asynchronous steps. A BaseLocator subclass gets the device location, and if the
 * location names a city, ServerApi.getWeatherInfo queries the server for it. Only a successful
 * response with parsed data reaches the subclass's onWeatherLoaded. A missing city, a failure or
 * an empty response ends the chain without any callback.
 */
package com.minerix.iot_hardware.main.weather;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.minerix.iot_hardware.base.api.ServerApi;
import com.minerix.iot_hardware.base.json.ResponseHandler;
import com.minerix.iot_hardware.base.json.ResultCallback;
import com.minerix.iot_hardware.bean.weather.WeatherInfo;
import com.minerix.iot_hardware.main.device.location.BaseLocator;

/**
 * 加载当前城市的天气：先定位得到城市，再向服务器查询
 */
public abstract class WeatherCallback {

    protected abstract void onWeatherLoaded(WeatherInfo weatherInfo);

    /**
     * Needs the location permission; without it, or when the location has no city, nothing is
     * loaded.
     */
    public void load(Context context) {
        // A new locator is created for each load call.
        new BaseLocator(context) {
            @Override
            protected void onLocationReceived(BDLocation bdLocation) {
                String city = bdLocation.getCity();
                if (city == null || city.isEmpty()) {
                    return;
                }
                ServerApi.getWeatherInfo(city, new ResultCallback<WeatherInfo>() {
                    @Override
                    public void onSuccess(ResponseHandler<WeatherInfo> response) {
                        // A successful response without parsed data is dropped, just like a
                        // failure.
                        if (response.getParsedData() != null) {
                            onWeatherLoaded(response.getParsedData());
                        }
                    }

                    @Override
                    public void onFailure(ResponseHandler response) {
                    }
                });
            }
        }.startLocation(context);
    }
}
