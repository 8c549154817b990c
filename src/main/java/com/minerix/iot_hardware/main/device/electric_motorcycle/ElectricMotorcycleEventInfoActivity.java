/*
 * Shows a two-row status list for the current vehicle, with a switch-state row and an
 * energy-consumption row, filled from 8802 data. loadData builds the rows, then fills them from
 * the bean that BeanRequestHelper returns. Later 8802 MQTT messages from the same device are
 * parsed by Parser8802 and pushed through the same updateUi. Both paths write into the shared row
 * fields, so initItems must have run before either one reaches updateUi, which returns early on a
 * null bean.
 */
package com.minerix.iot_hardware.main.device.electric_motorcycle;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.blankj.utilcode.util.ToastUtils;
import com.minerix.iot_hardware.base.mqtt.BeanRequestHelper;
import com.minerix.iot_hardware.base.mqtt.client.MqttCallback;
import com.minerix.iot_hardware.base.mqtt.MqttResponse;
import com.minerix.iot_hardware.base.device.DeviceInfoUtils;
import com.minerix.iot_hardware.bean.ElectricBaseBean;
import com.minerix.iot_hardware.bean.ElectricSwitchBean;
import com.minerix.iot_hardware.bean.electric_motorcycle.ElectricMotorcycle8802Bean;
import com.minerix.iot_hardware.main.device.MotorcycleActivity;
import com.minerix.iot_hardware.main.device.electric_motorcycle.interfaces.I_ElectricMotorcycleCommon;
import com.minerix.iot_hardware.main.device.electric_motorcycle.interfaces.OnViewActionListener;
import com.minerix.iot_hardware.main.device.electric_motorcycle.parsers.Parser8802;

import java.util.ArrayList;
import java.util.List;

public class ElectricMotorcycleEventInfoActivity extends ElectricMotorcycleBaseListActivity{
    /**
     * getItems returns this same list object; initItems clears and refills it instead of replacing
     * it.
     */
    private List<I_ElectricMotorcycleCommon> items=new ArrayList<>();
    /**
     * updateUi changes these row objects' values in place; they are null until initItems runs.
     */
    private ElectricSwitchBean switchItem;
    private ElectricBaseBean energyItem;
    private OnViewActionListener itemActionListener=new OnViewActionListener() {
        @Override
        public void onViewAction(View view,int position) {
            ToastUtils.showLong(""+position);
        }
    };

    @Override
    protected String getTitleText() {
        return "事件信息";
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
        // The rows must exist before updateUi touches switchItem and energyItem.
        initItems();
        ElectricMotorcycle8802Bean bean=BeanRequestHelper.request(MotorcycleActivity.VehicleStore.getDevice().getDevname(),"8802",ElectricMotorcycle8802Bean.class);
        updateUi(bean);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        resultListener.unregister();
    }

    /**
     * Acts only on messages whose first code is 8802 and whose sender equals the current vehicle's
     * device name; the first data entry is read as a string and parsed.
     */
    private MqttCallback resultListener=new MqttCallback() {
        @Override
        protected void onMessage(MqttResponse response) {
            String code=response.getDtAt(0);
            if(TextUtils.equals(code,"8802")){
                if(DeviceInfoUtils.isSameString(response.getMsg().getSender(), MotorcycleActivity.VehicleStore.getDevice().getDevname())){
                    String data=response.getDataAt(0,String.class);
                    parseData(data);
                }
            }
        }
    };

    private void parseData(String data){
        Parser8802 parser8802=new Parser8802(data);
        ElectricMotorcycle8802Bean bean=parser8802.getStatus();
        updateUi(bean);
    }

    private void updateUi(final ElectricMotorcycle8802Bean status){
        if(status==null){
            return;
        }
        // State 1 shows the switch as on; any other value, including 0, shows it as off.
        switchItem.setSwitchStatus(status.getElectricSwitchState()==1);
        // A rate of 12 becomes the text 12W/h.
        energyItem.setStatusValue(status.getEnergyConsumptionRate()+"W/h");
        notifyAdapterChanged();
    }

    private void initItems(){
        items.clear();
        switchItem=new ElectricSwitchBean("电门状态",false,0);
        items.add(switchItem);
        energyItem=new ElectricBaseBean("能量消耗率","",1);
        items.add(energyItem);
        notifyAdapterChanged();
    }
}
