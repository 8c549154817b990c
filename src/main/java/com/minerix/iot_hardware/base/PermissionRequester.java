/*
 * Wraps EasyPermissions. checkPermissions either calls onGranted at once or starts a runtime
 * request, and the host activity must forward onRequestPermissionsResult here. The result
 * callbacks call onGranted only once every requested permission is held, and offer the app
 * settings screen when a permission is permanently denied. Subclasses implement onGranted.
 */
package com.minerix.iot_hardware.base;

import android.app.Activity;
import android.content.Context;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public abstract class PermissionRequester implements EasyPermissions.PermissionCallbacks {

    private Activity activity;
    /**
     * Set by checkPermissions so that a partial grant does not reach onGranted; while it is null,
     * any grant callback calls onGranted.
     */
    private String[] requestedPermissions;

    public PermissionRequester(Activity activity) {
        this.activity = activity;
    }


    public void checkPermissions(String[] permissions) {
        requestedPermissions = permissions;
        //已有权限直接回调，否则动态申请权限
        if (EasyPermissions.hasPermissions(activity, permissions)) {
            onGranted();
        } else {
            //第一个参数是上下文，第二个参数权限提示语，第三个参数请求码，第四个参数权限
            EasyPermissions.requestPermissions(activity, "需要请求运行时权限", 101, permissions);
        }
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        return EasyPermissions.hasPermissions(context, permissions);
    }

    //在固定的Activity 中-》回调onRequestPermissionsResult
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //把授权结果分发给对应的回调方法
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestedPermissions == null || EasyPermissions.hasPermissions(activity, requestedPermissions)) {
            onGranted();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // 权限被永久拒绝时提示去设置页面打开
        if (EasyPermissions.somePermissionPermanentlyDenied(activity, perms)) {
            new AppSettingsDialog.Builder(activity,
                    "当前App需要申请camera权限,需要打开设置页面么?")
                    .setTitle("权限申请")
                    .setPositiveButton("确认")
                    .setNegativeButton("取消", null)
                    .setRequestCode(101)
                    .build()
                    .show();
        }
    }

    //权限已获取后的处理
    protected abstract void onGranted();

}
