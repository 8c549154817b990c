/*
 * Checks for the camera permission as soon as initLogic runs and requests it through
 * EasyPermissions if it is missing. The framework's permission result is passed back to
 * EasyPermissions, which then calls onPermissionsGranted or onPermissionsDenied on this activity.
 * A denial for request code 1 opens a dialog that offers to go to the app's system settings page,
 * while the grant callback does nothing.
 */
package com.minerix.iot_hardware.test;

import android.Manifest;
import android.content.DialogInterface;

import com.minerix.iot_hardware.base.BaseNewActivity;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;


/**
 * 运行时权限测试
 */

public class RuntimePermissionsActivity extends BaseNewActivity implements EasyPermissions.PermissionCallbacks {

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initLogic() {
        // The permission check runs at startup, so it needs no user action.
        requestCameraPermission();
    }

    private void requestCameraPermission() {
        String[] perms = {Manifest.permission.CAMERA};
        // The request is made only when the camera permission is not already held. Request code 1
        // is the value that onPermissionsDenied checks later.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "需要请求运行时权限", 1, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The framework result is handed on together with this activity, which acts as the
        // PermissionCallbacks listener.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        handlePermissionResult(requestCode, permissions, grantResults);
    }

    private void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // EasyPermissions sorts the result into granted and denied lists and calls the matching
        // callback on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // Only the code used in requestCameraPermission leads to the settings dialog; denials
        // under any other code are ignored.
        if (requestCode == 1) {
            new AppSettingsDialog.Builder(RuntimePermissionsActivity.this, "当前App需要申请相机权限,需要打开设置页面么?")
                    .setTitle("权限申请")
                    .setPositiveButton("确认")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        // The cancel button's listener does nothing, so the user simply stays on
                        // this screen.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .build()
                    .show();
        }

    }
}
