/*
 * Shows five fixed settings rows for the vehicle held by MotorcycleActivity.VehicleStore and
 * writes changes back to it. Vibration settings travel over MQTT: each change publishes a "21002"
 * message, then a "21001" request whose reply the mqttCallback reads back into the rows. The three
 * remind switches are read and written through ServerApi, and a row changes only after the server
 * reports success. The SettingItem array is the shared model, and SettingsPanel draws it by index
 * onto the layout rows. initView must build the panel before initLogic runs, because findItem
 * reads the items that the panel creates.
 */
package com.minerix.iot_hardware.main.device.motorcycle_info;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.minerix.common.cache.AppDataCache;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.minerix.iot_hardware.base.json.ResponseHandler;
import com.minerix.iot_hardware.base.json.ResultCallback;
import com.minerix.iot_hardware.base.api.ServerApi;
import com.minerix.iot_hardware.base.mqtt.client.MqttCallback;
import com.minerix.iot_hardware.base.mqtt.MqttMessageBuilder;
import com.minerix.iot_hardware.base.mqtt.MqttResponse;
import com.minerix.iot_hardware.base.ui.LoadingDialog;
import com.minerix.iot_hardware.base.device.DeviceStateUtils;
import com.minerix.iot_hardware.base.widget.dialog.CenterDialog;
import com.minerix.iot_hardware.bean.DeviceState;
import com.minerix.iot_hardware.bean.RemindOpenOrCloseInfo;
import com.minerix.iot_hardware.bean.mqtt.MqttDaDeviceSettingsBean;
import com.minerix.iot_hardware.login.ErrorCodeChecker;
import com.minerix.iot_hardware.main.device.DeviceStateRequester;
import com.minerix.iot_hardware.main.device.MotorcycleActivity;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import minerix.com.commonmodule.ui.StatusBarUtils;
import minerix.com.commonmodule.util.TopBarUtil;

public class MotorcycleSettingsActivity extends BaseNewActivity {
    private SettingsPanel panel;
    private LoadingDialog loader;
    /**
     * Entry i describes layout row i; the panel creates the array and findItem searches it, so it
     * is null until SettingsPanel is constructed.
     */
    SettingItem[] items;

    /**************************************************************************************************
     * 改变状态栏颜色
     *************************************************************************************************/
    @Override
    protected void initStatusBar() {
        StatusBarUtils.setColor(this, ContextCompat.getColor(this, R.color.bgcolor_7), 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_motorcycleinfo;
    }

    @Override
    protected void initView() {
        TopBarUtil.initTopBar(this, R.id.motorcycleInfo_topbar, "基础设置").setTopBarBg(this,
                R.color.bgcolor_7);
        // The panel constructor calls findViewById and fills items, so it must run after the
        // layout is set and before any findItem call.
        panel = new SettingsPanel();
        loader = new LoadingDialog(this);
    }

    @Override
    protected void initLogic() {
        // Shows the APP remind switch as on until the server's remind list, requested next, says
        // otherwise.
        findItem("DEVICE_APP_ALARM").enabled = true;
        panel.refreshItems();
        panel.requestRemindSettings();
        // Hands the current device to the state requester; its onStateChanged either starts the
        // MQTT settings read or shows the offline message.
        deviceStateCallback.refreshState(MotorcycleActivity.VehicleStore.getDevice());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the MQTT listener so replies that arrive after destruction no longer touch this
        // screen's views.
        mqttCallback.unregister();
    }

    /**************************************************************************************************
     * 发送基础设置请求
     *************************************************************************************************/
    private void requestSettings() {
        // Sends code "21001" with an empty payload; handleSettingsResponse accepts only replies
        // tagged with that same code.
        MqttCallback.publish(MotorcycleActivity.VehicleStore.getDevice(), "21001", MqttMessageBuilder.buildControl(
                MotorcycleActivity.VehicleStore.getDevice(), (Object) ""));
    }

    /**************************************************************************************************
     * 发送设置
     *************************************************************************************************/
    private void sendSettings(Map<String, String> settings) {
        // Sends code "21002" with the changed fields as a map; callers follow it with
        // requestSettings so the device's actual values are read back.
        MqttCallback.publish(MotorcycleActivity.VehicleStore.getDevice(), "21002", MqttMessageBuilder.buildMapControl(
                MotorcycleActivity.VehicleStore.getDevice(), settings));
    }


    /**************************************************************************************************
     * 监控
     *************************************************************************************************/
    // 监听MQTT消息
    private MqttCallback mqttCallback = new MqttCallback() {
        @Override
        protected void onMessage(MqttResponse res) {
            handleSettingsResponse(res);
        }

        private void handleSettingsResponse(MqttResponse res) {
            // Ignores every message whose first data entry is not tagged "21001".
            if (!TextUtils.equals(res.getDtAt(0), "21001")) {
                return;
            }

            // 只处理本设备消息
            if (!TextUtils.equals(res.getMsg().getSender(), MotorcycleActivity.VehicleStore
                    .getDevice().getDevname())) {
                return;
            }

            // Closes the loader opened by the state callback or a change request, since this reply
            // ends that wait.
            loader.dismiss();

            MqttDaDeviceSettingsBean deviceSettingsBean = res.getDataAt(0, MqttDaDeviceSettingsBean.class);

            // 震动使能
            SettingItem item = findItem("DEVICE_VIBRATION_ALARM");
            // Only the exact string "on" turns the switch on; any other value, including null,
            // shows it off.
            if (TextUtils.equals(deviceSettingsBean.getShakeactive(), "on")) {
                item.enabled = true;
            } else {
                item.enabled = false;
            }
            // 震动灵敏度
            String senString = deviceSettingsBean.getShakesensitivity();
            // For example "12" matches index 1 and shows the label there, while "7" matches
            // nothing and falls back to index 1 as well. A non-numeric or null value throws
            // NumberFormatException, which is swallowed and leaves the old label in place.
            try {
                int sensitivity = Integer.parseInt(senString);
                String label = null;
                for (int i = 0; i < panel.sensitivityValues.length; i++) {
                    if (sensitivity == panel.sensitivityValues[i]) {
                        label = panel.sensitivityLabels[i];
                    }
                }
                if (label == null) {
                    label = panel.sensitivityLabels[1];
                }
                findItem("DEVICE_VIBRATION_SENSITIVITY").value = label;
            } catch (Exception e) {
                // do nothing
            }
            // The views are updated on the UI thread, since this handler touches them from the
            // MQTT callback.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    panel.refreshItems();
                }
            });
        }
    };

    // 监听设备状态
    private DeviceStateRequester deviceStateCallback = new DeviceStateRequester() {
        @Override
        protected void onStateChanged(DeviceState state) {
            // Online means settings can be read, so the loader stays up until
            // handleSettingsResponse dismisses it.
            boolean normal = DeviceStateUtils.isStatusOpen(state);
            if (normal) {
                loader.show();
                requestSettings();
            } else {
                // Offline, the sensitivity row's value text is replaced by the state's return
                // message when there is one.
                if (!TextUtils.isEmpty(DeviceStateUtils.getReturnMsg(state))) {
                    findItem("DEVICE_VIBRATION_SENSITIVITY").value = state.getReturn_msg();
                }
            }
            // Forces the vibration switch off while offline; when online it is set on until the
            // MQTT reply sets the real value.
            findItem("DEVICE_VIBRATION_ALARM").enabled = normal;
            panel.refreshItems();
        }
    };

    /**************************************************************************************************
     * 查找设置项
     *************************************************************************************************/
    private SettingItem findItem(String key) {
        // Linear search by key that returns null when nothing matches; callers dereference the
        // result directly, so keys must be among those created in initItems.
        for (SettingItem item : items) {
            if (TextUtils.equals(item.key, key)) {
                return item;
            }
        }
        return null;
    }

    /**************************************************************************************************
     * 设置面板
     *************************************************************************************************/
    private class SettingsPanel {
        /**
         * Parallel arrays: label i stands for the device value at index i, so the middle label
         * sends 12.
         */
        String[] sensitivityLabels = new String[]{"强", "中", "弱",};
        int[] sensitivityValues = new int[]{5, 12, 30};
        /**
         * Row i of the layout shows items[i]; both hold five entries.
         */
        private final View[] itemViews;
        private TextView[] titleViews;
        private TextView[] valueViews;
        private ImageView[] moreViews;
        private ImageView[] switchViews;

        CenterDialog dialog;

        SettingsPanel() {
            itemViews = new View[]{
                    findViewById(R.id.motorcycleInfo_item0),
                    findViewById(R.id.motorcycleInfo_item1),
                    findViewById(R.id.motorcycleInfo_item2),
                    findViewById(R.id.motorcycleInfo_item3),
                    findViewById(R.id.motorcycleInfo_item4),
            };
            initItems();

        }

        private void initItems() {
            // Arguments are key, arrow visibility, switch visibility, initial enabled, title and
            // value; only the sensitivity row shows an arrow instead of a switch.
            items = new SettingItem[]{new SettingItem("DEVICE_VIBRATION_SENSITIVITY", View.VISIBLE, View.GONE, false,
                    "震动灵敏度", ""),
                    new SettingItem("DEVICE_VIBRATION_ALARM", View.GONE, View.VISIBLE, true, "震动报警", ""),
                    new SettingItem("DEVICE_APP_ALARM", View.GONE, View.VISIBLE, true, "APP提醒", ""),
                    new SettingItem("DEVICE_SMS_ALARM", View.GONE, View.VISIBLE, false, "短信提醒", ""),
                    new SettingItem("DEVICE_VOICE_ALARM", View.GONE, View.VISIBLE, false, "语音提醒", ""),
            };
            bindViews();// 绑定View
        }

        private void bindViews() {
            // Child view arrays are sized by the row count and indexed the same way as items.
            titleViews = new TextView[itemViews.length];
            valueViews = new TextView[itemViews.length];
            moreViews = new ImageView[itemViews.length];
            switchViews = new ImageView[itemViews.length];
            for (int i = 0; i < itemViews.length; i++) {
                titleViews[i] = itemViews[i].findViewById(R.id.tv_title);
                valueViews[i] = itemViews[i].findViewById(R.id.tv_value);
                moreViews[i] = itemViews[i].findViewById(R.id.iv_more);
                switchViews[i] = itemViews[i].findViewById(R.id.iv_switch);
            }
            updateVisibility();// 更新item可见性
            setItemClickListeners();// 设置item点击
        }

        /**
         * Indexes items by the row count, so items must be at least as long as itemViews.
         */
        private void updateVisibility() {
            for (int i = 0; i < itemViews.length; i++) {
                moreViews[i].setVisibility(items[i].moreVisibility);
                switchViews[i].setVisibility(items[i].switchVisibility);
            }
        }

        /**
         * Every switch gets a listener, but only the sensitivity row's body opens a dialog.
         */
        private void setItemClickListeners() {
            setSwitchClickListeners();
            for (int i = 0; i < items.length; i++) {
                if (items[i].isSameKey(findItem("DEVICE_VIBRATION_SENSITIVITY"))) {
                    itemViews[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Uses the last state the requester holds, so taps while offline only
                            // show a toast.
                            boolean normal = DeviceStateUtils.isStatusOpen(deviceStateCallback.getState());
                            if (normal) {
                                showSensitivityDialog();
                            } else {
                                ToastUtils.showLong(R.string.deviceOffline);
                            }
                        }
                    });
                }
            }
        }

        private void showSensitivityDialog() {
            dialog = new CenterDialog(MotorcycleSettingsActivity.this) {
                @Override
                protected int getWidth() {
                    // The dialog takes 83 percent of the screen width.
                    return (int) (ScreenUtils.getScreenWidth() * 0.83f);
                }

                @Override
                public View createView() {
                    View view = View.inflate(MotorcycleSettingsActivity.this, R.layout.my_list_dialog, null);
                    ((TextView) view.findViewById(R.id.listDialog_tv_title)).setText("震动灵敏度");
                    ListView listView = view.findViewById(R.id.listDialog_lv);
                    final List<String> labels = new ArrayList<>();
                    for (int i = 0; i < sensitivityLabels.length; i++) {
                        labels.add(sensitivityLabels[i]);
                    }
                    CommonAdapter<String> adapter = new CommonAdapter<String>
                            (MotorcycleSettingsActivity.this,
                                    R.layout.listview_itemoftv, labels) {
                        @Override
                        protected void convert(ViewHolder viewHolder, String tittleStr, int position) {
                            bindItem(viewHolder, tittleStr, position);
                        }

                        protected void bindItem(ViewHolder viewHolder, String item, int position) {
                            viewHolder.setText(R.id.listViewItemOfTv_tv, item);
                        }
                    };
                    listView.setAdapter(adapter);
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                            // The new label is written locally at once; the "21001" reply
                            // requested here later overwrites it with the label for the value the
                            // device reports.
                            dialog.dismiss();
                            Map<String, String> settings = new HashMap<>();
                            // For example choosing position 2 sends shakesensitivity "30".
                            settings.put("shakesensitivity", sensitivityValues[position] + "");
                            sendSettings(settings);
                            loader.show();
                            requestSettings();
                            findItem("DEVICE_VIBRATION_SENSITIVITY").value = labels.get(position);
                            MotorcycleSettingsActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    panel.refreshItems();
                                }
                            });
                        }
                    });
                    return view;
                }
            };
            dialog.show();

        }

        private void setSwitchClickListeners() {
            for (int i = 0; i < switchViews.length; i++) {
                // Copied into a final local so each listener keeps its own row index.
                final int index = i;
                switchViews[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onSwitchClicked(index);
                    }
                });
            }
        }

        /**
         * Both handlers run for every switch, but each returns early unless the row's key is one
         * it owns, so at most one of them acts.
         */
        private void onSwitchClicked(int index) {
            toggleVibrationAlarm(index);
            toggleRemindAlarm(index);
        }

        private void toggleVibrationAlarm(int index) {
            boolean itemIsVibrationAlarm = items[index].isSameKey(findItem("DEVICE_VIBRATION_ALARM"));
            if (!itemIsVibrationAlarm) {
                return;
            }
            boolean normal = DeviceStateUtils.isStatusOpen(deviceStateCallback.getState());
            if (!normal) {
                ToastUtils.showLong(R.string.deviceOffline);
                return;
            }
            // Flips the switch locally before sending; the "21001" read-back then sets it to what
            // the device actually reports.
            items[index].enabled = !items[index].enabled;
            Map<String, String> settings = new HashMap<>();
            settings.put("shakeactive", items[index].enabled ? "on" : "off");
            sendSettings(settings);
            loader.show();
            requestSettings();
            refreshItems();
        }

        /**
         * Unlike the vibration switch, the row's state is left unchanged until the server confirms
         * the update.
         */
        private void toggleRemindAlarm(final int index) {
            boolean itemIsRemindAlarm = items[index].isSameKey(findItem("DEVICE_APP_ALARM")) ||
                    items[index].isSameKey(findItem("DEVICE_SMS_ALARM")) ||
                    items[index].isSameKey(findItem("DEVICE_VOICE_ALARM"));
            if (!itemIsRemindAlarm) {
                return;
            }
            // For example tapping the SMS row while it is on sends type "30" with is_open "0".
            final boolean newEnabledState = !items[index].enabled;
            int isOpen = newEnabledState ? 1 : 0;
            String cscType = "";
            if (items[index].isSameKey(findItem("DEVICE_APP_ALARM"))) {
                cscType = "20";
            }
            if (items[index].isSameKey(findItem("DEVICE_SMS_ALARM"))) {
                cscType = "30";
            }
            if (items[index].isSameKey(findItem("DEVICE_VOICE_ALARM"))) {
                cscType = "40";
            }
            RemindOpenOrCloseInfo param = new RemindOpenOrCloseInfo();
            param.setCsc_pdid(MotorcycleActivity.VehicleStore.getDevice().getPdid());
            param.setCsc_type(cscType);
            param.setCsc_is_open(isOpen + "");
            ServerApi.updateRemind(MotorcycleActivity.VehicleStore.getDevice(), param,
                    new ResultCallback<String>() {
                        @Override
                        public void onSuccess(ResponseHandler<String> response) {
                            ToastUtils.showLong(response.getErrorMessage());
                            // Applies the state computed before the call, not a fresh flip, so the
                            // result matches what was sent.
                            items[index].enabled = newEnabledState;
                            refreshItems();
                        }

                        @Override
                        public void onFailure(ResponseHandler response) {
                            if (handleError(response)) {
                                return;
                            }
                        }
                    });
        }

        /**
         * Rewrites title, value and switch icon for every row, including rows whose switch is
         * hidden.
         */
        private void refreshItems() {
            fillAccountValue();
            for (int i = 0; i < itemViews.length; i++) {
                titleViews[i].setText(items[i].title);
                valueViews[i].setText(items[i].value);
                if (items[i].enabled) {
                    switchViews[i].setImageResource(R.drawable.motorcycle_info_icon_open);
                } else {
                    switchViews[i].setImageResource(R.drawable.motorcycle_info_icon_close);
                }
            }
        }

        private void fillAccountValue() {
            // The voice remind row shows the logged-in account's login id as its value, refreshed
            // on each redraw.
            findItem("DEVICE_VOICE_ALARM").value = AppDataCache.getLoginData()
                    .getLogin_id();
        }

        private void requestRemindSettings() {
            // The reply replaces the local defaults for the APP, SMS and voice switches.
            ServerApi.getRemindList(MotorcycleActivity.VehicleStore.getDevice(), "0",
                    new ResultCallback<List<RemindOpenOrCloseInfo>>() {
                        @Override
                        public void onSuccess(ResponseHandler<List<RemindOpenOrCloseInfo>> response) {
                            applyRemindSettings(response.getParsedData());
                            refreshItems();
                        }

                        @Override
                        public void onFailure(ResponseHandler response) {
                            // On failure the rows keep their local defaults.
                            if (ErrorCodeChecker.isKnownErrorCode(response.getServerErrorCode())) {
                                return;
                            }
                        }
                    });
        }

        /**
         * An is_open value other than "0" or "1" counts as off. Type "10" and unknown types are
         * skipped, and when a type repeats, the later entry wins.
         */
        private void applyRemindSettings(List<RemindOpenOrCloseInfo> settings) {
            for (RemindOpenOrCloseInfo item : settings) {
                String cscType = item.getCsc_type();
                String cscIsOpen = item.getCsc_is_open();
                boolean enabled = false;
                if (TextUtils.equals(cscIsOpen, "0")) {
                    enabled = false;
                }
                if (TextUtils.equals(cscIsOpen, "1")) {
                    enabled = true;
                }
                if (TextUtils.equals(cscType, "10")) {
                    continue;
                }
                SettingItem dest = null;
                if (TextUtils.equals(cscType, "20")) {
                    dest = findItem("DEVICE_APP_ALARM"); // APP通知
                }
                if (TextUtils.equals(cscType, "30")) {
                    dest = findItem("DEVICE_SMS_ALARM"); // 短信提醒
                }
                if (TextUtils.equals(cscType, "40")) {
                    dest = findItem("DEVICE_VOICE_ALARM"); // 语音提醒
                }
                if (dest != null) {
                    dest.enabled = enabled;
                }
            }
        }
    }

    /**
     * Mutable model for one row. Its enabled and value fields are changed by the MQTT, state and
     * server callbacks and then drawn by refreshItems.
     */
    class SettingItem {
        int moreVisibility;
        int switchVisibility;
        String key;
        boolean enabled;
        String title;
        String value;

        SettingItem(String name, int moreVisibility, int switchVisibility, boolean enabled, String title, String value) {
            this.key = name;
            this.moreVisibility = moreVisibility;
            this.switchVisibility = switchVisibility;
            this.enabled = enabled;
            this.title = title;
            this.value = value;
        }

        /**
         * Compares keys only; another must not be null, since its key is read directly.
         */
        public boolean isSameKey(SettingItem another) {
            return TextUtils.equals(key, another.key);
        }
    }
}
