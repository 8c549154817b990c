/*
 * Fills the personal-center header from the cached login data and decides where a tap on it leads.
 * Both refresh and the click handler call AppDataCache.getLoginData() and treat an empty powerkey
 * as logged out. When logged out, refresh shows a default avatar and a prompt to log in; otherwise
 * it loads the avatar, the name and the count of supported devices. The owner has to call refresh
 * itself, and the fragment does this in onResume.
 */
package com.minerix.iot_hardware.main.person_center;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.minerix.common.cache.AppDataCache;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.application.MyApplication;
import com.minerix.iot_hardware.base.device.DeviceInfoUtils;
import com.minerix.iot_hardware.base.ui.ImageLoader2;
import com.minerix.iot_hardware.bean.DeviceInfo;
import com.minerix.iot_hardware.bean.LoginResponseInfo;
import com.minerix.iot_hardware.login.LoginActivity;
import com.minerix.iot_hardware.main.MainActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PersonCenterHeader {
    private View topView;
    private CircleImageView faceView;
    private TextView usernameView;
    private TextView deviceCountView;

    /**
     * The constructor installs the click handler immediately, so topView must be non-null when the
     * header is built.
     */
    public PersonCenterHeader(View topView,
                              CircleImageView faceView, TextView usernameView, TextView deviceCountView) {
        this.topView = topView;
        this.faceView = faceView;
        this.usernameView = usernameView;
        this.deviceCountView = deviceCountView;

        setupClickListener();
    }

    private void setupClickListener() {
        topView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginResponseInfo loginData = AppDataCache.getLoginData();

                // TextUtils.isEmpty treats both null and "" as logged out, but loginData itself is
                // dereferenced, so getLoginData must return an object even when nobody is logged
                // in.
                if (TextUtils.isEmpty(loginData.getPowerkey())) {
                    MyApplication.finishAllActivities();
                    // After the open activities are finished, topView's context is still used to
                    // start LoginActivity.
                    topView.getContext().startActivity(new Intent(topView.getContext(), LoginActivity.class));
                } else {
                    ((MainActivity) topView.getContext()).openPersonInfo();
                }
            }
        });
    }


    public void refresh() {
        LoginResponseInfo loginData = AppDataCache.getLoginData();

        // This uses the same login test as the click handler, so what is displayed and where a tap
        // leads stay consistent.
        if (TextUtils.isEmpty(loginData.getPowerkey())) {
            faceView.setImageResource(R.drawable.navigation_left_icon_celan_head);
            usernameView.setText("点击登录");
            deviceCountView.setText("登录查看绑定设备");
        } else {
            String faceUrl = loginData.getAuid_face();
            // If the avatar URL cannot be loaded, drawer_icon_celan_head is passed in both
            // drawable slots.
            ImageLoader2.loadImage(faceView.getContext(), faceUrl, faceView, 70.0F, 70.0F,
                    R.drawable.drawer_icon_celan_head, R.drawable.drawer_icon_celan_head);

            String userName = loginData.getAuid_name();
            // A name that is null or "" falls back to the login id; for example, an empty
            // auid_name with login_id "abc" displays "abc".
            if (TextUtils.isEmpty(userName)) {
                userName = loginData.getLogin_id();
            }
            usernameView.setText(userName);

            List<DeviceInfo> deviceList = DeviceInfoUtils.getAllSupportedDevices();
            // A null device list is counted as 0 rather than throwing.
            int connectionCount = deviceList == null ? 0 : deviceList.size();

            // The count is converted to a String before it is formatted into vehicle_count, so 3
            // devices fill that string's placeholder with "3".
            deviceCountView.setText(deviceCountView.getContext().getString(R.string.vehicle_count, connectionCount+""));
        }
    }


    void pause() {
    }
}
