/*
 * Shows the vehicle's security settings as a list and lets the user switch its anti-theft mode
 * over MQTT. On start, a one-off state check stores the device state and, when it is open,
 * publishes a 21001 request for the device's settings. The MQTT listener parses that reply into
 * settingsMap and refreshes the list on the UI thread. The adapter reads settingsMap to fill the
 * backup battery voltage row and the anti-theft checkbox. Toggling the checkbox publishes a 21024
 * update only while the stored state is open, and a 21024 reply is stored in statusMap and
 * triggers another refresh.
 */
package com.minerix.iot_hardware.main.device.settings;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.minerix.iot_hardware.base.mqtt.client.MqttCallback;
import com.minerix.iot_hardware.base.mqtt.MqttMessageBuilder;
import com.minerix.iot_hardware.base.mqtt.MqttResponse;
import com.minerix.iot_hardware.base.device.DeviceStateUtils;
import com.minerix.iot_hardware.bean.DeviceState;
import com.minerix.iot_hardware.main.device.DeviceStateChecker;
import com.minerix.iot_hardware.main.device.MotorcycleActivity;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import minerix.com.commonmodule.util.TopBarUtil;
import minerix.com.commonmodule.ui.StatusBarUtils;

public class SecuritySettingsActivity extends BaseNewActivity {
    
    /**
     * Last state reported by the check in initLogic; the checkbox listener consults it before
     * sending an update.
     */
    private DeviceState deviceState;
    /**
     * Titles keyed by row id; only ids present in the adapter's list appear on screen.
     */
    private SparseArray<String> itemTitles = new SparseArray<>();
    private CommonAdapter<Integer> adapter;
    
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_security_settings;
    }
    
    @Override
    protected void initStatusBar() {
        StatusBarUtils.setColor(this, ContextCompat.getColor(this, R.color.bgcolor_7), 0);
    }
    
    @Override
    protected void initView() {
        TopBarUtil.initTopBarWithColor(this, R.id.topBar, getString(R.string.str_security_setting));
        
        itemTitles.put(0, "撤设防状态");
        itemTitles.put(1, "寻车");
        itemTitles.put(2, "备用电池电压");
        itemTitles.put(3, "防盗状态");
        
        final ListView listV = (ListView) findViewById(R.id.listV);
        List<Integer> list = new ArrayList<>();
        // Only rows 3 (anti-theft) and 2 (backup battery voltage) are listed, in that order; ids 0
        // and 1 have titles but no row.
        list.add(3);
        list.add(2);
        adapter = new CommonAdapter<Integer>(this, R.layout.item_security, list) {
            @Override
            protected void convert(ViewHolder holder, Integer integer, int i) {
                bindItem(holder, integer, i);
            }
            
            protected void bindItem(ViewHolder holder, final Integer item, int index) {
                holder.setText(R.id.textVTitle, itemTitles.get(item));
                TextView btnView = holder.getView(R.id.btn);
                final CheckBox checkBox = holder.getView(R.id.checkBox);
                // Both controls are hidden first because list rows are recycled; only the
                // anti-theft row turns its checkbox back on.
                checkBox.setVisibility(View.GONE);
                btnView.setVisibility(View.GONE);
                
                // Until the first 21001 reply arrives, settingsMap is null and rows show only
                // their titles.
                if (settingsMap != null) {
                    if (item == 2) {
                        holder.setText(R.id.textVValue, settingsMap.get("battery"));
                    }
                    if (item == 3) {
                        String theftState = settingsMap.get("defend");
                        // Only "on" and "off" set the box; any other value or a missing key leaves
                        // the recycled checkbox in whatever state it already had.
                        if (TextUtils.equals(theftState, "on")) {
                            checkBox.setChecked(true);
                        }
                        if (TextUtils.equals(theftState, "off")) {
                            checkBox.setChecked(false);
                        }
                        
                        checkBox.setVisibility(View.VISIBLE);
                        // A new listener is attached on every bind, replacing the one set by an
                        // earlier bind of this recycled view.
                        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                // The value is read from the box itself, so e.g. unchecking yields
                                // the single-entry map {defend=off}.
                                String defendState = checkBox.isChecked() ? "on" : "off";
                                Map<String, String> settings = new HashMap<>();
                                settings.put("defend", defendState);
                                // the next rebind (after the 21024 reply) shows what was chosen
                                settingsMap.put("defend", defendState);
                                // When the stored state is not open, nothing is published and only
                                // the local map changes.
                                if (DeviceStateUtils.isStatusOpen(deviceState)) {
                                    MqttCallback.publish(MotorcycleActivity.VehicleStore.getDevice(),
                                            "21024",
                                            MqttMessageBuilder.buildMapUpdate(MotorcycleActivity.VehicleStore.getDevice(),
                                                    settings));
                                }
                            }
                        });
                    }
                }
            }
        };
        listV.setAdapter(adapter);
    }
    
    /**
     * Settings parsed from the latest 21001 reply, read by key such as "battery" and "defend";
     * written in the MQTT callback and read by the adapter.
     */
    private Map<String, String> settingsMap;
    /**
     * Data of the latest 21024 reply.
     */
    private Map<String, String> statusMap;
    
    private MqttCallback mqttListener = new MqttCallback() {
        @Override
        protected void onMessageReceived(MqttResponse response) {
//            设备设置参数 response
            if (TextUtils.equals(response.getDtAt(0), "21001")
                    && TextUtils.equals(response.getMsg().getSender(), MotorcycleActivity.VehicleStore.getDevice().getDevname())) {
//                取出参数
                settingsMap = response.getTypedDataAt(0, new TypeToken<Map<String, String>>() {
                });
                // The refresh is posted through runOnUiThread because adapter changes must happen
                // on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
//                        刷新显示
                        adapter.notifyDataSetChanged();
                    }
                });
            }
            // A 21024 reply follows a checkbox update; its data goes into statusMap and the list
            // is rebound.
            if (TextUtils.equals(response.getDtAt(0), "21024")
                    && TextUtils.equals(response.getMsg().getSender(), MotorcycleActivity.VehicleStore.getDevice().getDevname())) {
                //                取出参数
                statusMap = response.getTypedDataAt(0, new TypeToken<Map<String, String>>() {
                });
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
//                        刷新显示
                        adapter.notifyDataSetChanged();
                    }
                });
            }
            if (TextUtils.equals(response.getDtAt(0), "21025")
                    && TextUtils.equals(response.getMsg().getSender(), MotorcycleActivity.VehicleStore.getDevice().getDevname())) {
            }
            
        }
    };
    
    @Override
    protected void initLogic() {
        // The checker is created and used once per activity start, and its result decides whether
        // settings are requested at all.
        new DeviceStateChecker() {
            @Override
            protected void onStateChanged(DeviceState deviceState) {
                SecuritySettingsActivity.this.deviceState = deviceState;
                if (DeviceStateUtils.isStatusOpen(SecuritySettingsActivity.this.deviceState)) {
                    //                配置可用，开始获取设备设置参数
                    MqttCallback.publish(MotorcycleActivity.VehicleStore.getDevice(),
                            "21001",
                            MqttMessageBuilder.buildControl(MotorcycleActivity.VehicleStore.getDevice(), (Object) ""));
                } else {
                    // Showing the return message is wrapped so that a failure while reading it is
                    // printed instead of ending the activity.
                    try {
                        ToastUtils.showShort(SecuritySettingsActivity.this.deviceState.getReturn_msg());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.refreshState(MotorcycleActivity.VehicleStore.getDevice());
    }
}
