/*
 * Shows the current motorcycle's remaining battery and two firmware version strings as a fixed
 * three-row list. On load it rebuilds the rows and fills them from a cached "8804" bean, fetched
 * with BeanRequestHelper under the device name. Live "8804" messages from the same device are
 * parsed by Parser8804 and applied the same way. The rows are kept in fields, so each update
 * changes them in place and then asks the base list to redraw. The message listener is
 * unregistered in onDestroy.
 */
package com.minerix.iot_hardware.main.device.electric_motorcycle;

import android.text.TextUtils;
import android.widget.AdapterView;

import com.minerix.iot_hardware.base.mqtt.BeanRequestHelper;
import com.minerix.iot_hardware.base.mqtt.client.MqttCallback;
import com.minerix.iot_hardware.base.mqtt.MqttResponse;
import com.minerix.iot_hardware.base.device.DeviceInfoUtils;
import com.minerix.iot_hardware.bean.ElectricBaseBean;
import com.minerix.iot_hardware.bean.electric_motorcycle.ElectricMotorcycle8804Bean;
import com.minerix.iot_hardware.main.device.MotorcycleActivity;
import com.minerix.iot_hardware.main.device.electric_motorcycle.interfaces.I_ElectricMotorcycleCommon;
import com.minerix.iot_hardware.main.device.electric_motorcycle.interfaces.OnViewActionListener;
import com.minerix.iot_hardware.main.device.electric_motorcycle.parsers.Parser8804;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 剩余电量及版本信息
 * </pre>
 */
public class ElectricMotorcycleAboutVersionActivity extends ElectricMotorcycleBaseListActivity {
    /**
     * The base class hands this same list object to its adapter, so initItems clears and refills
     * it rather than assigning a new list.
     */
    private List<I_ElectricMotorcycleCommon> items = new ArrayList<>();
    /**
     * The three row fields let applyVersionBean set values directly; they stay null until
     * initItems has run.
     */
    private ElectricBaseBean remainingBatteryItem;
    private ElectricBaseBean centerControlVersionItem;
    private ElectricBaseBean mcuVersionItem;

    /**
     * Only accepts messages whose first data type is "8804" and whose sender matches the open
     * device's name. The first data entry is then read as a String.
     */
    private MqttCallback versionListener = new MqttCallback() {
        @Override
        protected void onMessage(MqttResponse mqttResponse) {
            if (TextUtils.equals(mqttResponse.getDtAt(0), "8804")
                    && DeviceInfoUtils.isSameString(mqttResponse.getMsg().getSender(), MotorcycleActivity.deviceHolder.getDevice().getDevname())) {
                String data = mqttResponse.getDataAt(0, String.class);
                onVersionReceived(data);
            }
        }
    };


    @Override
    protected void loadData() {
        // This must run before applyVersionBean, which dereferences the three row fields that
        // initItems assigns.
        initItems();
        // The cached bean can be null; the rows then stay blank until a live message arrives.
        ElectricMotorcycle8804Bean bean = BeanRequestHelper
                .getBean(MotorcycleActivity.deviceHolder.getDevice().getDevname(), "8804", ElectricMotorcycle8804Bean.class);
        applyVersionBean(bean);
    }

    @Override
    protected String getTitleText() {
        return "剩余电量及版本号";
    }

    @Override
    protected List<I_ElectricMotorcycleCommon> getItems() {
        return items;
    }

    @Override
    protected AdapterView.OnItemClickListener getItemClickListener() {
        return null;
    }

    @Override
    protected OnViewActionListener getDialogListener() {
        return null;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        versionListener.unregister();
    }

    private void onVersionReceived(String message) {
        Parser8804 parser8804 = new Parser8804(message);
        ElectricMotorcycle8804Bean bean = parser8804.getStatus();
        applyVersionBean(bean);
    }

    /**
     * A null bean changes nothing. Battery is shown with a percent sign, so 80 becomes "80%". Both
     * version codes are turned into text with new String.
     */
    private void applyVersionBean(ElectricMotorcycle8804Bean bean) {
        if (bean == null) return;
        remainingBatteryItem.setStatusValue(bean.getRemainingBattery() + "%");
        centerControlVersionItem.setStatusValue(new String(bean.getCenterControlVersionCode()));
        mcuVersionItem.setStatusValue(new String(bean.getMcuVersionCode()));
        // This goes through runOnUiThread, so it also works when called from the message callback.
        notifyAdapterChanged();
    }

    /**
     * Rows are built in a fixed order, with indices 0, 1 and 2 as the third argument and empty
     * values until data is applied.
     */
    private void initItems() {
        items.clear();
        {
            remainingBatteryItem = new ElectricBaseBean("剩余电量", "", 0);
            items.add(remainingBatteryItem);
        }
        {
            centerControlVersionItem = new ElectricBaseBean("中控固件版本号", "", 1);
            items.add(centerControlVersionItem);
        }
        {
            mcuVersionItem = new ElectricBaseBean("MCU固件版本号", "", 2);
            items.add(mcuVersionItem);
        }
        notifyAdapterChanged();
    }
}
