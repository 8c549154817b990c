/*
 * Fault-alarm screen that lists ten fault categories; tapping a row opens a dialog of the
 * descriptions currently reported for it. The constructor builds the rows, the row click handler
 * and the message listener. loadData applies a cached "8803" bean. Live "8803" messages from the
 * open device are parsed by Parser8803 and applied the same way. applyFaults passes the bean to
 * ten helpers; each writes one row at a fixed index through FaultTexts.fillDialogItems, and the
 * list is then redrawn once.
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
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.mqtt.BeanRequestHelper;
import com.minerix.iot_hardware.base.mqtt.client.MqttCallback;
import com.minerix.iot_hardware.base.mqtt.MqttResponse;
import com.minerix.iot_hardware.base.device.DeviceInfoUtils;
import com.minerix.iot_hardware.base.widget.dialog.CenterDialog;
import com.minerix.iot_hardware.bean.ElectricDialogBean;
import com.minerix.iot_hardware.bean.MyIntegerStrMapDataBean;
import com.minerix.iot_hardware.bean.electric_motorcycle.ElectricMotorcycle8803Bean;
import com.minerix.iot_hardware.main.device.MotorcycleActivity;
import com.minerix.iot_hardware.main.device.electric_motorcycle.interfaces.I_ElectricMotorcycleCommon;
import com.minerix.iot_hardware.main.device.electric_motorcycle.interfaces.OnItemActionListener;
import com.minerix.iot_hardware.main.device.electric_motorcycle.interfaces.OnViewActionListener;
import com.minerix.iot_hardware.main.device.electric_motorcycle.parsers.Parser8803;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 故障信息报警
 * </pre>
 */
public class ElectricMotorcycleErroCodeActivity extends ElectricMotorcycleBaseListActivity {
    /**
     * Row i uses FaultTexts.faultNames[i] and is filled by the apply method that reads index i.
     * Reordering the rows would put data under the wrong title.
     */
    private List<I_ElectricMotorcycleCommon> items = new ArrayList<>();
    /**
     * Holds the dialog most recently shown, so its own list's click handler can dismiss it.
     */
    private CenterDialog dialog;
    private AdapterView.OnItemClickListener itemClickListener;
    private OnItemActionListener<ElectricDialogBean> dialogListener;
    private MqttCallback codeListener;

    /**
     * The rows are built in the constructor, so they already exist when the base class's initLogic
     * calls getItems.
     */
    public ElectricMotorcycleErroCodeActivity() {
        {
            // Each row's list label and dialog title are the same fault name; the second argument
            // is its index.
            ElectricDialogBean item = new ElectricDialogBean(FaultTexts.faultNames[0], 0);
            items.add(item);
            item.setDialogTitle(FaultTexts.faultNames[0]);
        }
        {
            ElectricDialogBean item = new ElectricDialogBean(FaultTexts.faultNames[1], 1);
            items.add(item);
            item.setDialogTitle(FaultTexts.faultNames[1]);
        }
        {
            ElectricDialogBean item = new ElectricDialogBean(FaultTexts.faultNames[2], 2);
            items.add(item);
            item.setDialogTitle(FaultTexts.faultNames[2]);
        }
        {
            ElectricDialogBean item = new ElectricDialogBean(FaultTexts.faultNames[3], 3);
            items.add(item);
            item.setDialogTitle(FaultTexts.faultNames[3]);
        }
        {
            ElectricDialogBean item = new ElectricDialogBean(FaultTexts.faultNames[4], 4);
            items.add(item);
            item.setDialogTitle(FaultTexts.faultNames[4]);
        }
        {
            ElectricDialogBean item = new ElectricDialogBean(FaultTexts.faultNames[5], 5);
            items.add(item);
            item.setDialogTitle(FaultTexts.faultNames[5]);
        }
        {
            ElectricDialogBean item = new ElectricDialogBean(FaultTexts.faultNames[6], 6);
            items.add(item);
            item.setDialogTitle(FaultTexts.faultNames[6]);
        }
        {
            ElectricDialogBean item = new ElectricDialogBean(FaultTexts.faultNames[7], 7);
            items.add(item);
            item.setDialogTitle(FaultTexts.faultNames[7]);
        }
        {
            ElectricDialogBean item = new ElectricDialogBean(FaultTexts.faultNames[8], 8);
            items.add(item);
            item.setDialogTitle(FaultTexts.faultNames[8]);
        }
        {
            ElectricDialogBean item = new ElectricDialogBean(FaultTexts.faultNames[9], 9);
            items.add(item);
            item.setDialogTitle(FaultTexts.faultNames[9]);
        }
        // The screen's list has no header view, so the clicked position indexes items directly.
        itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View itemView, int i, long l) {
                ElectricDialogBean item = (ElectricDialogBean) items.get(i);
                showFaultDialog(item, ElectricMotorcycleErroCodeActivity.this, dialogListener);
            }
        };
        // The body is empty, so choosing a dialog entry only dismisses the dialog.
        dialogListener = new OnItemActionListener<ElectricDialogBean>() {
            @Override
            public void onItemAction(ElectricDialogBean bean, int position) {

            }
        };
        // Uses the same sender filter as the version screen, but for data type "8803".
        codeListener = new MqttCallback() {
            @Override
            protected void onMessage(MqttResponse mqttResponse) {
                if (TextUtils.equals(mqttResponse.getDtAt(0), "8803")
                        && DeviceInfoUtils.isSameString(mqttResponse.getMsg().getSender(), MotorcycleActivity.deviceHolder.getDevice().getDevname())) {
                    String data = mqttResponse.getDataAt(0, String.class);
                    onCodeReceived(data);
                }
            }
        };
    }


    @Override
    protected void loadData() {
        // The cached bean can be null; applyFaults then leaves the rows as they are.
        ElectricMotorcycle8803Bean bean = BeanRequestHelper
                .getBean(MotorcycleActivity.deviceHolder.getDevice().getDevname(), "8803", ElectricMotorcycle8803Bean.class);
        applyFaults(bean);
    }

    @Override
    protected String getTitleText() {
        return "故障信息报警";
    }

    @Override
    protected List<I_ElectricMotorcycleCommon> getItems() {
        return items;
    }

    @Override
    protected AdapterView.OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    @Override
    protected OnViewActionListener getDialogListener() {
        // No row here has widgets of its own to handle.
        return null;
    }

    /**
     * Returns without showing anything when the bean is null or its dialog item list is null or
     * empty.
     */
    private void showFaultDialog(final ElectricDialogBean bean, final Context context, final OnItemActionListener<ElectricDialogBean> listener) {
        if (bean == null) return;
        List<String> dialogItem = bean.getDialogItem();
        if (dialogItem == null || dialogItem.size() < 1) return;
        dialog = new CenterDialog(context) {
            @Override
            protected int getWidth() {
                // The width is 83% of the screen; for example, 1080 px gives (int) 896.4 = 896.
                return (int) (ScreenUtils.getScreenWidth() * 0.83f);
            }

            @Override
            public View createView() {
                View view = View.inflate(context, R.layout.my_list_dialog, null);

                TextView tvListDialogTitle = ((TextView) view.findViewById(R.id.listDialog_tv_title));
                tvListDialogTitle.setText(bean.getDialogTitle());


                final ListView listView = view.findViewById(R.id.listDialog_lv);
                // The adapter shows the row's dialog items as they are when the dialog is built.
                CommonAdapter<String> itemAdapter = new CommonAdapter<String>
                        (context, R.layout.listview_itemoftv, bean.getDialogItem()) {

                    @Override
                    protected void convert(ViewHolder viewHolder, String s, int i) {
                        convertText(viewHolder, s, i);
                    }

                    protected void convertText(ViewHolder viewHolder, String s, int i) {
                        viewHolder.setText(R.id.listViewItemOfTv_tv, s);
                    }
                };
                listView.setAdapter(itemAdapter);
                // The header adds one to every click position, so dialog entry k reaches
                // onItemAction as position k + 1.
                listView.addHeaderView(new ViewStub(context));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The dialog field already points to this dialog, because it is assigned
                        // before show is called.
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onItemAction(bean, i);
                        }
                    }
                });
                return view;
            }
        };
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the "8803" listener when the screen is destroyed.
        codeListener.unregister();
    }

    private void onCodeReceived(String message) {
        Parser8803 parser8803 = new Parser8803(message);
        ElectricMotorcycle8803Bean bean = parser8803.getStatus();
        applyFaults(bean);
    }

    /**
     * A null bean changes nothing. Each helper writes only its own row, so their order does not
     * matter, and one redraw follows all ten.
     */
    private void applyFaults(ElectricMotorcycle8803Bean bean) {
        if (bean == null) return;
        applyAlarms(bean);
        applyBatteryProtections(bean);
        applyCenterControlFaults(bean);
        applyControllerFaults(bean);
        applyBatteryFaults(bean);
        applyInstrumentFaults(bean);
        applyChargeFaults(bean);
        applyGpsFaults(bean);
        applyFastChargeFaults(bean);
        applyBatteryCycles(bean);
        notifyAdapterChanged();
    }

    /**
     * Row 9 gets a single entry, the battery cycle count as text; for example, 152 becomes "152".
     */
    private void applyBatteryCycles(ElectricMotorcycle8803Bean bean) {
        ElectricDialogBean item = (ElectricDialogBean) items.get(9);
        FaultTexts.fillDialogItems(9, item, new String[]{bean.getBatteryCycleTimes() + ""});
    }

    /**
     * Each fault's text description is copied into an array in list order and given to row 8. An
     * empty list gives an empty array.
     */
    private void applyFastChargeFaults(ElectricMotorcycle8803Bean bean) {
        List<MyIntegerStrMapDataBean> fastChargeFaults = bean.getFastChargeFaults();
        String[] data = new String[fastChargeFaults.size()];
        for (int i = 0; i < fastChargeFaults.size(); i++) {
            MyIntegerStrMapDataBean faultBean = fastChargeFaults.get(i);
            data[i] = faultBean.getTextDesc();
        }
        ElectricDialogBean item = (ElectricDialogBean) items.get(8);
        FaultTexts.fillDialogItems(8, item, data);
    }


    /**
     * Same copy pattern as above, for row 7.
     */
    private void applyGpsFaults(ElectricMotorcycle8803Bean bean) {
        List<MyIntegerStrMapDataBean> gpsFaults = bean.getGpsFaults();
        String[] data = new String[gpsFaults.size()];
        for (int i = 0; i < gpsFaults.size(); i++) {
            MyIntegerStrMapDataBean faultBean = gpsFaults.get(i);
            data[i] = faultBean.getTextDesc();
        }
        ElectricDialogBean item = (ElectricDialogBean) items.get(7);
        FaultTexts.fillDialogItems(7, item, data);
    }


    /**
     * Same copy pattern, for row 6.
     */
    private void applyChargeFaults(ElectricMotorcycle8803Bean bean) {
        List<MyIntegerStrMapDataBean> chargeFaults = bean.getChargeFaults();
        String[] data = new String[chargeFaults.size()];
        for (int i = 0; i < chargeFaults.size(); i++) {
            MyIntegerStrMapDataBean faultBean = chargeFaults.get(i);
            data[i] = faultBean.getTextDesc();
        }
        ElectricDialogBean item = (ElectricDialogBean) items.get(6);
        FaultTexts.fillDialogItems(6, item, data);
    }


    /**
     * Same copy pattern, for row 5.
     */
    private void applyInstrumentFaults(ElectricMotorcycle8803Bean bean) {
        List<MyIntegerStrMapDataBean> instrumentFaults = bean.getInstrumentFaults();
        String[] data = new String[instrumentFaults.size()];
        for (int i = 0; i < instrumentFaults.size(); i++) {
            MyIntegerStrMapDataBean faultBean = instrumentFaults.get(i);
            data[i] = faultBean.getTextDesc();
        }
        ElectricDialogBean item = (ElectricDialogBean) items.get(5);
        FaultTexts.fillDialogItems(5, item, data);
    }

    /**
     * Same copy pattern, for row 4.
     */
    private void applyBatteryFaults(ElectricMotorcycle8803Bean bean) {
        List<MyIntegerStrMapDataBean> batteryFaults = bean.getBatteryFaults();
        String[] data = new String[batteryFaults.size()];
        for (int i = 0; i < batteryFaults.size(); i++) {
            MyIntegerStrMapDataBean faultBean = batteryFaults.get(i);
            data[i] = faultBean.getTextDesc();
        }
        ElectricDialogBean item = (ElectricDialogBean) items.get(4);
        FaultTexts.fillDialogItems(4, item, data);
    }

    /**
     * Same copy pattern, for row 3.
     */
    private void applyControllerFaults(ElectricMotorcycle8803Bean bean) {
        List<MyIntegerStrMapDataBean> controllerFaults = bean.getControllerFaults();
        String[] data = new String[controllerFaults.size()];
        for (int i = 0; i < controllerFaults.size(); i++) {
            MyIntegerStrMapDataBean faultBean = controllerFaults.get(i);
            data[i] = faultBean.getTextDesc();
        }
        ElectricDialogBean item = (ElectricDialogBean) items.get(3);
        FaultTexts.fillDialogItems(3, item, data);
    }

    /**
     * Same copy pattern, for row 2.
     */
    private void applyCenterControlFaults(ElectricMotorcycle8803Bean bean) {
        List<MyIntegerStrMapDataBean> centerControlFaults = bean.getCenterControlFaults();
        String[] data = new String[centerControlFaults.size()];
        for (int i = 0; i < centerControlFaults.size(); i++) {
            MyIntegerStrMapDataBean faultBean = centerControlFaults.get(i);
            data[i] = faultBean.getTextDesc();
        }
        ElectricDialogBean item = (ElectricDialogBean) items.get(2);
        FaultTexts.fillDialogItems(2, item, data);
    }

    /**
     * Row 1; the loop is bounded by data.length, which equals the list size.
     */
    private void applyBatteryProtections(ElectricMotorcycle8803Bean bean) {
        List<MyIntegerStrMapDataBean> batteryProtections = bean.getBatteryProtections();
        String[] data = new String[batteryProtections.size()];
        for (int i = 0; i < data.length; i++) {
            MyIntegerStrMapDataBean protectionBean = batteryProtections.get(i);
            data[i] = protectionBean.getTextDesc();
        }
        ElectricDialogBean item = (ElectricDialogBean) items.get(1);
        FaultTexts.fillDialogItems(1, item, data);
    }

    /**
     * Row 0; the text descriptions are copied in list order, as in the other helpers.
     */
    private void applyAlarms(ElectricMotorcycle8803Bean bean) {
        List<MyIntegerStrMapDataBean> alarms = bean.getAlarms();
        String[] data = new String[alarms.size()];
        for (int i = 0; i < data.length; i++) {
            MyIntegerStrMapDataBean alarmBean = alarms.get(i);
            data[i] = alarmBean.getTextDesc();
        }
        ElectricDialogBean item = (ElectricDialogBean) items.get(0);
        FaultTexts.fillDialogItems(0, item, data);
    }
}
