package com.minerix.iot_hardware.test;

import android.Manifest;
import android.content.DialogInterface;

import com.minerix.iot_hardware.base.BaseNewActivity;

import java.util.List;

import a.a.a.b;
import a.a.a.c;

/**
 * 运行时权限测试
 */

public class RuntimePermissionsActivity extends BaseNewActivity implements c.a_2 {

    @Override
    protected int getLayoutId() {
        // Returns 0, so this screen names no layout resource of its own.
        return 0;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initLogic() {
        requestCameraPermission();
    }

    private void requestCameraPermission() {
        String[] perms = {Manifest.permission.CAMERA};
        // The request is made only when the camera permission is not already held. Request code 1
        // is the value that b() checks later.
        if (!c.a(this, perms)) {
            c.a(this, "需要请求运行时权限", 1, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The framework result is handed on together with this activity, which acts as the c.a_2
        // listener.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        handlePermissionResult(requestCode, permissions, grantResults);
    }

    private void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        c.a(requestCode, permissions, grantResults, this);
    }

    @Override
    public void a(int requestCode, List<String> list) {

    }

    @Override
    public void b(int requestCode, List<String> list) {
        // Only request code 1, the camera request above, leads to the dialog offering to open
        // settings.
        if (requestCode == 1) {
            new b.a_2(RuntimePermissionsActivity.this, "当前App需要申请相机权限,需要打开设置页面么?")
                    .a("权限申请")
                    .b("确认")
                    .a("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .a()
                    .a();
        }

    }
}
