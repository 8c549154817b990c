/*
 * Shows where a device was, for the stored message log entry whose id arrives as the "msgId"
 * intent extra. The activity builds a PositionPresenter in initView and feeds it device details
 * read from that IOT_APP_MSG_LOG row. It starts the presenter in initLogic and forwards onCreate,
 * onResume, onPause and onDestroy to the presenter and its map helper.
 */
package com.minerix.iot_hardware.main.device.position;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.minerix.iot_hardware.bean.DeviceInfo;
import com.minerix.iot_hardware.bean.database.IOT_APP_MSG_LOG;

import org.litepal.crud.DataSupport;

import minerix.com.commonmodule.util.TopBarUtil;
import minerix.com.commonmodule.ui.StatusBarUtils;
import minerix.com.commonmodule.ui.view.MyTopBar;

public class PositionActivity extends BaseNewActivity {

    private PositionPresenter presenter;
    private MyTopBar topBar;

    @Override
    protected void afterInit() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on super.onCreate having already run initView, because presenter is assigned only
        // there.
        presenter.onCreate(this, savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.getMapView().getMapHelper().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.getMapView().getMapHelper().onPause();
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.bgcolor_7), 0);
    }

    @Override
    protected void initView() {
        topBar = TopBarUtil.initTopBar(this, R.id.position_topbar, "");
        topBar.setTopBarBg(this, R.color.bgcolor_7);
        presenter = new PositionPresenter(this, getWindow().getDecorView()) {
            @Override
            protected DeviceInfo getDeviceInfo() {
                // The id defaults to -1 when the extra is absent. Besides building the DeviceInfo,
                // this lookup sets the top bar title, which initView left empty.
                IOT_APP_MSG_LOG msg = DataSupport.find(IOT_APP_MSG_LOG.class, getIntent().getIntExtra("msgId", -1));
                topBar.setTitle(msg.getDiyname());
                String devName = msg.getDevname();
                // When the message has no device name, the presenter receives null instead of a
                // DeviceInfo.
                if (TextUtils.isEmpty(devName))
                    return null;
                return new DeviceInfo(msg.getPdid() + "", msg.getDevsn() + "", devName, msg.getDiyname());
            }
        };
    }

    @Override
    protected void initLogic() {
        presenter.start();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_position;
    }
}
