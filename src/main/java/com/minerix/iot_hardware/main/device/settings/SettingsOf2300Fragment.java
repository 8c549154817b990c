/*
 * Builds the device settings screen: a header with the device name and serial number, five menu
 * rows and an unbind button. The rows are inflated from one shared layout and stacked into the
 * root layout between dividers and blank views, then filled from parallel icon and title arrays. A
 * single click listener matches the clicked view by reference and opens the matching activity. For
 * the unbind button it shows a confirm dialog that calls the server and closes the host activity
 * on success. The device name is reread on every resume.
 */
package com.minerix.iot_hardware.main.device.settings;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.minerix.common.layout.LinearLayoutBuilder;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseFragment;
import com.minerix.iot_hardware.base.json.ResponseHandler;
import com.minerix.iot_hardware.base.json.ResultCallback;
import com.minerix.iot_hardware.base.api.ServerApi;
import com.minerix.iot_hardware.base.widget.utils.ConfirmDialog;
import com.minerix.iot_hardware.bean.vehicle.ControlCar;
import com.minerix.iot_hardware.main.device.MotorcycleActivity;
import com.minerix.iot_hardware.main.device.fence_info.FenceSettingActivity;
import com.minerix.iot_hardware.main.device.history_msg.HistoryMsgTypeActivity;
import com.minerix.iot_hardware.main.device.motorcycle_info.DeviceDetailActivity;
import com.minerix.iot_hardware.main.device.motorcycle_info.MotorcycleSettingsActivity;
import com.minerix.iot_hardware.main.payment.DeviceCostRemainActivity;

import minerix.com.commonmodule.util.TopBarUtil;

public class SettingsOf2300Fragment extends BaseFragment {
    
    private LinearLayout rootLayout;
    private TextView deviceNameView;
    private TextView serialNoView;
    /**
     * Row views are kept as fields because the click listener tells them apart by reference.
     */
    private View basicSettingsItem;
    private View securitySettingsItem;
    private View fenceSettingsItem;
    private View historyItem;
    private View unbindButton;
    private View paymentItem;
    private View topLayout;
    
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_settings_of_2300;
    }
    
    @Override
    protected void initView(View rootV) {
        rootLayout = rootV.findViewById(R.id.linearLRoot);
        TopBarUtil.initFragmentTopBarWithColor(this, rootV, R.id.TopBar, "设置");
        topLayout = rootV.findViewById(R.id.topLayout);
        topLayout.setOnClickListener(clickListener);
        deviceNameView = rootV.findViewById(R.id.textV0);
        serialNoView = rootV.findViewById(R.id.textV1);
        // Must run after rootLayout is found, since the rows are attached to it.
        initSettingItems();
        unbindButton = rootV.findViewById(R.id.SettingsOf2300BtnUnbind);
        unbindButton.setOnClickListener(clickListener);
    }
    
    @Override
    protected void initListener() {
        // Each label is its string resource followed by a value; reading getText back after
        // setText(resId) lets the value be appended to the resolved text. If reading the device
        // throws, the exception is printed and the labels keep what was already set.
        try {
            refreshDeviceName();
            serialNoView.setText(R.string.deviceNo);
            serialNoView.setText(serialNoView.getText() + MotorcycleActivity.VehicleStore.getDevice().getDevsn());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private void initSettingItems() {
        // All five rows come from the same layout, so each gets its own icon, title and listener
        // in the loop below.
        basicSettingsItem = View.inflate(getContext(), R.layout.item_settings1, null);
        securitySettingsItem = View.inflate(getContext(), R.layout.item_settings1, null);
        fenceSettingsItem = View.inflate(getContext(), R.layout.item_settings1, null);
        historyItem = View.inflate(getContext(), R.layout.item_settings1, null);
        paymentItem = View.inflate(getContext(), R.layout.item_settings1, null);
        
        // Views are added top to bottom in this order: spacer, basic row, divider, security row,
        // divider, fence row, divider, blank view, spacer, history row, divider, payment row,
        // divider, blank view. Moving a row means moving its addView together with the divider
        // after it.
        new LinearLayoutBuilder()
                .attachTo(rootLayout)
                .addView(new View(getContext()), 1)
                .weight(1.0F).height(10.0F).addView(basicSettingsItem)
                .height(50.0F).addView(new ImageView(getContext())).matchWidth().height(0.5F).backgroundColor(R.color.white).foregroundColor(R.color.gray21).marginLeft(21.0F).marginRight(23.0F).addView(securitySettingsItem)
                .height(50.0F).addView(new ImageView(getContext())).matchWidth().height(0.5F).backgroundColor(R.color.white).foregroundColor(R.color.gray21).marginLeft(21.0F).marginRight(23.0F).addView(fenceSettingsItem)
                .height(50.0F).addView(new ImageView(getContext())).matchWidth().height(0.5F).backgroundColor(R.color.white).foregroundColor(R.color.gray21).marginLeft(21.0F).marginRight(23.0F)
                .addView(new View(getContext())).height(20.0F).backgroundColor(R.color.white)
                .addView(new View(getContext())).weight(1.0F).height(10.0F)
                .addView(historyItem)
                .height(50.0F).addView(new ImageView(getContext())).matchWidth().height(0.5F).backgroundColor(R.color.white).foregroundColor(R.color.gray21).marginLeft(21.0F).marginRight(23.0F).addView(paymentItem)
                .height(50.0F).addView(new ImageView(getContext())).matchWidth().height(0.5F).backgroundColor(R.color.white).foregroundColor(R.color.gray21).marginLeft(21.0F).marginRight(23.0F)
                .addView(new View(getContext())).height(20.0F).backgroundColor(R.color.white)
        ;
        
        
        // These three arrays are read by the same index, so they must keep the same length and
        // order; e.g. index 2 pairs fenceSettingsItem with the weilan icon and the fence title.
        View[] settingsItems = {
                basicSettingsItem, securitySettingsItem, fenceSettingsItem, historyItem, paymentItem
        };
        int[] icons = {
                R.drawable.shebeixiangqing,
                R.drawable.shebeixiangqing,
                R.drawable.weilan,
                R.drawable.lishixiaoxi,
                R.drawable.zhifu
        };
        String[] titles = {
                "基础设置",
                "安全设置",
                "围栏设置",
                "历史消息",
                "支付设置"
        };
        
        for (int i = 0; i < settingsItems.length; i++) {
            // Each row must contain imageV and SettingsTvTitle from item_settings1, because their
            // views are cast and used without a null check.
            ImageView imageView = (ImageView) settingsItems[i].findViewById(R.id.imageV);
            TextView textV = (TextView) settingsItems[i].findViewById(R.id.SettingsTvTitle);
            
            imageView.setImageResource(icons[i]);
            textV.setText(titles[i]);
            settingsItems[i].setOnClickListener(clickListener);
        }
    }
    
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The checks compare references, so only the exact views registered above match, and
            // at most one branch fires per click.
            if (v == topLayout) {
                startActivity(new Intent(getContext(), DeviceDetailActivity.class));
            }
            if (v == basicSettingsItem) {
                startActivity(new Intent(getContext(), MotorcycleSettingsActivity.class));
            }
            if (v == securitySettingsItem) {
    
                startActivity(new Intent(getContext(), SecuritySettingsActivity.class));
            }
            if (v == fenceSettingsItem) {
                startActivity(new Intent(getContext(), FenceSettingActivity.class));
            }
            if (v == historyItem) {
                startActivity(new Intent(getContext(), HistoryMsgTypeActivity.class));
            }
            if (v == paymentItem) {
                startActivity(new Intent(getContext(), DeviceCostRemainActivity.class));
            }
            // Unbinding never happens straight from the click; the user must confirm in the dialog
            // first.
            if (v == unbindButton) {
                showUnbindDialog();
            }
        }
    };
    
    /**
     * Uses the same label-plus-value pattern as the serial number, appending the device's custom
     * name.
     */
    private void refreshDeviceName() {
        try {
            deviceNameView.setText(R.string.deviceName);
            deviceNameView.setText(deviceNameView.getText() + MotorcycleActivity.VehicleStore.getDevice().getDiyname());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Rereads the name on each resume, so it matches the current device whenever the fragment
        // comes back into view.
        refreshDeviceName();
    }
    
    private void showUnbindDialog() {
        // Passes the unbind message, cancel and confirm texts; only the last listener argument is
        // set, and it sends the unbind request.
        ConfirmDialog.show(
                getContext(),
                null,
                getResources().getString(R.string.content_unbind),
                getResources().getString(R.string.cancel1),
                getResources().getString(R.string.confirm1),
                true,
                null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
//                        解绑请求
                        ServerApi.bindControlType(
                                "10",
                                MotorcycleActivity.VehicleStore.getDevice().getDevsn(),
                                new ResultCallback<ControlCar>() {
                                    @Override
                                    public void onSuccess(ResponseHandler<ControlCar> responseHandler) {
                                        ToastUtils.showShort("解除绑定成功");
                                        try {
                                            // getActivity() returns null once the fragment is
                                            // detached, so finishing the host is wrapped to keep a
                                            // late success callback from crashing.
                                            getActivity().finish();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
    
                                    @Override
                                    public void onFailure(ResponseHandler responseHandler) {
                                        // On failure the server's error message is toasted and the
                                        // screen stays open.
                                        ToastUtils.showShort(responseHandler.getErrorMessage());
                                    }
                                }
                        );
                    }
                }
        );
    }
}
