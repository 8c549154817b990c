/*
 * Runs the remote engine shut-off flow for the current vehicle. A button press asks a device state
 * checker for the device's state. When that state is open, a 21001 request for the device's
 * settings is published. The reply arrives through the MQTT listener and is wrapped in a
 * ChokeController, which either opens a ten-second confirmation dialog or toasts that the device
 * has no shut-off unit. Confirming, or letting the countdown run out, publishes the 21012 shut-off
 * command, whose reply is only logged; the listener is subscribed while the fragment is shown and
 * unsubscribed when hidden or destroyed.
 */
package com.minerix.iot_hardware.main.device.remote_turn_off;

import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseFragment;
import com.minerix.iot_hardware.base.mqtt.client.MqttCallback;
import com.minerix.iot_hardware.base.mqtt.MqttMessageBuilder;
import com.minerix.iot_hardware.base.mqtt.MqttResponse;
import com.minerix.iot_hardware.base.device.DeviceStateUtils;
import com.minerix.iot_hardware.base.widget.dialog.CenterDialog;
import com.minerix.iot_hardware.bean.DeviceState;
import com.minerix.iot_hardware.bean.mqtt.MqttDaDeviceSettingsBean;
import com.minerix.iot_hardware.main.device.DeviceStateChecker;
import com.minerix.iot_hardware.main.device.MotorcycleActivity;
import minerix.com.commonmodule.util.Logger;

/**
 * 遥控熄火
 */
public class RemoteTurnOffFragment extends BaseFragment {
    
    //遥控熄火按钮
    private Button turnOffButton;
    
    /**
     * Held so that onDestroy can dismiss a dialog still on screen; replaced each time
     * showTipDialog runs.
     */
    private CenterDialog tipDialog;
    
    /**
     * Countdown of the open dialog, kept here so onDestroy can cancel it and a delayed shut-off
     * command is not sent after the fragment is gone.
     */
    private CountDownTimer tipTimer;
    
    /**
     * Bound to the looper of the thread that creates the fragment; ChokeController posts its
     * dialog and toast through it so they run on that thread, whatever thread delivers the MQTT
     * message.
     */
    Handler handler = new Handler();
    
    /**
     * Rebuilt from each matching 21001 reply; the dialog's buttons and timer read this field when
     * they fire, so they send through the latest controller.
     */
    private ChokeController chokeController;
    
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_remoteturnoff;
    }
    
    @Override
    protected void initView(View rootView) {
        turnOffButton = rootView.findViewById(R.id.remoteTurnOff_btn);
    }
    
    @Override
    protected void initListener() {
    
    }
    
    @Override
    protected void initData() {
        // Each press starts a fresh state check instead of sending anything directly; the shut-off
        // only goes out after the settings reply and the user's confirmation.
        turnOffButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stateListener.refreshState(MotorcycleActivity.VehicleStore.getDevice());
            }
        });
    }
    
    
    private DeviceStateChecker stateListener = new DeviceStateChecker() {
        @Override
        protected void onStateChanged(DeviceState deviceState) {
            // Only an open state leads to the settings request; any other state shows the device's
            // return message and the flow stops here.
            if (DeviceStateUtils.isStatusOpen(deviceState)) {
//                配置可用，开始获取设备设置参数
                MqttCallback.publish(MotorcycleActivity.VehicleStore.getDevice(),
                        "21001",
                        MqttMessageBuilder.buildControl(MotorcycleActivity.VehicleStore.getDevice(), (Object) ""));
            } else {
                DeviceStateUtils.showReturnMsg(deviceState);
            }
        }
    };
    
    private MqttCallback mqttListener = new MqttCallback() {
        @Override
        protected void onMessageReceived(MqttResponse response) {
            // Both branches also require the sender to equal the current device's name, so replies
            // from other devices on the same subscription are ignored.
            if (TextUtils.equals(response.getDtAt(0), "21001")
                    && TextUtils.equals(response.getMsg().getSender(), MotorcycleActivity.VehicleStore.getDevice().getDevname())) {
                //                设置参数数据响应，解析熄火装置状态
                Logger.debug("mqtt读取设备设置参数------------------>");
                // The first data entry of the reply is parsed as the settings bean, and a new
                // controller replaces the previous one before prompting.
                MqttDaDeviceSettingsBean bean = response.getDataAt(0, MqttDaDeviceSettingsBean.class);
                chokeController = new ChokeController(bean);
                chokeController.checkChokeAndPrompt();
            }
            if (TextUtils.equals(response.getDtAt(0), "21012")
                    && TextUtils.equals(response.getMsg().getSender(), MotorcycleActivity.VehicleStore.getDevice().getDevname())) {
//                发送遥控熄火后的mqtt回复
                Logger.debug("熄火返回");
            }
        }
    };
    
    private class ChokeController {
        
        MqttDaDeviceSettingsBean bean;
        
        public ChokeController(MqttDaDeviceSettingsBean bean) {
            this.bean = bean;
        }
        
        public boolean isChokeInstalled() {
            // Only the exact string "on" counts as installed; "off", any other value or null leads
            // to the no-device toast.
            return TextUtils.equals(bean.getChoke(), "on");
        }
        
        public void checkChokeAndPrompt() {
            if (isChokeInstalled()) {
                Logger.debug("设备有熄火装置");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showTipDialog();
                    }
                });
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showLong("设备没有熄火装置");
                    }
                });
            }
        }
        
        public void sendTurnOffCommand() {
            MqttCallback.publish(MotorcycleActivity.VehicleStore.getDevice(),
                    "21012",
                    MqttMessageBuilder.buildShutdown(MotorcycleActivity.VehicleStore.getDevice()));
        }
        
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Subscribes on resume only when the fragment is visible; a hidden fragment subscribes
        // later through onHiddenChanged.
        if (isVisible()) {
            mqttListener.subscribe();
        }
    }
    
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            mqttListener.unsubscribe();
        } else {
            mqttListener.subscribe();
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tear-down stops listening, then stops any pending countdown and closes the dialog, so no
        // shut-off is sent after destruction.
        mqttListener.unsubscribe();
        if (tipTimer != null) {
            tipTimer.cancel();
        }
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
    }
    
    /**
     * 熄火提示对话框
     */
    private void showTipDialog() {
        tipDialog = new CenterDialog(getContext()) {
            @Override
            protected int getWidth() {
                int windowWidth = ScreenUtils.getScreenWidth();
                // Dialog width is 83% of the screen width; e.g. 1080 px gives 896.4, which the int
                // cast truncates to 896.
                return (int) (windowWidth * 0.83f);
            }
            
            @Override
            public View createView() {
                View view = View.inflate(getContext(), R.layout.turn_off_tip_dialog, null);
                final TextView countdownView = view.findViewById(R.id.turn_off_tip_tv_countdown);
                // Ten-second countdown ticking once a second; integer division shows whole seconds
                // left, e.g. 9400 ms remaining shows "9s". If neither button is pressed, onFinish
                // sends the shut-off command.
                final CountDownTimer timer = new CountDownTimer(10000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        countdownView.setText(millisUntilFinished / 1000 + "s");
                    }
                    
                    @Override
                    public void onFinish() {
                        RemoteTurnOffFragment.this.chokeController.sendTurnOffCommand();
                        dismiss();
                    }
                };
                Button ok = view.findViewById(R.id.turn_off_tip_btn_ok);
                Button cancel = view.findViewById(R.id.turn_off_tip_btn_cancel);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RemoteTurnOffFragment.this.chokeController.sendTurnOffCommand();
                        // Cancelling after sending keeps onFinish from sending the command a
                        // second time.
                        timer.cancel();
                        dismiss();
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancelling the timer is what aborts the shut-off; dismissing alone would
                        // leave onFinish to send it.
                        timer.cancel();
                        dismiss();
                    }
                });
                timer.start();
                RemoteTurnOffFragment.this.tipTimer = timer;
                return view;
            }
        };
        // Made non-cancelable so that only the two buttons or the end of the countdown close it.
        tipDialog.setCancelable(false);
        tipDialog.show();
    }
}
