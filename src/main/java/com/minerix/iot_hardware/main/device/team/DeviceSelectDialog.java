/*
 * Shows a centered dialog listing the devices from DeviceInfoUtils.getType114Devices and lets the
 * user tap one row to mark it. When OK is pressed, the device at that row is handed to the
 * subclass through onDeviceSelected. A tap only records the row index and redraws the list; the
 * device itself is looked up from the same list on OK. Cancel closes the dialog without a
 * callback.
 */
package com.minerix.iot_hardware.main.device.team;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.device.DeviceInfoUtils;
import com.minerix.iot_hardware.base.widget.dialog.CenterDialog;
import com.minerix.iot_hardware.bean.DeviceInfo;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public abstract class DeviceSelectDialog extends CenterDialog {
    /**
     * Index into deviceList of the tapped row; -1 means nothing is chosen yet, and the OK button
     * checks for that before calling onDeviceSelected.
     */
    private int selectedIndex = -1;
    /**
     * Filled in createView, so it is null until the view has been built; OK reads the chosen
     * device from it by selectedIndex.
     */
    private List<DeviceInfo> deviceList;

    public DeviceSelectDialog(Context context) {
        super(context);
    }

    @Override
    protected int getWidth() {
        // Size is 0.79 of ScreenUtils.getScreenWidth() and 0.43 of ScreenUtils.getScreenHeight(), truncated to int; for example, 1080 * 0.79 =
        // 853.2 gives 853.
        return (int) (ScreenUtils.getScreenWidth() * 0.79f);
    }

    @Override
    protected int getHeight() {
        return (int) (ScreenUtils.getScreenHeight() * 0.43f);
    }

    @Override
    public View createView() {
        final View view = getLayoutInflater().inflate(R.layout.dialog_device_list, null, false);
        view.findViewById(R.id.dialog_device_rl).setAlpha(0.9f);

        ListView listView = view.findViewById(R.id.dialog_lv_device);
        deviceList = DeviceInfoUtils.getType114Devices();

        final CommonAdapter adapter = new CommonAdapter<DeviceInfo>(getContext(), R.layout.item_device, deviceList) {
            @Override
            protected void convert(ViewHolder viewHolder, DeviceInfo item, int position) {
                bind(viewHolder, item, position);
            }

            // Rows are recycled, so both branches set the icon and both text colors; a recycled
            // row that once showed the selection is fully reset. For example, with selectedIndex
            // 2, only the row at position 2 gets the checked icon and purple text, and every other
            // row gets the plain icon and gray text.
            protected void bind(ViewHolder holder, DeviceInfo deviceInfo, int position) {
                holder.setText(R.id.item_device_tv_sn, deviceInfo.getDevsn());
                holder.setText(R.id.item_device_tv_diyname, deviceInfo.getDiyname());
                View iv = holder.getView(R.id.item_device_iv);
                if (position == selectedIndex) {
                    iv.setBackgroundResource(R.drawable.motorcycle_icon_motosecond_checked);
                    holder.setTextColor(R.id.item_device_tv_sn, ContextCompat.getColor(DeviceSelectDialog.this.getContext(), R.color.purple0));
                    holder.setTextColor(R.id.item_device_tv_diyname, ContextCompat.getColor(DeviceSelectDialog.this.getContext(), R.color.purple0));
                } else {
                    iv.setBackgroundResource(R.drawable.motorcycle_icon_motosecond);
                    holder.setTextColor(R.id.item_device_tv_sn, ContextCompat.getColor(DeviceSelectDialog.this.getContext(), R.color.gray9));
                    holder.setTextColor(R.id.item_device_tv_diyname, ContextCompat.getColor(DeviceSelectDialog.this.getContext(), R.color.gray9));
                }
            }
        };

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Redrawing every row moves the highlight: the previously chosen row falls into
                // the gray branch of bind and the new one into the purple branch.
                selectedIndex = position;
                adapter.notifyDataSetChanged();
            }
        });

        view.findViewById(R.id.dialog_tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        view.findViewById(R.id.dialog_tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty device list no row can be tapped, so OK can only show the toast.
                if (selectedIndex == -1) {
                    ToastUtils.showShort(R.string.team_select_device_join1);
                } else {
                    // The dialog is dismissed before the callback, so the subclass runs with it
                    // already closed.
                    dismiss();
                    DeviceSelectDialog.this.onDeviceSelected(deviceList.get(selectedIndex));
                }
            }
        });

        return view;
    }

    /**
     * Receives the device at the chosen index; called only after a row has been tapped.
     */
    protected abstract void onDeviceSelected(DeviceInfo deviceInfo);
}
