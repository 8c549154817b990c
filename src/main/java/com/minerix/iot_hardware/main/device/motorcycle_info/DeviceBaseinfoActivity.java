/*
 * Shows the base information of the current vehicle's device in an expandable list, with one group
 * per reported unit. initLogic attaches the adapter and then asks the state checker for the
 * device's state. When the device is open, a "1001" request is published; otherwise the state's
 * return message is shown. The subscriber accepts only "1001" replies from the current device,
 * rebuilds the adapter's groups and rows, and refreshes on the UI thread. All requests and filters
 * go through the device held by MotorcycleActivity.VehicleStore.
 */
package com.minerix.iot_hardware.main.device.motorcycle_info;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ExpandableListView;

import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.minerix.iot_hardware.base.mqtt.client.MqttCallback;
import com.minerix.iot_hardware.base.mqtt.MqttMessageBuilder;
import com.minerix.iot_hardware.base.mqtt.MqttResponse;
import com.minerix.iot_hardware.base.device.DeviceStateUtils;
import com.minerix.iot_hardware.base.device.DeviceStatusCodes;
import com.minerix.iot_hardware.bean.DeviceState;
import com.minerix.iot_hardware.bean.list_view.TitleValueListItemBean;
import com.minerix.iot_hardware.bean.mqtt.MqttDaItemDeviceBaseInfoBean;
import com.minerix.iot_hardware.main.device.DeviceStateChecker;
import com.minerix.iot_hardware.main.device.MotorcycleActivity;

import java.util.ArrayList;
import java.util.List;

import minerix.com.commonmodule.ui.StatusBarUtils;
import minerix.com.commonmodule.util.TopBarUtil;

public class DeviceBaseinfoActivity extends BaseNewActivity {
    private ExpandableListView expandableList;
    private MotorcycleInfoAdapter adapter;
    /**
     * Receives MQTT replies. It acts only when the first data type is "1001" and the sender equals
     * the current device's devname, so replies of other types or from other devices are ignored.
     */
    private MqttCallback mqttSubscriber = new MqttCallback() {
        @Override
        protected void onMessage(MqttResponse response) {
            if (TextUtils.equals(response.getDtAt(0), "1001")
                    && TextUtils.equals(response.getMsg().getSender(), MotorcycleActivity.VehicleStore.getDevice().getDevname())) {
                List<MqttDaItemDeviceBaseInfoBean> list = response.getDataListAt(0, MqttDaItemDeviceBaseInfoBean.class);
                showDeviceInfo(list);
            }
        }
    };
    /**
     * The base-info request is sent only for an open state. Any other state just shows its return
     * message, so the list stays empty.
     */
    private DeviceStateChecker deviceStateCallback = new DeviceStateChecker() {
        @Override
        protected void onStateChanged(DeviceState state) {
            if (DeviceStateUtils.isStatusOpen(state)) {
                // 在线时请求设备基本资料
                MqttCallback.publish(MotorcycleActivity.VehicleStore.getDevice(), "1001",
                        MqttMessageBuilder.buildStatusRequest(MotorcycleActivity.VehicleStore.getDevice()));
            } else {
                DeviceStateUtils.showReturnMsg(state);
            }
        }
    };

    @Override
    protected void afterInit() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_devicebaseinfo;
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setColor(this, ContextCompat.getColor(this, R.color.bgcolor_7), 0);
    }

    @Override
    protected void initView() {
        TopBarUtil.initTopBar(this, R.id.deviceBaseInfo_topbar,
                "设备基本资料").setTopBarBg(this, R.color.bgcolor_7);
        expandableList = (ExpandableListView) findViewById(R.id.deviceBaseInfo_exlv);
    }

    @Override
    protected void initLogic() {
        adapter = new MotorcycleInfoAdapter(this);
        expandableList.setAdapter(adapter);
        // Runs after the adapter is attached because a reply leads to showDeviceInfo, which writes
        // into the adapter.
        deviceStateCallback.refreshState(MotorcycleActivity.VehicleStore.getDevice());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mqttSubscriber.unregister();
    }

    /**
     * 展示设备基本资料
     *
     * @param list 设备基本资料信息
     */
    private void showDeviceInfo(List<MqttDaItemDeviceBaseInfoBean> list) {
        // Both lists are cleared first so a repeated reply replaces the previous content instead
        // of appending to it.
        adapter.getGroupTitles().clear();
        adapter.getChildItems().clear();
        for (MqttDaItemDeviceBaseInfoBean itemDeviceBaseInfoBean : list) {
            // The group title comes from dev_class: "主设备" (main device) for the open-status code
            // and "副设备" (secondary device) for the closed-status code.
            if (DeviceStatusCodes.isOpenStatus(itemDeviceBaseInfoBean.getDev_class())) {
                adapter.getGroupTitles().add("主设备");
            }
            if (DeviceStatusCodes.isClosedStatus(itemDeviceBaseInfoBean.getDev_class())) {
                adapter.getGroupTitles().add("副设备");
            }
            // Each entry yields four rows in a fixed order: SN, hardware version, software version
            // and production time.
            ArrayList<TitleValueListItemBean> childItems = new ArrayList<>();
            childItems.add(new TitleValueListItemBean("设备SN", itemDeviceBaseInfoBean.getDev_sn()));
            childItems.add(new TitleValueListItemBean("设备硬件版本号", itemDeviceBaseInfoBean.getHardware_version()));
            childItems.add(new TitleValueListItemBean("设备软件版本", itemDeviceBaseInfoBean.getSoftware_version()));
            childItems.add(new TitleValueListItemBean("设备生产时间", itemDeviceBaseInfoBean.getProduction_time()));
            adapter.getChildItems().add(childItems);
        }
        // The refresh is posted to the UI thread, whichever thread delivered the message.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }
}
