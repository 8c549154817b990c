/*
 * Debug screen whose public methods take the clicked View and each try out one part of the app.
 * These parts include opening other screens, permission and location checks, Wi-Fi and GPS, JSON
 * round trips, MQTT message building, and logging results. The handlers share no state with each
 * other beyond the two text views, and the MQTT callback's failure handler writes to the first of
 * these. Several handlers have empty bodies. finish is overridden so that skipTransition runs
 * every time the screen closes.
 */
package com.minerix.iot_hardware.test;

import android.Manifest;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.minerix.iot_hardware.base.PermissionRequester;
import com.minerix.iot_hardware.base.json.TypeParser;
import com.minerix.iot_hardware.base.location.LocationCache;
import com.minerix.iot_hardware.base.mqtt.client.MqttCallback;
import com.minerix.iot_hardware.base.mqtt.MqttMessageBuilder;
import com.minerix.iot_hardware.base.mqtt.MqttResponse;
import com.minerix.iot_hardware.base.wifi.WifiConnector;
import com.minerix.iot_hardware.bean.DeviceInfo;
import com.minerix.iot_hardware.bean.FenceInfo;
import com.minerix.iot_hardware.main.device.location.BaseLocator;
import com.minerix.iot_hardware.main.device.pay.PayDetailActivity;
import com.minerix.iot_hardware.main.device.pay.PayFailedActivity;
import com.minerix.iot_hardware.main.message.ChatActivity;
import com.minerix.iot_hardware.main.person_center.system_settings.SystemSettingsActivity;
import com.minerix.iot_hardware.main.qrcode.QRCodeScanActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import minerix.com.commonmodule.util.JsonUtil;
import minerix.com.commonmodule.util.Logger;
import minerix.com.commonmodule.util.UrlEscaper;
import pub.devrel.easypermissions.EasyPermissions;

public class TestActivity extends BaseNewActivity {

    private static final String TAG = "TestActivity";
    private TextView firstTextView;
    private TextView secondTextView;
    /**
     * On failure the text update is posted through runOnUiThread, so it is applied on the UI
     * thread whichever thread reports the failure.
     */
    private MqttCallback mqttListener = new MqttCallback() {
        @Override
        public void onFailure(Throwable throwable) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    firstTextView.setText("mqtt连接断开");
                }
            });
        }

        @Override
        protected void onMessage(MqttResponse mqttResponse) {

        }
    };

    @Override
    protected void initView() {
        // The signing certificate's SHA1 is written to the debug log when the view is set up.
        String appSignatureSHA1 = com.blankj.utilcode.util.AppUtils.getAppSignatureSHA1();
        Logger.debugWithTag(TAG, "appSignatureSHA1---------------->" + appSignatureSHA1);
        firstTextView = (TextView) findViewById(R.id.tv1);
        secondTextView = (TextView) findViewById(R.id.tv);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    protected void initLogic() {

    }

    public void testCrashUpload(View view) {

    }

    public void testDatabase(View v) {
    }

    public void testGson(View v) {
        String json = "{\"des\":\"天气较好，赶快投身大自然参与户外运动，尽情感受运动的快乐吧。\",\"zs\":\"适宜\",\"tipt\":\"运动指数\",\"title\":\"运动\"}";

        String parseToString = JsonUtil.fromJson("fasdfdsfsdfsdfsf", String.class);

        TypeParser.forTypeToken(new TypeToken<Map<String, String>>() {
        }).parse("");
    }

    public void baiduLocation(View view) {
        // Location is started only if READ_PHONE_STATE is already held; otherwise the method does
        // nothing and does not request the permission.
        boolean granted = EasyPermissions.hasPermissions(TestActivity.this, new String[]{"android.permission.READ_PHONE_STATE"});
        if (granted) {
            BaseLocator baseLocator = new BaseLocator(TestActivity.this) {
                @Override
                protected void onLocationReceived(BDLocation bdLocation) {
                    // The toast shows the value held in LocationCache, not the bdLocation passed
                    // to this callback.
                    LocationCache locationCache = LocationCache.getInstance();
                    ToastUtils.showShort("定位成功" + locationCache.getLocation());
                }
            };
            baseLocator.startLocation(TestActivity.this);
        }
    }

    public void scan(View view) {
        // The scan screen is opened only from onGranted, after the camera check has
        // passed.
        PermissionRequester permissionsRequester = new PermissionRequester(this) {
            @Override
            protected void onGranted() {
                TestActivity.this.startActivity(new Intent(TestActivity.this, QRCodeScanActivity.class));
            }
        };
        permissionsRequester.checkPermissions(new String[]{Manifest.permission.CAMERA});
    }

    public void getTime(View view) {
        // The string must follow the yyyy-MM-dd HH:mm:ss form that string2Millis expects by
        // default, and the parsed millisecond value is logged.
        long timeMillis=TimeUtils.string2Millis("2017-07-13 10:55:25");
        Logger.debugWithTag(TAG,"时间戳------------------》"+timeMillis);
    }

    public void openNotification(View view) {
        startActivity(new Intent(this, TestNotificationActivity.class));
    }

    public void wifiConnect(View view) {
        // Wi-Fi is switched on first, then connect returns whether joining the named network
        // succeeded, and a toast reports the outcome.
        WifiConnector wifiConnector = new WifiConnector(TestActivity.this);
        wifiConnector.enableWifi();
        boolean connected = wifiConnector.connect("BAB-AP", "WIFI_PASSWORD_PLACEHOLDER");
        if (connected) {
            ToastUtils.showLong("连接BAB-AP成功");
        } else {
            ToastUtils.showLong("连接BAB-AP失败");
        }
    }

    /**
     * 访问samba共享文件
     */
    public void accessSamba(View view) {
        startActivity(new Intent(this, TestGridImagesActivity.class));
    }

    public void nullPointer(View view) {
    }

    public void queryOpenOrCloseRemind(View view) {
    }

    public void openOrCloseRemind(View view) {
    }

    public void setFenceOpenOrClose(View view) {
    }


    public void setFence(View view) {
        FenceInfo fenceInfo = new FenceInfo();
        fenceInfo.setDd_districtfence("深圳");
        fenceInfo.setDd_name("深圳");
    }

    public void deleteFence(View view) {
    }

    public void queryWeather(View view) {
    }

    public void chat(View view) {
        startActivity(new Intent(TestActivity.this, ChatActivity.class));
    }

    public void testMqtt(View view) {
    }

    public void testShare(View view) {
    }

    public void settings(View view) {
        startActivity(new Intent(TestActivity.this, SystemSettingsActivity.class));
    }

    public void testJson(View view) {
        DeviceInfo deviceInfo = new DeviceInfo();
        List<TestItem> items = new ArrayList<>();
        items.add(new TestItem("11", "22", "33"));
        items.add(new TestItem("44", "55", "66"));

        // The cast to Object makes overload resolution treat the third argument as Object rather
        // than String.
        Logger.debug("msg================================================>"
                + MqttMessageBuilder.build(deviceInfo, "dt数据", (Object) "我是da字符串"));

    }

    public void testTypeToken(View view) {
        Map<String, List<DeviceInfo>> itemsMap = new HashMap<>();
        List<DeviceInfo> deviceInfos = new ArrayList<>();
        deviceInfos.add(new DeviceInfo("aa", "bb", "cc", "dd"));
        deviceInfos.add(new DeviceInfo("aa", "bb", "cc", "dd"));
        deviceInfos.add(new DeviceInfo("aa", "bb", "cc", "dd"));
        deviceInfos.add(new DeviceInfo("aa", "bb", "cc", "dd"));
        itemsMap.put("control_devname", deviceInfos);

        // The map is serialized to JSON and then parsed back below, giving a round trip of the
        // nested generic type.
        String jsonString = JsonUtil.toJson(itemsMap);

        // The anonymous TypeToken subclass keeps the full Map<String, List<DeviceInfo>> type,
        // which erasure would otherwise lose, so the list elements are parsed as DeviceInfo.
        Map<String, List<DeviceInfo>> maps = (Map<String, List<DeviceInfo>>) TypeParser.forTypeToken(new TypeToken<Map<String, List<DeviceInfo>>>() {
        }).parse(jsonString);
        Logger.debug("fdsfsffssfad");
    }

    public void testArraySearch(View view) {
        int[] sortedArray = new int[]{15, 40, 93};

        // binarySearch returns the index when the key is found, or -(insertion point) - 1 when it
        // is not. Here 15, 40 and 93 give 0, 1 and 2, while 16, 41 and 96 give -2, -3 and -4.
        int result = Arrays.binarySearch(sortedArray, 15);
        int result1 = Arrays.binarySearch(sortedArray, 16);
        int result2 = Arrays.binarySearch(sortedArray, 40);
        int result3 = Arrays.binarySearch(sortedArray, 41);
        int result4 = Arrays.binarySearch(sortedArray, 93);
        int result5 = Arrays.binarySearch(sortedArray, 96);
        Logger.debug("fsdfdf");


    }



    public void testGoToSet(View view) {
        goToSystemSettings();
    }

    private void goToSystemSettings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.BASE) {
            // Opens the general system Settings screen.
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            startActivity(intent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            startActivity(intent);
        }
    }

    public void testPathPlanning(View view) {
        startActivity(new Intent(TestActivity.this, PathPlanningActivity.class));
    }

    public void payFailed(View view) {
        PayFailedActivity.start(this, "10");
    }

    public void paySuccess(View view) {
        startActivity(new Intent(this, PayDetailActivity.class));
    }

    public void testOpenGps(View view) {
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Only the GPS provider is checked. When it is off, a toast is shown and the location
        // source settings screen opens, and the state is not checked again on return.
        boolean gpsEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if(gpsEnable){
            String msg = "GPS已开启";
            ToastUtils.showShort(msg);
        } else{
            String msg = "系统检测到未开启GPS定位服务";
            ToastUtils.showShort(msg);
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent);
        }
    }

    public void testDate(View view) {
        byte[] dateBytes = new byte[]{(byte) 0x9c, (byte)0x98, (byte)0x76, (byte)0x79};
        // Each byte becomes two hex digits, so the four bytes give an eight-character string.
        String dateString = com.blankj.utilcode.util.ConvertUtils.bytes2HexString(dateBytes);
        Logger.debug("dateBytes-------------->"+dateString);
    }

    @Override
    public void finish() {
        super.finish();
        skipTransition();
    }

    public void arcProgressBar(View view) {
        startActivity(new Intent(this, ArcProgressBarActivity.class));
    }

    public void testQRCodeGeneration(View view) {
        startActivity(new Intent(this, QRCodeGenerateActivity.class));
    }

    public void testRequestRuntimePermissions(View view) {
        startActivity(new Intent(this, RuntimePermissionsActivity.class));

        int[] controlTag = {0x7a, 0, 0, 0};
    }

    public void testPost(View view) {
        String str = "fdsfsd+fdsfsdf";
        UrlEscaper.escape(str);
        com.blankj.utilcode.util.EncodeUtils.urlEncode(str);

        Logger.debug("");
    }

    /**
     * Holder for three strings, built only by testJson.
     */
    private class TestItem {
        String first;
        String second;
        String third;

        public TestItem(String s, String s1, String s2) {
            first = s;
            second = s1;
            third = s2;
        }
    }
}
