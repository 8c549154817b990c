/*
 * Static screen helpers cover map setup, a cancellable progress HUD, login requests and a sex
 * label. Each login helper calls ServerApi.login with its own login type code and returns the
 * LiveData. createLoginCallback builds an observer that turns a LoginRequest into navigation to
 * registration or the main screen.
 */
package com.minerix.common.helper;

import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.EncodeUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.minerix.common.CommonUtils;
import com.minerix.common.cache.AppDataCache;
import com.minerix.common.livedata.EventObserver;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.minerix.iot_hardware.base.json.LoginRequest;
import com.minerix.iot_hardware.base.api.ServerApi;
import com.minerix.iot_hardware.bean.LoginResponseInfo;
import com.minerix.iot_hardware.login.LoginActivity;
import com.minerix.iot_hardware.login.RegisterActivity;
import com.minerix.iot_hardware.main.MainActivity;

public class CommonUiHelper {
    /**
     * 初始化TextureMapView, 将缩放级别设为15, 不显示缩放控制小部件
     */
    public static void setupBaiduMap(TextureMapView mapView) {
        BaiduMap baiduMap = mapView.getMap();

        CommonUtils.setMapZoom(baiduMap, 15);
        mapView.showZoomControls(false);
        baiduMap.setBuildingsEnabled(false);
        baiduMap.setTrafficEnabled(true);

        // Any tap on the map closes the open info window; POI taps are ignored.
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                baiduMap.hideInfoWindow();
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {

            }
        });
    }

    public static KProgressHUD createLoadingHud(Context context) {
        KProgressHUD loadingHud = KProgressHUD.create(context);
        // Cancellable, so the user can dismiss it with back; it is only created here, and callers
        // must show it.
        loadingHud.setCancellable(true);
        return loadingHud;
    }

    /**
     * @param version 未使用, 固定传 "30"
     */
    public static LiveData<LoginRequest> loginWithAccount(String loginId, String secret, String loginType,
                                                          String version) {
        return ServerApi.login(loginId, secret, loginType, "30", true);
    }

    /**
     * @param version 未使用, 固定传 "30"
     */
    public static LiveData<LoginRequest> loginWithWechat(String wechatLoginId, String version) {
        // The id is URL-encoded and the secret left empty, with login type "20"; loginWithAccount
        // passes its id unencoded.
        return ServerApi.login(EncodeUtils.urlEncode(wechatLoginId), "", "20", "30", true);
    }

    public static LiveData<LoginRequest> loginWithQq(String qqLoginId, String bindSource) {
        // Uses login type "30", and unlike the other helpers it forwards the caller's bindSource
        // as the fourth argument.
        return ServerApi.login(EncodeUtils.urlEncode(qqLoginId), "", "30", bindSource, true);

    }

    /**
     * 使用本地登录信息发起请求
     */
    public static LiveData<LoginRequest> autoLogin() {
        LoginResponseInfo info = AppDataCache.getLoginData();
        // If nothing is stored, getLoginData supplies a default object, so the id and powerkey
        // come from a fresh LoginResponseInfo.
        return ServerApi.login(info.getLogin_id(), info.getPowerkey(), "50", "10", true);
    }

    /**
     * 创建登录回调
     */
    public static EventObserver<LoginRequest> createLoginCallback(BaseNewActivity activity) {
        return new EventObserver<LoginRequest>() {
            @Override
            public void onChanged(LoginRequest loginRequest) {
                // Built before any check because both the bind-phone branch and the failure branch
                // open it with the return value.
                Intent registerIntent = new Intent(activity, RegisterActivity.class);
                registerIntent.putExtra("EXTRA_RETURN_FIED", loginRequest.getReturnValue());
                if (loginRequest.isSuccess()) {
                    String loginMsg = loginRequest.getMessage();
                    // Branching matches the exact message text; a success with any other message
                    // does nothing.
                    if (TextUtils.equals(loginMsg, "请绑定手机号")) {
                        activity.startActivity(registerIntent);
                    } else if (TextUtils.equals(loginMsg, "登录成功")) {
                        // Only a LoginActivity host moves to the main screen and finishes; other
                        // hosts stay where they are.
                        if (activity instanceof LoginActivity) {
                            MainActivity.start(activity);
                            activity.finish();
                        }
                    }
                }

                // Checked separately from success, so a failed login with a non-empty return value
                // also opens registration.
                if (loginRequest.isFailed() && !TextUtils.isEmpty(loginRequest.getReturnValue())) {
                    activity.startActivity(registerIntent);
                }
            }
        };
    }

    public static String getSexText() {
        int sexInt = Integer.parseInt(AppDataCache.getLoginData().getAuid_sex());
        String[] sexStrings = new String[]{"未知", "男", "女"};

        // The parsed code indexes the labels, so "2" gives "女"; non-numeric text throws
        // NumberFormatException, and a code outside 0 to 2 throws ArrayIndexOutOfBoundsException.
        return sexStrings[sexInt];
    }

}
