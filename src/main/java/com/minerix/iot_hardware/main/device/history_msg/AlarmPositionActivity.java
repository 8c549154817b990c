/*
 * Shows where one alarm happened on a Baidu map, with an info window over the point and a button
 * that switches the map type. The bean arrives in the intent under "historyItemBean", the key that
 * start writes and that AlarmDetailActivity also uses. The DeviceMapController created in initView
 * is shared by the click handler, initLogic and the lifecycle methods. Those methods pass resume
 * and pause through to its map helper and release it on destroy.
 */
package com.minerix.iot_hardware.main.device.history_msg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.minerix.iot_hardware.base.ui.geocode.MapInfoWindows;
import com.minerix.iot_hardware.base.ui.geocode.MapUtils;
import com.minerix.iot_hardware.bean.weather.HistoryItemBean;
import com.minerix.iot_hardware.main.device.location.DeviceMapController;

import minerix.com.commonmodule.util.TopBarUtil;
import minerix.com.commonmodule.ui.StatusBarUtils;
import minerix.com.commonmodule.ui.view.MyTopBar;

public class AlarmPositionActivity extends BaseNewActivity {

    private MyTopBar topBar;
    private ImageView icon;
    private DeviceMapController mapController;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alarm_position;
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.bgcolor_7), 0);
    }

    @Override
    protected void initView() {
        topBar = TopBarUtil.initTopBarWithColor(this, R.id.topBar, "");
        mapController = new DeviceMapController((TextureMapView) findViewById(R.id.textureMapV));
        icon = (ImageView) findViewById(R.id.imageV);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map type is toggled first and the icon refreshed after, so the button icon
                // always matches the map type now shown.
                MapUtils.toggleMapType(mapController.getBaiduMap());
                refreshIcon();
            }
        });
    }

    @Override
    protected void initLogic() {
        try {
            HistoryItemBean bean = (HistoryItemBean) getIntent().getSerializableExtra("historyItemBean");
            topBar.setTitle(bean.getIal_type_sub_name());
            // Sets the starting icon, because the click handler only updates it after a toggle.
            refreshIcon();
            // The bean holds coordinates as strings. A null or non-numeric value throws here and
            // the catch swallows it, so neither the map location nor the info window is shown.
            // LatLng takes latitude first.
            final LatLng deviceLocationLatLng = new LatLng(
                    Double.parseDouble(bean.getIal_gps_latitude()),// 纬度
                    Double.parseDouble(bean.getIal_gps_longitude()));//经度
            mapController.showLocation(deviceLocationLatLng.latitude, deviceLocationLatLng.longitude);
            // Each info window line is a localized label joined to a bean field. The speed value
            // is followed by a literal km/h unit.
            MapInfoWindows.createLocationInfoView(-47, this, mapController.getBaiduMap(),
                    deviceLocationLatLng,
                    getString(R.string.sn1) + bean.getIal_sn(),
                    getString(R.string.alarm_type) + bean.getIal_type_sub_name(),
                    getString(R.string.alarm_time) + bean.getIal_time(),
                    getString(R.string.location_speed) + bean.getIal_speed() + "km/h",
                    getString(R.string.location_latest_position) + bean.getIal_gps_address());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapController.getMapHelper().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapController.getMapHelper().onPause();
    }

    @Override
    public void onDestroy() {
        // The controller is released before the base class runs its own destroy steps.
        mapController.release(); // 释放
        super.onDestroy();
    }

    public static void start(Context context, HistoryItemBean historyItemBean) {
        Intent intent = new Intent(context, AlarmPositionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("historyItemBean", historyItemBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void refreshIcon() {
        icon.setImageResource(MapUtils.getMapTypeIcon(mapController.getBaiduMap()));
    }
}
