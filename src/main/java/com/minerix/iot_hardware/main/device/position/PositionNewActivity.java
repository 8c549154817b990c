/*
 * Shows a device's location on a Baidu map for the message log entry selected by the "msgId"
 * intent extra, with a back button that closes the screen. initView builds a DeviceMapPresenter
 * subclass over the map view and five image views from the layout. That subclass resolves the
 * device from the stored message, treats location as always available and pops up a location info
 * window on each update. initView also triggers the first refresh, so initLogic has nothing left
 * to do. The lifecycle callbacks resume, pause and release the map through the presenter.
 */
package com.minerix.iot_hardware.main.device.position;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mapapi.map.TextureMapView;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.minerix.iot_hardware.base.device.DeviceInfoUtils;
import com.minerix.iot_hardware.base.ui.geocode.MapInfoWindows;
import com.minerix.iot_hardware.bean.DeviceInfo;
import com.minerix.iot_hardware.bean.MLocationBean;
import com.minerix.iot_hardware.bean.database.IOT_APP_MSG_LOG;
import com.minerix.iot_hardware.main.device.DeviceMapPresenter;

import org.litepal.crud.DataSupport;

import minerix.com.commonmodule.ui.StatusBarUtils;

public class PositionNewActivity extends BaseNewActivity {
    private DeviceMapPresenter mapPresenter;

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.bgcolor_7), 0);
    }

    @Override
    protected void initView() {

        findViewById(R.id.home_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mapPresenter = new DeviceMapPresenter(this
                , (TextureMapView) findViewById(R.id.home_mapView)
                , (ImageView) findViewById(R.id.home_iv_right1)
                , (ImageView) findViewById(R.id.home_iv_right2)
                , (ImageView) findViewById(R.id.home_iv_right7)
                , (ImageView) findViewById(R.id.home_iv_right5)
                , (ImageView) findViewById(R.id.home_iv_left7)
                ) {
            @Override
            protected DeviceInfo getDeviceInfo() {
                int msgId = getIntent().getIntExtra("msgId", -1);

                IOT_APP_MSG_LOG msg = DataSupport.find(IOT_APP_MSG_LOG.class, msgId);

                String devName = msg.getDevname();
                // A message without a device name falls back to looking the device up by its
                // serial number. Otherwise the DeviceInfo is rebuilt from the message's pdid,
                // serial, name and custom name, with the numbers turned into strings by
                // concatenation.
                if (TextUtils.isEmpty(devName))
                    return DeviceInfoUtils.findDeviceBySn(msg.getDevsn());
                return new DeviceInfo(msg.getPdid() + "", msg.getDevsn() + "", devName, msg.getDiyname());
            }

            @Override
            protected boolean isLocationAvailable() {
                return true;
            }

            @Override
            protected void onLocationUpdated(MLocationBean bean) {
                MapInfoWindows.showLocationInfoWindow(bean, "", -47, PositionNewActivity.this, getMapView().getBaiduMap(), null);
            }
        };
        // The first refresh runs here, right after the presenter exists, rather than in initLogic.
        mapPresenter.refresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapPresenter.resumeMap();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapPresenter.pauseMap();
    }

    @Override
    public void onDestroy() {
        mapPresenter.release();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_page;
    }

    @Override
    protected void initLogic() {
        
    }
}
