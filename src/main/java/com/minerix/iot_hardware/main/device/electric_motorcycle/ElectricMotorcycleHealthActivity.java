/*
 * Shows the battery-health screen for the current vehicle with two rows, the charge/discharge
 * count and the health percentage, filled from 8805 data. loadData rebuilds the rows and fills
 * them from the bean that BeanRequestHelper returns. 8805 MQTT messages from the same device are
 * parsed by Motorcycle8805Parser into a bean that goes through the same updateUi. updateUi writes
 * into the row fields, so it depends on initItems having created them.
 */
package com.minerix.iot_hardware.main.device.electric_motorcycle;

import android.text.TextUtils;
import android.widget.AdapterView;

import com.minerix.iot_hardware.base.mqtt.BeanRequestHelper;
import com.minerix.iot_hardware.base.mqtt.client.MqttCallback;
import com.minerix.iot_hardware.base.mqtt.MqttResponse;
import com.minerix.iot_hardware.base.device.DeviceInfoUtils;
import com.minerix.iot_hardware.bean.ElectricBaseBean;
import com.minerix.iot_hardware.bean.electric_motorcycle.ElectricMotorcycle8805Bean;
import com.minerix.iot_hardware.main.device.MotorcycleActivity;
import com.minerix.iot_hardware.main.device.electric_motorcycle.interfaces.I_ElectricMotorcycleCommon;
import com.minerix.iot_hardware.main.device.electric_motorcycle.interfaces.OnViewActionListener;
import com.minerix.iot_hardware.main.device.electric_motorcycle.parsers.Motorcycle8805Parser;

import java.util.ArrayList;
import java.util.List;

public class ElectricMotorcycleHealthActivity extends ElectricMotorcycleBaseListActivity{
    /**
     * getItems returns this list to the base list; initItems clears and refills it in place.
     */
    private List<I_ElectricMotorcycleCommon> items=new ArrayList<>();
    private ElectricBaseBean chargeCountItem;
    private ElectricBaseBean healthItem;

    @Override
    protected String getTitleText() {
        return "电池健康信息";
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
    protected List<I_ElectricMotorcycleCommon> getItems() {
        return items;
    }

    @Override
    protected void loadData() {
        // Creates chargeCountItem and healthItem before updateUi dereferences them.
        initItems();
        ElectricMotorcycle8805Bean bean=BeanRequestHelper.request(MotorcycleActivity.VehicleStore.getDevice().getDevname(),"8805",ElectricMotorcycle8805Bean.class);
        updateUi(bean);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        resultListener.unregister();
    }

    /**
     * Ignores messages whose first code is not 8805 or whose sender differs from the current
     * vehicle's device name.
     */
    private MqttCallback resultListener=new MqttCallback() {
        @Override
        protected void onMessage(MqttResponse response) {
            String code=response.getDtAt(0);
            if(TextUtils.equals(code,"8805")){
                if(DeviceInfoUtils.isSameString(response.getMsg().getSender(), MotorcycleActivity.VehicleStore.getDevice().getDevname())){
                    String data=response.getDataAt(0,String.class);
                    parseData(data);
                }
            }
        }
    };

    private void parseData(String data){
        Motorcycle8805Parser parser8805=new Motorcycle8805Parser(data);
        ElectricMotorcycle8805Bean bean=parser8805.get8805Bean();
        updateUi(bean);
    }

    private void updateUi(final ElectricMotorcycle8805Bean status){
        // A null bean, whether from the request or from the parser, leaves the rows as they are.
        if(status==null){
            return;
        }
        // A count of 120 is shown as 120次, and a health degree of 87 is shown as 87%.
        chargeCountItem.setStatusValue(status.getChargeCounts()+"次");
        healthItem.setStatusValue(status.getBatteryHealthDegree()+"%");
        notifyAdapterChanged();
    }

    private void initItems(){
        // Clearing first keeps repeated loadData calls from stacking duplicate rows.
        items.clear();
        chargeCountItem=new ElectricBaseBean("电池充放电次数","",0);
        items.add(chargeCountItem);
        healthItem=new ElectricBaseBean("电池健康度","",1);
        items.add(healthItem);
        notifyAdapterChanged();
    }
}
