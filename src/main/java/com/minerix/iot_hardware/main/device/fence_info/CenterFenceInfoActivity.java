/*
 * Shows the current device's center fence: an on/off switch, the alarm type label and the fence
 * centre as a reverse-geocoded address. Each onResume fetches the fence list again and keeps the
 * first entry, so changes made on the settings screens opened from here show up on return. The
 * switch posts the opposite status and redraws itself from the fence the server sends back. The
 * alarm row opens a dialog whose two choices set the label and open the automatic or the manual
 * settings screen. Server and geocoder callbacks check alive before touching views.
 */
package com.minerix.iot_hardware.main.device.fence_info;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.blankj.utilcode.util.ScreenUtils;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.minerix.iot_hardware.base.api.ServerApi;
import com.minerix.iot_hardware.base.json.ResponseHandler;
import com.minerix.iot_hardware.base.json.ResultCallback;
import com.minerix.iot_hardware.base.ui.LoadingDialog;
import com.minerix.iot_hardware.base.ui.geocode.ReverseGeocoder;
import com.minerix.iot_hardware.base.widget.dialog.CenterDialog;
import com.minerix.iot_hardware.bean.CenterFenceBean;
import com.minerix.iot_hardware.main.device.MotorcycleActivity;

import java.util.List;

import minerix.com.commonmodule.util.TopBarUtil;
import minerix.com.commonmodule.ui.StatusBarUtils;

public class CenterFenceInfoActivity extends BaseNewActivity {
    /**
     * Replaced by the first element of each successful server response; handlers that need it
     * return early while it is still null.
     */
    private CenterFenceBean fenceBean;
    private FenceItemView switchItem;
    private TextView alarmTypeText;
    private TextView latestPositionText;
    private LoadingDialog progressHelper;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_center_fence_info;
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.bgcolor_7),0);
    }

    @Override
    protected void initView() {
        progressHelper = new LoadingDialog(this);
        TopBarUtil.initTopBarWithColor(this, R.id.topBar, "中心围栏信息");
        // Only the switchView of this row is used on this screen. Its selected state mirrors
        // whether dc_status equals "10".
        switchItem = new FenceItemView(findViewById(R.id.item0), R.string.fence_switch2, "", 0, View.GONE);
        switchItem.switchView.setOnClickListener(switchClickListener);
        initAlarmView();
    }

    private void initAlarmView() {
        findViewById(R.id.linearLCenterPointAlarm).setOnClickListener(alarmClickListener);
        alarmTypeText = (TextView) findViewById(R.id.textVAlarmType);
        latestPositionText = (TextView) findViewById(R.id.textVLatestPosition);
    }


    @Override
    protected void initLogic() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        //getFenceInfo
        try {
            ServerApi.getCenterFenceList(MotorcycleActivity.VehicleStore.getDevice().getDevsn(), new ResultCallback<List<CenterFenceBean>>() {
                @Override
                public void onSuccess(ResponseHandler<List<CenterFenceBean>> response) {
                    try {
                        // An empty list throws here and is caught, which keeps the previous
                        // fenceBean and leaves the views as they were.
                        fenceBean = response.getData().get(0);
                        if (alive) {
                            refreshFenceInfo();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(ResponseHandler response) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private View.OnClickListener alarmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showAlarmTypeDialog();
        }
    };

    private View.OnClickListener switchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (fenceBean == null) {
                return;
            }
            // Sends the inverse of what the switch currently shows. For example, a selected
            // switch, meaning status "10", sends "20". The switch itself is only redrawn after the
            // server replies.
            fenceBean.setDc_status(switchItem.switchView.isSelected() ? "20" : "10");
            ServerApi.updateCenterFenceStatus(MotorcycleActivity.VehicleStore.getDevice().getDevsn(), fenceBean, new ResultCallback<List<CenterFenceBean>>() {
                @Override
                public void onSuccess(ResponseHandler<List<CenterFenceBean>> response) {
                    // The server's message is shown before parsing, so it still appears if the
                    // returned list is empty and the refresh below is skipped.
                    com.blankj.utilcode.util.ToastUtils.showShort(response.getMessage());
                    try {
                        fenceBean = response.getData().get(0);
                        if (alive) {
                            refreshSwitch();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(ResponseHandler response) {

                }
            });
        }
    };

    private View.OnClickListener settingsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            openFenceSettings(TextUtils.equals(fenceBean.getDc_type(), "20"));
        }
    };

    /**
     * Does nothing until a fence has been loaded. Otherwise it hands the loaded fence and the
     * manual flag to CenterFenceSettingsActivity.start.
     */
    private void openFenceSettings(boolean isManual) {
        if (fenceBean == null) return;
        CenterFenceSettingsActivity.start(this, fenceBean, isManual);
    }

    private void showAlarmTypeDialog() {
        new CenterDialog(this) {
            @Override
            public View createView() {
                View view = LayoutInflater.from(getContext()).inflate(
                        R.layout.dialog_center_point_settings,
                        null);
                view.findViewById(R.id.textVAuto).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onTypeSelected("10");
                    }
                });
                view.findViewById(R.id.textVManual).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onTypeSelected("20");
                    }
                });
                return view;
            }

            // The dialog is dismissed first, then the label is changed locally only; nothing is
            // sent to the server here. The next onResume overwrites the label from server data.
            // "10" opens the automatic settings screen, and "20" opens the fence settings screen
            // in manual mode.
            private void onTypeSelected(String type) {
                dismiss();
                if (TextUtils.equals(type, "10")) {
                    alarmTypeText.setText(R.string.auto);
                    CenterFenceInfoActivity.this.startActivity(new Intent(CenterFenceInfoActivity.this, AutomaticFenceSettingsActivity.class));
                }
                if (TextUtils.equals(type, "20")) {
                    alarmTypeText.setText(R.string.manual);
                    openFenceSettings(true);
                }

            }

            @Override
            protected int getWidth() {
                // The dialog width is a fixed fraction of the screen width.
                return (int) (ScreenUtils.getScreenWidth() * 0.6833);
            }
        }.show();
    }


    /**
     * A dc_type other than "10" or "20" leaves the alarm type label as it was.
     */
    private void refreshFenceInfo() {
        refreshSwitch();
        String alarmType = fenceBean.getDc_type();
        if (TextUtils.equals(alarmType, "10")) {
            alarmTypeText.setText(R.string.auto);
        }
        if (TextUtils.equals(alarmType, "20")) {
            alarmTypeText.setText(R.string.manual);
        }
        // Coordinates arrive as strings and are parsed as floats. The placeholder is used only
        // when both are exactly zero; a zero latitude with a non-zero longitude is still geocoded.
        if (Float.parseFloat(fenceBean.getDc_latitude()) == 0f && Float.parseFloat(fenceBean.getDc_longitude()) == 0f) {
            latestPositionText.setText("暂无位置");
        } else {
            // Geocoding is asynchronous, so each callback checks alive before it writes to the
            // view.
            new ReverseGeocoder() {
                @Override
                protected void onReverseGeocodeFailed(ReverseGeoCodeResult result) {
                    if (alive) {
                        latestPositionText.setText("暂无位置");
                    }
                }

                @Override
                protected void onReverseGeocodeSuccess(ReverseGeoCodeResult result) {
                    if (alive) {
                        latestPositionText.setText("中心点位置：" + result.getAddress());
                    }
                }
            }.reverseGeocode(fenceBean.getDc_latitude(), fenceBean.getDc_longitude());
        }
    }


    private void refreshSwitch() {
        // Selected means status "10"; any other value, including null, shows the switch off.
        switchItem.switchView.setSelected(TextUtils.equals(fenceBean.getDc_status(), "10"));
    }
}
