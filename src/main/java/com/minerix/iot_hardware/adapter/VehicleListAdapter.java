/*
 * Binds a list of VehicleInfoBean to rows inflated from the given layout id, one vehicle per row.
 * getView sets the vehicle icon and name and routes the settings icon to
 * DevicesManagerActivity.openSettings when the context is that activity. It then rebuilds the
 * row's device container with one text view per DeviceInfo, and a tap on a device reports three
 * numbers to the ValuesListener.
 */
package com.minerix.iot_hardware.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.ui.VehicleTypeResources;
import com.minerix.iot_hardware.bean.DeviceInfo;
import com.minerix.iot_hardware.bean.VehicleInfoBean;
import com.minerix.iot_hardware.callback.ValuesListener;
import com.minerix.iot_hardware.main.device.DevicesManagerActivity;

import java.util.List;

/**
 * 车辆管理列表：每行一辆车(图标、名称、设置)和它的设备，设备列表最后一项为"添加"。
 * 点击设备项时通知ValuesListener：设备数(不含"添加")、所点项从1起的序号、车辆所在行
 */
public class VehicleListAdapter extends BaseAdapter {

    private Context context;
    private int layoutId;
    /**
     * Kept by reference: the owner refills this list in place and then notifies.
     */
    private List<VehicleInfoBean> vehicles;
    private ValuesListener listener;

    public VehicleListAdapter(Context context, int layoutId, List<VehicleInfoBean> vehicles, ValuesListener listener) {
        this.context = context;
        this.layoutId = layoutId;
        this.vehicles = vehicles;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return vehicles.size();
    }

    @Override
    public Object getItem(int position) {
        return vehicles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflated against the parent without attaching, so the layout's own params apply. A
        // recycled row is reused as it is, and every part of it is set again below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        VehicleInfoBean vehicle = vehicles.get(position);
        VehicleTypeResources.setVehicleIcon((ImageView) convertView.findViewById(R.id.devicesManager_item_iv),
                vehicle.getIbcr_car_type());
        ((TextView) convertView.findViewById(R.id.devicesManager_item_tv_name)).setText(vehicle.getIbcr_name());
        // A new click listener for each bind replaces the one a recycled row holds, so the
        // position belongs to this row.
        convertView.findViewById(R.id.devicesManager_item_iv_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With any other context the settings tap does nothing.
                if (context instanceof DevicesManagerActivity) {
                    ((DevicesManagerActivity) context).openSettings(position);
                }
            }
        });

        LinearLayout deviceContainer = convertView.findViewById(R.id.devicesManager_item_ll_devices);
        // Cleared first, because a recycled row still holds the device views of its previous
        // vehicle.
        deviceContainer.removeAllViews();
        final List<DeviceInfo> devices = vehicle.getIbcr_cardevice();
        // A vehicle with a null device list shows an empty container.
        if (devices != null) {
            for (int i = 0; i < devices.size(); i++) {
                final int index = i;
                TextView deviceView = new TextView(context);
                deviceView.setText(devices.get(i).getDiyname());
                // Truncates rather than rounds: 10 dp at density 2.75 is 27.5 and becomes 27 px.
                int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
                deviceView.setPadding(padding, padding, padding, padding);
                deviceView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // With three devices, a tap on the second reports devices.size() - 1 =
                            // 2, index + 1 = 2, and the row position.
                            listener.onValuesChanged(devices.size() - 1, index + 1, position);
                        }
                    }
                });
                deviceContainer.addView(deviceView);
            }
        }
        return convertView;
    }
}
