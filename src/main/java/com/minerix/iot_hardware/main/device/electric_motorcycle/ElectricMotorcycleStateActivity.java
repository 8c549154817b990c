/*
 * Shows a fixed list of sixteen vehicle readings and fills their values from 8801 status frames.
 * loadData builds the rows first, then fills them from the bean that BeanRequestHelper returns for
 * the current device. After that, statusListener sends each matching MQTT message through
 * Parser8801 into the same showStatus path. items is shared: the base list gets it through
 * getItems, and showStatus writes values into it in place and then asks the adapter to redraw. The
 * listener is unregistered in onDestroy.
 */
package com.minerix.iot_hardware.main.device.electric_motorcycle;

import android.text.TextUtils;
import android.widget.AdapterView;

import com.minerix.iot_hardware.base.device.DeviceInfoUtils;
import com.minerix.iot_hardware.base.mqtt.BeanRequestHelper;
import com.minerix.iot_hardware.base.mqtt.client.MqttCallback;
import com.minerix.iot_hardware.base.mqtt.MqttResponse;
import com.minerix.iot_hardware.bean.ElectricBaseBean;
import com.minerix.iot_hardware.bean.electric_motorcycle.ElectricMotorcycle8801Bean;
import com.minerix.iot_hardware.main.device.MotorcycleActivity;
import com.minerix.iot_hardware.main.device.electric_motorcycle.interfaces.I_ElectricMotorcycleCommon;
import com.minerix.iot_hardware.main.device.electric_motorcycle.interfaces.OnViewActionListener;
import com.minerix.iot_hardware.main.device.electric_motorcycle.parsers.Parser8801;

import java.util.ArrayList;
import java.util.List;

public class ElectricMotorcycleStateActivity extends ElectricMotorcycleBaseListActivity {
    /**
     * The row list handed to the base class through getItems. buildItems fills it with sixteen
     * rows, and showStatus only updates their values in place, so its size and order must stay in
     * step with the itemBold array.
     */
    private List<I_ElectricMotorcycleCommon> items = new ArrayList<>();
    private MqttCallback statusListener = new MqttCallback() {
        @Override
        protected void onMessage(MqttResponse mqttResponse) {
            // Only the 8801 data type is handled here. TextUtils.equals accepts null, so a message
            // with no type is simply ignored.
            if (!TextUtils.equals(mqttResponse.getDtAt(0), "8801")) return;
            // Drops frames sent by any device other than the one currently held in
            // MotorcycleActivity.VehicleStore.
            if (!DeviceInfoUtils.isSameString(mqttResponse.getMsg().getSender(), MotorcycleActivity.VehicleStore.getDevice().getDevname()))
                return;
            onRawStatus(mqttResponse.getDataAt(0, String.class));
        }
    };

    @Override
    protected String getTitleText() {
        return "车辆状态";
    }

    @Override
    protected AdapterView.OnItemClickListener getItemClickListener() {
        // No click listener is supplied for the rows, and getDialogListener below likewise
        // supplies none.
        return null;
    }

    @Override
    protected OnViewActionListener getDialogListener() {
        return null;
    }

    @Override
    protected List<I_ElectricMotorcycleCommon> getItems() {
        return items;
    }

    @Override
    protected void loadData() {
        // The rows must exist before the stored values are applied, because showStatus only writes
        // into rows already in items.
        buildItems();
        // Fills the rows from the stored 8801 bean before any live message arrives. If this
        // request yields null, showStatus returns and the values stay blank.
        ElectricMotorcycle8801Bean cachedStatus = BeanRequestHelper.request(MotorcycleActivity.VehicleStore.getDevice().getDevname(), "8801", ElectricMotorcycle8801Bean.class);
        showStatus(cachedStatus);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The anonymous callback holds a reference to this activity, so it is unregistered here on
        // teardown.
        statusListener.unregister();
    }

    private void onRawStatus(String rawValue) {
        // A frame whose length is not the 40 that Parser8801 expects is never parsed. In that case
        // status is null and showStatus leaves the rows untouched.
        Parser8801 parser8801 = new Parser8801(rawValue);
        ElectricMotorcycle8801Bean status = parser8801.getStatus();
        showStatus(status);
    }

    private void showStatus(ElectricMotorcycle8801Bean status) {
        if (status == null) return;

        // Entry i becomes the value of row i from buildItems. Charging codes 1, 2 and 4 get text,
        // and any other code gives an empty value.
        String[] itemBold = {
                status.getTotalMileage() + "KM",
                status.getRealTimeSpeed() + "KM/h",
                status.getSoc() + "%",
                status.getSoh() + "%",
                status.getGradient() + "度",
                status.getRemainingMileage() + "KM",
                Parser8801.getChargingStatusText(status.getSlowChargingStatus()),
                Parser8801.getChargingStatusText(status.getFaseChargingStatus()),
                status.getFuelCellData() + "℃",
                status.getMotorTemperature() + "℃",
                status.getBattery1Temperature() + "℃",
                status.getBattery2Temperature() + "℃",
                status.getBattery3Temperature() + "℃",
                status.getBattery4Temperature() + "℃",
                status.getBattery5Temperature() + "℃",
                status.getBattery6Temperature() + "℃",
        };
        // The loop runs over items.size() but indexes itemBold, so a row added without a matching
        // entry would throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < items.size(); i++) {
            ElectricBaseBean bean = (ElectricBaseBean) items.get(i);
            bean.setStatusValue(itemBold[i]);
        }
        notifyAdapterChanged();
    }

    private void buildItems() {
        // Clearing first stops repeated loadData calls from appending a second set of rows.
        items.clear();
        items.add(new ElectricBaseBean("总里程", "", 0));
        items.add(new ElectricBaseBean("实时车速", "", 1));
        items.add(new ElectricBaseBean("SOC", "", 2));
        items.add(new ElectricBaseBean("SOH", "", 3));
        items.add(new ElectricBaseBean("坡度", "", 4));
        items.add(new ElectricBaseBean("剩余里程", "", 4));
        items.add(new ElectricBaseBean("慢充电状态", "", 4));
        items.add(new ElectricBaseBean("快充电状态", "", 4));
        items.add(new ElectricBaseBean("电机温度", "", 4));
        items.add(new ElectricBaseBean("控制器温度", "", 4));
        items.add(new ElectricBaseBean("电池1温度", "", 5));
        items.add(new ElectricBaseBean("电池2温度", "", 5));
        items.add(new ElectricBaseBean("电池3温度", "", 5));
        items.add(new ElectricBaseBean("电池4温度", "", 5));
        items.add(new ElectricBaseBean("电池5温度", "", 5));
        items.add(new ElectricBaseBean("电池6温度", "", 5));

        notifyAdapterChanged();
    }
}
