/*
 * Shows the battery charge screen for the current vehicle, with remaining charge and charging
 * state filled from 8806 data. loadData rebuilds the two rows and fills them from the bean that
 * BeanRequestHelper returns. 8806 MQTT messages from the same device are parsed by
 * Motorcycle8806Parser and sent through the same updateUi. Both paths share the row fields, and
 * only initItems sets them.
 */
package com.minerix.iot_hardware.main.device.electric_motorcycle;

import android.text.TextUtils;
import android.widget.AdapterView;

import com.minerix.iot_hardware.base.mqtt.BeanRequestHelper;
import com.minerix.iot_hardware.base.mqtt.client.MqttCallback;
import com.minerix.iot_hardware.base.mqtt.MqttResponse;
import com.minerix.iot_hardware.base.device.DeviceInfoUtils;
import com.minerix.iot_hardware.bean.ElectricBaseBean;
import com.minerix.iot_hardware.bean.electric_motorcycle.ElectricMotorcycle8806Bean;
import com.minerix.iot_hardware.main.device.MotorcycleActivity;
import com.minerix.iot_hardware.main.device.electric_motorcycle.interfaces.I_ElectricMotorcycleCommon;
import com.minerix.iot_hardware.main.device.electric_motorcycle.interfaces.OnViewActionListener;
import com.minerix.iot_hardware.main.device.electric_motorcycle.parsers.Motorcycle8806Parser;

import java.util.ArrayList;
import java.util.List;

public class ElectricMotorcycleRechargeStateActivity extends ElectricMotorcycleBaseListActivity{
    /**
     * getItems hands out this list and initItems refills it in place, so the base list keeps
     * seeing the same object.
     */
    private List<I_ElectricMotorcycleCommon> items=new ArrayList<>();
    private ElectricBaseBean remainingItem;
    private ElectricBaseBean chargeStateItem;

    @Override
    protected String getTitleText() {
        return "电池充电电量状态";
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
        // The row objects must exist before updateUi writes into them.
        initItems();
        ElectricMotorcycle8806Bean bean=BeanRequestHelper.request(MotorcycleActivity.VehicleStore.getDevice().getDevname(),"8806",ElectricMotorcycle8806Bean.class);
        updateUi(bean);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        resultListener.unregister();
    }

    /**
     * Only code 8806 messages sent by the current vehicle's device reach parseData; the payload is
     * the first data entry, read as a string.
     */
    private MqttCallback resultListener=new MqttCallback() {
        @Override
        protected void onMessage(MqttResponse response) {
            String code=response.getDtAt(0);
            if(TextUtils.equals(code,"8806")){
                if(DeviceInfoUtils.isSameString(response.getMsg().getSender(), MotorcycleActivity.VehicleStore.getDevice().getDevname())){
                    String data=response.getDataAt(0,String.class);
                    parseData(data);
                }
            }
        }
    };

    private void parseData(String data){
        Motorcycle8806Parser parser8806=new Motorcycle8806Parser(data);
        ElectricMotorcycle8806Bean bean=parser8806.get8806Bean();
        updateUi(bean);
    }

    private void updateUi(final ElectricMotorcycle8806Bean status){
        // With no bean, the update is skipped and the rows keep the empty values from initItems.
        if(status==null){
            return;
        }
        // A remaining battery of 45 shows as 45%.
        remainingItem.setStatusValue(status.getRemainingBattery()+"%");
        // The charge-state text comes from Motorcycle8806Parser, which builds it from the bean.
        chargeStateItem.setStatusValue(Motorcycle8806Parser.chargingStatusText(status));
        notifyAdapterChanged();
    }

    private void initItems(){
        items.clear();
        remainingItem=new ElectricBaseBean("剩余电量","",0);
        items.add(remainingItem);
        chargeStateItem=new ElectricBaseBean("充电状态","",1);
        items.add(chargeStateItem);
        notifyAdapterChanged();
    }
}
