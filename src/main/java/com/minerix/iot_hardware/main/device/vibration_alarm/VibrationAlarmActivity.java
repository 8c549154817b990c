/*
 * Shows a stored alarm log entry, looked up by the "msgId" intent extra, with its serial, DIY name
 * and alarm time, and offers two actions. Cancel first asks DeviceStateChecker to refresh the
 * device state. Only when that state counts as open does it send command "21013" with the
 * buildCancelAlarm payload over MQTT; otherwise it shows the message returned with the state.
 * Location opens PositionNewActivity for the same log entry. initLogic sets alarmLog and
 * deviceInfo, which both button handlers read, and onDestroy releases the MQTT sender.
 */
package com.minerix.iot_hardware.main.device.vibration_alarm;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.minerix.iot_hardware.base.mqtt.client.MqttCallback;
import com.minerix.iot_hardware.base.mqtt.MqttMessageBuilder;
import com.minerix.iot_hardware.base.mqtt.MqttResponse;
import com.minerix.iot_hardware.base.device.DeviceInfoUtils;
import com.minerix.iot_hardware.base.device.DeviceStateUtils;
import com.minerix.iot_hardware.bean.DeviceInfo;
import com.minerix.iot_hardware.bean.DeviceState;
import com.minerix.iot_hardware.bean.database.IOT_APP_MSG_LOG;
import com.minerix.iot_hardware.main.device.DeviceStateChecker;
import com.minerix.iot_hardware.main.device.position.PositionNewActivity;

import org.litepal.crud.DataSupport;

import minerix.com.commonmodule.ui.StatusBarUtils;
import minerix.com.commonmodule.util.TopBarUtil;

public class VibrationAlarmActivity extends BaseNewActivity {
    private DeviceInfo deviceInfo;

    private TextView modelText;
    private TextView snText;
    private TextView diyNameText;
    private TextView timeText;

    private IOT_APP_MSG_LOG alarmLog;

    /**
     * Used only to send the cancel command; any response it gets is ignored.
     */
    private MqttCallback commandSender = new MqttCallback() {
        @Override
        protected void onResponse(MqttResponse response) {

        }
    };

    private DeviceStateChecker stateListener = new DeviceStateChecker() {
        @Override
        protected void onStateChanged(DeviceState state) {
            if (DeviceStateUtils.isStatusOpen(state)) {
                commandSender.sendCommand(deviceInfo, "21013", MqttMessageBuilder.buildCancelAlarm(deviceInfo));
                // The toast appears right after the command is sent, without waiting for a reply
                // from the device.
                ToastUtils.showLong("设备在线，解除震动报警成功");
            } else {
                DeviceStateUtils.showReturnMsg(state);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vibrationalarm;
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setColor(this, ContextCompat.getColor(this, R.color.bgcolor_7), 0);
    }

    @Override
    protected void initView() {
        //顶部
        TopBarUtil.initTopBar(this, R.id.vibrationAlarmTopbar, "震动报警").setTopBarBg(this, R.color.bgcolor_7);
        modelText = findViewById(R.id.vibrationAlarm_tv_devmodel);
        snText = findViewById(R.id.vibrationAlarm_tv_devsn);
        diyNameText = findViewById(R.id.vibrationAlarm_tv_diyname);
        timeText = findViewById(R.id.vibrationAlarm_tv_time);
    }

    @Override
    protected void afterInit() {
        //取消报警
        findViewById(R.id.vibrationAlarm_btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stateListener.refreshState(deviceInfo);
            }
        });
        //查看定位
        findViewById(R.id.vibrationAlarm_btn_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLocation();
            }
        });
    }

    private void openLocation() {
        Intent intent = new Intent(this, PositionNewActivity.class);
        // Passes the id of the loaded log entry on as "msgId", the same key this screen reads in
        // initLogic.
        intent.putExtra("msgId", alarmLog.getId());
        startActivity(intent);
    }

    @Override
    protected void initLogic() {
        // The default is -1 when the extra is missing.
        int msgId = getIntent().getIntExtra("msgId", -1);

        alarmLog = DataSupport.find(IOT_APP_MSG_LOG.class, msgId);
        // If the log has no device name, the device is looked up by serial; otherwise a DeviceInfo
        // is built from the log's own fields, with pdid and serial turned into strings by
        // appending "".
        if (TextUtils.isEmpty(alarmLog.getDevname())) {
            deviceInfo = DeviceInfoUtils.findDeviceBySn(alarmLog.getDevsn());
        } else {
            deviceInfo = new DeviceInfo(alarmLog.getPdid() + "", alarmLog.getDevsn() + "",
                    alarmLog.getDevname(), alarmLog.getDiyname());
        }

        // The model text is only set when pdid is "115"; in all other cases the text from the
        // layout stays.
        if (TextUtils.equals(alarmLog.getPdid() + "", "115")) {
            modelText.setText("设备：GPS定位");
        }
        snText.setText("SN：" + alarmLog.getDevsn());
        diyNameText.setText("DIY NAME：" + alarmLog.getDiyname());
        timeText.setText("报警时间：" + alarmLog.getTime());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the MQTT sender after the base class has finished its own teardown.
        commandSender.release();
    }
}
