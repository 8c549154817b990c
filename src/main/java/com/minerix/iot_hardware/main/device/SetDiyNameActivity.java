/*
 * Opens a naming dialog as soon as the screen is built, after a device scan. On confirm it renames
 * the last device in the "deviceInfos" intent extra through renameControlCar. Success shows a
 * toast and closes the screen. Failure goes first to handleError, and the server's message is
 * shown only when handleError did not handle it. Cancelling the dialog also closes the screen.
 */
package com.minerix.iot_hardware.main.device;

import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.minerix.iot_hardware.base.json.ResponseHandler;
import com.minerix.iot_hardware.base.json.ResultCallback;
import com.minerix.iot_hardware.base.api.ServerApi;
import com.minerix.iot_hardware.base.widget.dialog.EditDialog;
import com.minerix.iot_hardware.bean.DeviceInfo;
import com.minerix.iot_hardware.bean.vehicle.ControlCar;

import java.util.List;

import minerix.com.commonmodule.util.TopBarUtil;

/**
 * description: 输入自定义名称
 */
public class SetDiyNameActivity extends BaseNewActivity {

    @Override
    protected void initView() {
        TopBarUtil.initTopBar(this,R.id.setDiyName_topbar,"扫描结束，请自定义设备名称");
        // The dialog opens as soon as the view is set up, so the screen's only interaction is this
        // dialog.
        diyNameDialog.show(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setdiyname;
    }

    @Override
    protected void initLogic() {

    }

    @Override
    protected void afterInit() {

    }

    /**
     * A field initializer, so the dialog exists before initView shows it.
     */
    private EditDialog diyNameDialog = new DeviceNameDialog() {
        @Override
        public void onConfirm(String s) {
            // The bound vehicle's devices, the newly bound one last.
            final List<DeviceInfo> deviceInfos = (List<DeviceInfo>) getIntent().getSerializableExtra("deviceInfos");
            // The extra has to be a non-empty list. A missing extra or an empty list makes this
            // line throw instead of sending the request.
            ServerApi.renameControlCar(deviceInfos.get(deviceInfos.size() - 1).getDevsn(), s, new ResultCallback<ControlCar>() {
                @Override
                public void onSuccess(ResponseHandler<ControlCar> response) {
                    com.blankj.utilcode.util.ToastUtils.showLong("设置设备自定义名称成功");
                    SetDiyNameActivity.this.finish();
                }

                @Override
                public void onFailure(ResponseHandler response) {
                    // When handleError reports the error as handled, no toast is shown.
                    if (SetDiyNameActivity.this.handleError(response)) {
                        return;
                    }
                    com.blankj.utilcode.util.ToastUtils.showLong(response.getErrorMessage());
                }
            });
        }

        @Override
        public void onCancel() {
            SetDiyNameActivity.this.finish();
        }



    };

}
