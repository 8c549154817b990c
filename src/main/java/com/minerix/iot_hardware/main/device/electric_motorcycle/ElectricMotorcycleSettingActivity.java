/*
 * Shows the whole-vehicle settings screen: a find-vehicle button row followed by five choice rows.
 * Chosen values are sent to the current vehicle over MQTT. loadData builds the rows, fills them
 * from the 8807 bean that BeanRequestHelper returns, then publishes an 8814 message that carries
 * 8807. Tapping a choice row opens a dialog, and the pick goes through dialogCallback, which
 * publishes the 1-based choice as a hex byte under that row's setting command. resultListener
 * updates the rows from 8807 messages and from messages with the four setting codes. Every handler
 * relies on the row positions in items, so initItems fixes what each index means.
 */
package com.minerix.iot_hardware.main.device.electric_motorcycle;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.mqtt.BeanRequestHelper;
import com.minerix.iot_hardware.base.mqtt.client.MqttCallback;
import com.minerix.iot_hardware.base.mqtt.MqttMessageBuilder;
import com.minerix.iot_hardware.base.mqtt.MqttResponse;
import com.minerix.iot_hardware.base.device.DeviceInfoUtils;
import com.minerix.iot_hardware.base.widget.dialog.CenterDialog;
import com.minerix.iot_hardware.bean.ElectricDialogBean;
import com.minerix.iot_hardware.bean.MyIntegerStrMapDataBean;
import com.minerix.iot_hardware.bean.electric_motorcycle.ElectricMotorcycle8807Bean;
import com.minerix.iot_hardware.bean.weather.ElectricBtnBean;
import com.minerix.iot_hardware.main.device.MotorcycleActivity;
import com.minerix.iot_hardware.main.device.electric_motorcycle.interfaces.I_ElectricMotorcycleCommon;
import com.minerix.iot_hardware.main.device.electric_motorcycle.interfaces.OnItemActionListener;
import com.minerix.iot_hardware.main.device.electric_motorcycle.interfaces.OnViewActionListener;
import com.minerix.iot_hardware.main.device.electric_motorcycle.parsers.Motorcycle8807Parser;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ElectricMotorcycleSettingActivity extends ElectricMotorcycleBaseListActivity{
    /**
     * Holds the latest dialog built by showDialog; its item listener dismisses it through this
     * field.
     */
    private CenterDialog settingDialog;
    private List<I_ElectricMotorcycleCommon> items=new ArrayList<>();

    private AdapterView.OnItemClickListener itemClickListener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Row 0 holds an ElectricBtnBean, not an ElectricDialogBean, so the cast below would
            // fail for it.
            if(position==0){
                return;
            }
            ElectricDialogBean bean=(ElectricDialogBean)items.get(position);
            showDialog(bean,ElectricMotorcycleSettingActivity.this,dialogCallback);
        }
    };
    private OnItemActionListener<ElectricDialogBean> dialogCallback=new OnItemActionListener<ElectricDialogBean>() {
        @Override
        public void onItemAction(ElectricDialogBean item,int position) {
            // The row is found by its place in items, and index 1 to 4 maps to
            // settingCommands[index-1]; row 5, battery anti-theft, falls outside this range and
            // sends nothing.
            int index=items.indexOf(item);
            if(index<=0 || index>=5){
                return;
            }
            // position is the 1-based dialog choice, so picking the third sensitivity level in row
            // 1 gives byte 3, hex 03, published under 8809.
            byte[] value={(byte)position};
            String command=settingCommands[index-1];
            MqttCallback.publish(MotorcycleActivity.VehicleStore.getDevice(),command,
                    MqttMessageBuilder.build(MotorcycleActivity.VehicleStore.getDevice(),command,
                    com.blankj.utilcode.util.ConvertUtils.bytes2HexString(value)));
            // Shown right after publishing, without waiting for a device reply.
            ToastUtils.showShort("下发成功");
        }
    };
    private OnViewActionListener buttonListener=new OnViewActionListener() {
        @Override
        public void onViewAction(View view,int position) {
            // Only action position 0 sends the whole-vehicle command; other positions do nothing.
            if(position==0){
                sendWholeCarCommand();
            }
        }
    };

    @Override
    protected String getTitleText() {
        return "整车设置";
    }

    @Override
    protected AdapterView.OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    @Override
    protected OnViewActionListener getDialogListener() {
        return buttonListener;
    }

    @Override
    protected List<I_ElectricMotorcycleCommon> getItems() {
        return items;
    }

    @Override
    protected void loadData() {
        initItems();

        // Fills the rows from the 8807 bean before the 8814 publish; any 8807 message that arrives
        // later refreshes them through resultListener.
        ElectricMotorcycle8807Bean bean=BeanRequestHelper.request(MotorcycleActivity.VehicleStore.getDevice().getDevname(),"8807", ElectricMotorcycle8807Bean.class);
        updateUi(bean);
        MqttCallback.publish(MotorcycleActivity.VehicleStore.getDevice(),"8814", MqttMessageBuilder.buildStringCommand(MotorcycleActivity.VehicleStore.getDevice(),"8807"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        resultListener.unregister();
    }

    private MqttCallback resultListener=new MqttCallback() {
        @Override
        protected void onMessage(MqttResponse response) {
            // Code and data are read once and shared by both checks below.
            String code=response.getDtAt(0);
            String data=response.getDataAt(0,String.class);
            if(TextUtils.equals(code,"8807") && DeviceInfoUtils.isSameString(response.getMsg().getSender(), MotorcycleActivity.VehicleStore.getDevice().getDevname())){
                parseData(data);
            }
            // A message with setting command i updates row i+1. For example, code 8811 with data
            // 04 gives status 4, and row 3 takes labels[2][3].
            for(int i=0;i<settingCommands.length;i++){
                if(TextUtils.equals(code,settingCommands[i]) && DeviceInfoUtils.isSameString(response.getMsg().getSender(), MotorcycleActivity.VehicleStore.getDevice().getDevname())){
                    // Data is read as hex, matching the hex byte that dialogCallback sends; a
                    // non-hex or null payload makes Integer.valueOf throw NumberFormatException.
                    int status=Integer.valueOf(data,16);
                    // Only statuses 1 to 5 are used, since labels[i] is indexed by status minus 1.
                    if(status>0 && status<6){
                        ElectricDialogBean bean=(ElectricDialogBean)items.get(i+1);
                        bean.setValue(Motorcycle8807Parser.labels[i][status-1]);
                        notifyAdapterChanged();
                    }
                }
            }
        }
    };

    private void parseData(String data){
        Motorcycle8807Parser parser=new Motorcycle8807Parser(data);
        ElectricMotorcycle8807Bean bean=parser.get8807Bean();
        updateUi(bean);
    }

    /**
     * Setting commands in row order: entry i belongs to row i+1, from sensitivity at 8809 to
     * find-vehicle tone at 8812.
     */
    private String[] settingCommands={"8809","8810","8811","8812"};

    private void updateUi(final ElectricMotorcycle8807Bean status){
        if(status==null){
            return;
        }
        // Expects at least five entries: entries 0 to 3 fill rows 1 to 4, and entry 4 fills row 5.
        List<MyIntegerStrMapDataBean> objects=status.getFullCarSettings();
        for(int i=1;i<5;i++){
            ElectricDialogBean bean=(ElectricDialogBean)items.get(i);
            bean.setValue(objects.get(i-1).getTextDesc());
        }
        ElectricDialogBean bean=(ElectricDialogBean)items.get(5);
        bean.setValue(objects.get(4).getTextDesc());
        notifyAdapterChanged();
    }

    private void initItems(){
        // Clearing first lets loadData run again without duplicating rows.
        items.clear();

        // The add order fixes the row indexes that the click, dialog, reply and updateUi code all
        // rely on.
        items.add(new ElectricBtnBean("一键寻车","点击寻车",0));

        ElectricDialogBean bean1=new ElectricDialogBean("防盗器灵敏度设置",1);
        items.add(bean1);
        bean1.setDialogTitle("灵敏度");
        bean1.addDialogItem("最低灵敏度").addDialogItem("低灵敏度").addDialogItem("中等灵敏度").addDialogItem("高灵敏度").addDialogItem("最高灵敏度");

        ElectricDialogBean bean2=new ElectricDialogBean("防盗器报警音设置",2);
        items.add(bean2);
        bean2.setDialogTitle("报警音");
        bean2.addDialogItem("声音类型1").addDialogItem("声音类型2").addDialogItem("声音类型3").addDialogItem("声音类型4").addDialogItem("声音类型5");

        ElectricDialogBean bean4=new ElectricDialogBean("USB充电提示音设置",3);
        items.add(bean4);
        bean4.setDialogTitle("充电提示音");
        bean4.addDialogItem("声音类型1").addDialogItem("声音类型2").addDialogItem("声音类型3").addDialogItem("声音类型4").addDialogItem("声音类型5");

        ElectricDialogBean bean6=new ElectricDialogBean("寻车提示音设置",4);
        items.add(bean6);
        bean6.setDialogTitle("寻车提示音设置");
        bean6.addDialogItem("声音类型1").addDialogItem("声音类型2").addDialogItem("声音类型3").addDialogItem("声音类型4").addDialogItem("声音类型5");

        ElectricDialogBean bean8=new ElectricDialogBean("电池防盗设置",5);
        items.add(bean8);
        bean8.setDialogTitle("电池防盗设置");
        bean8.addDialogItem("关闭").addDialogItem("打开");
        // Row 5 has two choices, off and on, and lies outside the 1 to 4 range that dialogCallback
        // publishes.
        bean8.setShowMore(false);

        notifyAdapterChanged();
    }

    private void sendWholeCarCommand(){
        // Sends, under 8808, the payload that MqttMessageBuilder.buildToggleOff builds for the
        // current device.
        MqttCallback.publish(MotorcycleActivity.VehicleStore.getDevice(),"8808", MqttMessageBuilder.buildToggleOff(MotorcycleActivity.VehicleStore.getDevice()));
        ToastUtils.showShort("下发成功");
    }

    private void showDialog(final ElectricDialogBean bean, final Context context, final OnItemActionListener<ElectricDialogBean> callback){
        // Nothing opens for a null bean or for one with no choices.
        if(bean==null||bean.getDialogItem()==null||bean.getDialogItem().size()<1){
            return;
        }

        settingDialog =new CenterDialog(context) {
            @Override
            public View createView() {
                View view = View.inflate(context, R.layout.my_list_dialog,null);

                TextView title=view.findViewById(R.id.listDialog_tv_title);
                title.setText(bean.getDialogTitle());

                ListView listView=view.findViewById(R.id.listDialog_lv);
                CommonAdapter<String> adapter =new CommonAdapter<String>(context,R.layout.listview_itemoftv,bean.getDialogItem()) {
                    @Override
                    protected void convert(ViewHolder viewHolder, String item, int position) {
                        bindItem(viewHolder,item,position);
                    }

                    protected void bindItem(ViewHolder viewHolder,String item,int position){
                        viewHolder.setText(R.id.listViewItemOfTv_tv,item);
                    }
                };
                listView.setAdapter(adapter);
                // the header view makes the choice positions start at 1
                listView.addHeaderView(new ViewStub(context));

                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Dismisses the dialog through the field, then passes the bean and the
                        // 1-based position to the callback.
                        settingDialog.dismiss();
                        if(callback!=null){
                            callback.onItemAction(bean,position);
                        }
                    }
                });

                return view;
            }
            @Override
            protected int getWidth() {
                // On a 1080-pixel-wide screen this gives 896, since the int cast truncates 896.4.
                return (int) (ScreenUtils.getScreenWidth() * 0.83f);
            }
        };
        settingDialog.show();
    }
}
