/*
 * Shows a detail list for the current vehicle's device: type, SN, custom name, hardware and
 * software versions, voltage and ACC. initLogic seeds placeholder settings and base info with
 * empty strings, renders once, then asks for the device state. An open state shows a loader and
 * publishes a "21001" request and a "1001" request. The subscriber merges each reply into the
 * shared fields and re-renders, dismissing the loader once both reply types have arrived. Every
 * state change, reply or successful rename ends in refreshItems, which rebuilds the whole row
 * list. Tapping the name row opens a rename dialog that saves the name through the server.
 */
package com.minerix.iot_hardware.main.device.motorcycle_info;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ListView;

import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.minerix.iot_hardware.base.mqtt.client.MqttCallback;
import com.minerix.iot_hardware.base.mqtt.MqttMessageBuilder;
import com.minerix.iot_hardware.base.mqtt.MqttResponse;
import com.minerix.iot_hardware.base.json.ResponseHandler;
import com.minerix.iot_hardware.base.json.ResultCallback;
import com.minerix.iot_hardware.base.api.ServerApi;
import com.minerix.iot_hardware.base.ui.LoadingDialog;
import com.minerix.iot_hardware.base.device.DeviceStateUtils;
import com.minerix.iot_hardware.base.widget.dialog.InputDialog;
import com.minerix.iot_hardware.base.widget.utils.ViewRadiusHelper;
import com.minerix.iot_hardware.bean.DeviceState;
import com.minerix.iot_hardware.bean.mqtt.MqttDaDeviceSettingsBean;
import com.minerix.iot_hardware.bean.mqtt.MqttDaItemDeviceBaseInfoBean;
import com.minerix.iot_hardware.bean.vehicle.ControlCar;
import com.minerix.iot_hardware.main.device.DeviceNameDialog;
import com.minerix.iot_hardware.main.device.DeviceStateRequester;
import com.minerix.iot_hardware.main.device.MotorcycleActivity;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import minerix.com.commonmodule.ui.StatusBarUtils;
import minerix.com.commonmodule.util.TopBarUtil;

/**
 * 设备详情页面
 */
public class DeviceDetailActivity extends BaseNewActivity {
    private ListView listView;
    /**
     * Each row is a SparseArray built by addItem: key 0 is the name, 1 the value, 2 a Boolean for
     * showing the icon, 3 the icon resource and 4 the value colour resource.
     */
    private CommonAdapter<SparseArray<Object>> adapter;
    /**
     * Holds the latest voltage and ACC values. It starts with empty strings set in initLogic and
     * is updated by "21001" replies.
     */
    private MqttDaDeviceSettingsBean settings;
    /**
     * Stays null until the first onStateChanged, so the first refreshItems call from initLogic
     * passes null to the state helpers.
     */
    private DeviceState deviceState;
    private MqttDaItemDeviceBaseInfoBean baseInfo;
    private LoadingDialog stateLoader;
    private MqttCallback mqttSubscriber = new MqttCallback() {
        // Both flags latch to true and are never reset. Once both are set, every later reply of
        // either type calls dismiss again.
        private boolean voltageReceived = false;
        private boolean baseInfoReceived = false;

        @Override
        protected void onMessage(MqttResponse response) {
            // Each message goes through both handlers. They test different data types, so at most
            // one of them acts.
            handleSettings(response);
            handleBaseInfo(response);
        }

        private void handleSettings(MqttResponse response) {
            if (TextUtils.equals(response.getDtAt(0), "21001") &&
                    TextUtils.equals(response.getMsg().getSender(), MotorcycleActivity.VehicleStore.getDevice().getDevname())) {
                // The flag is set and the loader check runs before the payload is parsed.
                voltageReceived = true;
                tryRefresh();

                MqttDaDeviceSettingsBean voltage = response.getDataAt(0, MqttDaDeviceSettingsBean.class);
                // Only voltage and ACC are copied into the existing settings object, so the object
                // kept by refreshItems stays the same.
                settings.setVoltage(voltage.getVoltage());
                settings.setAcc(voltage.getAcc());
                refreshItems();
            }
        }

        private void handleBaseInfo(MqttResponse response) {
            if (TextUtils.equals(response.getDtAt(0), "1001") &&
                    TextUtils.equals(response.getMsg().getSender(), MotorcycleActivity.VehicleStore.getDevice().getDevname())) {
                baseInfoReceived = true;
                tryRefresh();
                List<MqttDaItemDeviceBaseInfoBean> baseInfoList = response.getDataListAt(0, MqttDaItemDeviceBaseInfoBean.class);
                // A reply can list several units. Only the entry whose dev_sn equals the current
                // device's SN replaces baseInfo. If none matches, the old values remain, even
                // though the reply still counts as received.
                for (MqttDaItemDeviceBaseInfoBean itemBean : baseInfoList) {
                    if (TextUtils.equals(itemBean.getDev_sn(), MotorcycleActivity.VehicleStore.getDevice().getDevsn())) {
                        baseInfo = itemBean;
                        refreshItems();
                    }
                }
            }
        }

        // Dismisses the loader only after both a "21001" reply and a "1001" reply have been seen.
        private void tryRefresh() {
            if (voltageReceived && baseInfoReceived) {
                stateLoader.dismiss();
            }
        }
    };
    /**
     * An open state shows the loader and sends both queries. Every state, open or not, is stored
     * and rendered, so an offline device shows its message in the value cells.
     */
    private DeviceStateRequester stateCallback = new DeviceStateRequester() {
        @Override
        protected void onStateChanged(DeviceState state) {
            if (DeviceStateUtils.isStatusOpen(state)) {
                stateLoader.show();
                // 查询电压和acc状态
                MqttCallback.publish(MotorcycleActivity.VehicleStore.getDevice(), "21001",
                        MqttMessageBuilder.buildControl(MotorcycleActivity.VehicleStore.getDevice(), (Object) ""));
                // 查询设备基本资料
                MqttCallback.publish(MotorcycleActivity.VehicleStore.getDevice(), "1001",
                        MqttMessageBuilder.buildStatusRequest(MotorcycleActivity.VehicleStore.getDevice()));
            }
            deviceState = state;
            refreshItems();
        }
    };
    private List<SparseArray<Object>> items = new ArrayList<>();
    /**
     * On confirm, the new name is sent to the server keyed by the device SN. The local diyname
     * changes and the list re-renders only on success. A failure goes to handleError first, and
     * its message is shown as a toast only when handleError does not consume it.
     */
    private InputDialog diyNameEditor = new DeviceNameDialog() {
        @Override
        public void onConfirm(final String name) {
            ServerApi.renameControlCar(MotorcycleActivity.VehicleStore.getDevice().getDevsn(),
                    name, new ResultCallback<ControlCar>() {
                @Override
                public void onSuccess(ResponseHandler<ControlCar> response) {
                    com.blankj.utilcode.util.ToastUtils.showLong("设置设备自定义名称成功");
                    MotorcycleActivity.VehicleStore.getDevice().setDiyname(name);
                    refreshItems();
                }

                @Override
                public void onFailure(ResponseHandler response) {
                    if (DeviceDetailActivity.this.handleError(response)) return;
                    com.blankj.utilcode.util.ToastUtils.showLong(response.getMessage());
                }
            });
        }
    };

    @Override
    protected void afterInit() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_devicedetail;
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setColor(this, ContextCompat.getColor(this, R.color.bgcolor_7), 0);
    }

    @Override
    protected void initView() {
        TopBarUtil.initTopBar(this, R.id.deviceDetail_topbar, "设备详情")
                .setTopBarBg(this, R.color.bgcolor_7);
        listView = (ListView) findViewById(R.id.deviceDetail_lv);
        // 列表底部加空白footer
        listView.addFooterView(new ViewStub(this));
    }

    @Override
    protected void initLogic() {
        stateLoader = new LoadingDialog(this);
        adapter = new CommonAdapter<SparseArray<Object>>(this, R.layout.item_devicedetail, items) {
            @Override
            protected void convert(ViewHolder holder, SparseArray<Object> item, int position) {
                this.bindItem(holder, item, position);
            }

            /**
             * 设置列表项的数据
             */
            protected void bindItem(ViewHolder holder, SparseArray<Object> itemData, int position) {
                // The values are cast according to addItem's key layout. A wrong type throws, and
                // the catch prints the stack trace and skips the rest of that row instead of
                // crashing the list.
                try {
                    holder.setText(R.id.deviceDetail_item_tv1, (String) itemData.get(0));
                    holder.setText(R.id.deviceDetail_item_tv2, (String) itemData.get(1));
                    holder.setTextColorRes(R.id.deviceDetail_item_tv2, (Integer) itemData.get(4));
                    Boolean showIcon = (Boolean) itemData.get(2);
                    holder.setVisible(R.id.deviceDetail_item_iv, showIcon);
                    // The image is set only for visible icons, so rows with icon 0 never load a
                    // resource.
                    if (showIcon)
                        holder.setImageResource(R.id.deviceDetail_item_iv, (Integer) itemData.get(3));
                    // Row 0 is the device-type row, and its icon gets corners of radius 31 on both
                    // axes.
                    if (position == 0)
                        ViewRadiusHelper.apply(holder.getView(R.id.deviceDetail_item_iv), 31.0F, 31.0F);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        listView.setAdapter(adapter);

        // Placeholders give the first render, before any reply, defined empty values for voltage,
        // ACC and both versions.
        settings = new MqttDaDeviceSettingsBean();
        settings.setAcc("");
        settings.setVoltage("");

        baseInfo = new MqttDaItemDeviceBaseInfoBean();
        baseInfo.setHardware_version("");
        baseInfo.setSoftware_version("");

        // Renders the SN and name rows at once, before any state or reply is available.
        refreshItems();
        stateCallback.refreshState(MotorcycleActivity.VehicleStore.getDevice());

        // 列表项点击事件监听
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Index 2 is the "设备名称" (device name) row in refreshItems' fixed order; the footer
                // sits after it, so it does not shift. Reordering the rows there means changing
                // this index.
                if (position == 2) {
                    diyNameEditor.show(DeviceDetailActivity.this);
                    // The editor is pre-filled with the current custom name after it is shown.
                    diyNameEditor.setText(MotorcycleActivity.VehicleStore.getDevice().getDiyname());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mqttSubscriber.unregister();
    }

    /**
     * 刷新项目显示
     */
    private void refreshItems() {
        // Each value stays blank unless the stored data is non-empty; for example, a voltage of
        // "12.5" is displayed as "12.5V".
        String voltageText = "";
        String hardwareText = "";
        String softwareText = "";
        if (!TextUtils.isEmpty(settings.getVoltage())) {
            voltageText = settings.getVoltage() + "V";
        }
        if (!TextUtils.isEmpty(baseInfo.getHardware_version())) {
            hardwareText = baseInfo.getHardware_version();
        }
        if (!TextUtils.isEmpty(baseInfo.getSoftware_version())) {
            softwareText = baseInfo.getSoftware_version();
        }
        // When the device is not open, all three value cells show the state's return message
        // instead of cached data.
        if (!DeviceStateUtils.isStatusOpen(deviceState)) {
            voltageText = DeviceStateUtils.getReturnMsg(deviceState);
            hardwareText = DeviceStateUtils.getReturnMsg(deviceState);
            softwareText = DeviceStateUtils.getReturnMsg(deviceState);
        }

        // Rebuilds every row in a fixed order. Positions matter: index 0 gets the rounded icon,
        // and index 2 opens the rename dialog.
        items.clear();
        addItem("设备类型", "", true, R.drawable.dingweiqi, R.color.gray9);
        addItem("设备SN", MotorcycleActivity.VehicleStore.getDevice().getDevsn(), false, 0, R.color.gray9);
        addItem("设备名称", MotorcycleActivity.VehicleStore.getDevice().getDiyname(), false, 0, R.color.gray8);
        addItem("设备硬件版本号", hardwareText, false, 0, R.color.gray9);
        addItem("设备软件版本号", softwareText, false, 0, R.color.gray9);
        addItem("电压检测", voltageText, false, 0, R.color.gray9);
        String accText = settings.getAcc();
        // The ACC row has no text, only an icon. The icon is shown when the ACC text is a valid
        // switch state or the device is closed, and it is picked from both the state and the ACC
        // text.
        addItem("ACC-ON/OFF检测", "", (DeviceStateUtils.isValidSwitchState(accText)) ||
                DeviceStateUtils.isStatusClosed(deviceState), DeviceStateUtils.getSwitchIcon(deviceState, accText), R.color.gray9);

        // The refresh is posted to the UI thread because refreshItems is called from MQTT, state
        // and server callbacks as well as from initLogic.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 添加列表项
     *
     * @param name    项名称
     * @param value   项的值
     * @param hasIcon 是否显示icon
     * @param icon    icon的ID
     * @param color   值的颜色ID
     */
    private void addItem(String name, String value, boolean hasIcon, int icon, int color) {
        // The keys here must match the keys bindItem reads. Key 3 holds 0 for rows without an
        // icon, and bindItem never uses it for them.
        SparseArray<Object> item = new SparseArray<>();
        item.put(0, name);
        item.put(1, value);
        item.put(2, hasIcon);
        item.put(3, icon);
        item.put(4, color);
        items.add(item);
    }
}
