/*
 * Shows the weather for the current location. initView looks up the views, and initLogic starts
 * weatherListener.load. When the anonymous WeatherCallback delivers a WeatherInfo, showWeather
 * fills the header fields and rebuilds two lists of text rows: one row per forecast day and one
 * per life index. addLine creates those rows in code instead of taking them from the layout.
 */
package com.minerix.iot_hardware.main.weather;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.minerix.iot_hardware.base.ui.ImageUtils;
import com.minerix.iot_hardware.bean.weather.Exponential;
import com.minerix.iot_hardware.bean.weather.NextWeatherInfo;
import com.minerix.iot_hardware.bean.weather.WeatherInfo;

import minerix.com.commonmodule.util.TopBarUtil;

/**
 * 天气详情：当天天气、未来三天和生活指数
 */
public class WeatherInfoActivity extends BaseNewActivity {
    private TextView cityText;
    private TextView temperatureText;
    private TextView weatherText;
    private TextView windText;
    private TextView pmText;
    private ImageView weatherIcon;
    private LinearLayout nextDaysLayout;
    private LinearLayout exponentialLayout;

    /**
     * An anonymous subclass, so onWeatherLoaded can reach this activity's isAlive and showWeather.
     */
    private WeatherCallback weatherListener = new WeatherCallback() {
        @Override
        protected void onWeatherLoaded(WeatherInfo weatherInfo) {
            // The result can arrive after the screen has closed.
            if (isAlive()) {
                showWeather(weatherInfo);
            }
        }
    };

    @Override
    protected void initView() {
        TopBarUtil.initTopBar(this, R.id.weatherInfo_topbar, "天气");
        cityText = findViewById(R.id.weatherInfo_tv_city);
        temperatureText = findViewById(R.id.weatherInfo_tv_temperature);
        weatherText = findViewById(R.id.weatherInfo_tv_weather);
        windText = findViewById(R.id.weatherInfo_tv_wind);
        pmText = findViewById(R.id.weatherInfo_tv_pm25);
        weatherIcon = findViewById(R.id.weatherInfo_iv);
        nextDaysLayout = findViewById(R.id.weatherInfo_ll_next);
        exponentialLayout = findViewById(R.id.weatherInfo_ll_exponential);
    }

    @Override
    protected void initLogic() {
        weatherListener.load(this);
    }

    private void showWeather(WeatherInfo weatherInfo) {
        // City and day share one line: city "A" and day "Mon" show as "A Mon".
        cityText.setText(weatherInfo.getEdw_currentcity() + " " + weatherInfo.getEdw_day());
        temperatureText.setText(weatherInfo.getEdw_temperature());
        weatherText.setText(weatherInfo.getEdw_weather());
        windText.setText(weatherInfo.getEdw_wind());
        pmText.setText("PM2.5 " + weatherInfo.getEdw_pm25());
        ImageUtils.loadImage(this, weatherIcon, weatherInfo.getEdw_daypictureurl());

        // Cleared first so that a second delivery replaces the rows instead of adding to them.
        nextDaysLayout.removeAllViews();
        // The three days keep this fixed order; a null day is skipped, so fewer than three rows
        // can appear.
        NextWeatherInfo[] nextDays = {weatherInfo.getEdw_nextday_one(), weatherInfo.getEdw_nextday_two(),
                weatherInfo.getEdw_nextday_three()};
        for (NextWeatherInfo day : nextDays) {
            if (day != null) {
                addLine(nextDaysLayout, day.getDay() + "  " + day.getWeather() + "  "
                        + day.getTemperature() + "  " + day.getWind());
            }
        }

        exponentialLayout.removeAllViews();
        // Five indices in fixed order: clothing, car, cold, motion, uv; missing ones are skipped.
        Exponential[] exponentials = {weatherInfo.getEdw_exponential_clothing(), weatherInfo.getEdw_exponential_car(),
                weatherInfo.getEdw_exponential_cold(), weatherInfo.getEdw_exponential_motion(),
                weatherInfo.getEdw_exponential_uv()};
        for (Exponential exponential : exponentials) {
            if (exponential != null) {
                addLine(exponentialLayout, exponential.getTitle() + "：" + exponential.getDes());
            }
        }
    }

    private void addLine(LinearLayout layout, String text) {
        TextView line = new TextView(this);
        line.setText(text);
        // 8 dp converted to pixels: at density 3.0 the padding is 24 px, and the cast truncates,
        // so 1.5 gives 12 and 1.33 gives 10.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        line.setPadding(0, padding, 0, padding);
        layout.addView(line);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_weather_info;
    }
}
