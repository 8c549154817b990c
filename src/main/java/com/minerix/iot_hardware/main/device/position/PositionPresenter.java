/*
 * Drives a device-position screen that shows a device's custom name, state, last address and last
 * report time in four text views and marks the position on a Baidu map. start() reads the device
 * through the abstract getDeviceInfo and asks the refresh helper to auto-refresh; the helper's
 * onRefresh requests the device state. The state callback then fetches the last GPS fix from the
 * server, and while the device counts as open it also publishes an MQTT locate request whose reply
 * arrives in mqttCallback. Both paths convert GPS to Baidu coordinates, reverse-geocode them and
 * post view updates through a Handler. The owner calls onCreate, start and onDestroy, and drives
 * the map's resume and pause through getMapView.
 */
package com.minerix.iot_hardware.main.device.position;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.json.ResponseHandler;
import com.minerix.iot_hardware.base.json.ResultCallback;
import com.minerix.iot_hardware.base.api.ServerApi;
import com.minerix.iot_hardware.base.mqtt.client.MqttCallback;
import com.minerix.iot_hardware.base.mqtt.MqttMessageBuilder;
import com.minerix.iot_hardware.base.mqtt.MqttResponse;
import com.minerix.iot_hardware.base.ui.ActivityChecker;
import com.minerix.iot_hardware.base.device.DeviceStateUtils;
import com.minerix.iot_hardware.base.ui.geocode.MapUtils;
import com.minerix.iot_hardware.base.ui.geocode.ReverseGeocoder;
import com.minerix.iot_hardware.base.widget.refresh.RefreshHelper;
import com.minerix.iot_hardware.bean.DeviceGpsInfoBean;
import com.minerix.iot_hardware.bean.DeviceInfo;
import com.minerix.iot_hardware.bean.DeviceState;
import com.minerix.iot_hardware.bean.PosionFragmentInfoBean;
import com.minerix.iot_hardware.bean.mqtt.GpsDataBean;
import com.minerix.iot_hardware.bean.mqtt.MqttDaGps;
import com.minerix.iot_hardware.main.device.DeviceStateChecker;
import com.minerix.iot_hardware.main.device.location.BaseLocator;
import com.minerix.iot_hardware.main.device.location.DeviceMapController;

public abstract class PositionPresenter {
    /**
     * Filled in initViews in the same order as the texts array in updateViews: custom name, state,
     * last address, last time.
     */
    private TextView[] infoTextViews;
    protected abstract DeviceInfo getDeviceInfo();

    private BaseLocator locationClient;
    private RefreshHelper refreshHelper;
    private DeviceMapController mapView;
    /**
     * Created in start() and then written by the state, server and MQTT callbacks; updateViews
     * reads from it.
     */
    private PosionFragmentInfoBean positionInfo;
    private DeviceInfo deviceInfo;
    private Context context;
    /**
     * Bound to the Looper of the thread that constructs the presenter, which is the activity's UI
     * thread when it is built in initView; view updates are posted through it.
     */
    private Handler handler = new Handler();
    private DeviceStateChecker deviceStateCallback = new DeviceStateChecker() {
        @Override
        protected void onStateChanged(DeviceState newState) {
            // Each state result ends the refresh, shows the state text wrapped in parentheses, and
            // then starts the GPS fetch, so a GPS request follows every state result.
            refreshHelper.finishRefresh();
            positionInfo.setDevSate("(" + DeviceStateUtils.getReturnMsg(newState) + ")");
            updateViews();
            gpsPoller.poll();
        }
    };

    private GpsPoller gpsPoller = new GpsPoller();

    private class GpsPoller {
        private void poll() {
            requestGps();
        }

        private void requestGps() {
            ServerApi.getDeviceGpsInfo(deviceInfo.getDevsn(), new ResultCallback<DeviceGpsInfoBean>() {
                @Override
                public void onSuccess(ResponseHandler<DeviceGpsInfoBean> response) {
                    refreshHelper.finishRefresh();

                    final DeviceGpsInfoBean bean = response.getData();
                    //将poi纠偏为百度坐标
                    LatLng latLngBaidu = MapUtils.convertGpsToBaidu(bean.getLatitude(), bean.getLongitude());
                    // The bean's coordinates are overwritten with the converted values, so the
                    // geocoder and the later map marker both use Baidu coordinates.
                    bean.setLatitude(latLngBaidu.latitude + "");//纬度
                    bean.setLongitude(latLngBaidu.longitude + "");//经度
                    new ReverseGeocoder() {
                        @Override
                        protected void onReverseGeocodeSuccess(ReverseGeoCodeResult result) {
                            // The geocode result arrives asynchronously, and nothing is updated
                            // once the screen is gone. A failed geocode leaves the previous
                            // address and time in place.
                            if (ActivityChecker.isActivityAlive(context)) {
                                final String address = result.getAddress();
                                positionInfo.setLastAddress(address);
                                positionInfo.setLastTime(bean.getAddtime());
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mapView.showLocationText(bean.getLatitude(), bean.getLongitude());
                                        updateViews();
                                    }
                                });
                            }
                        }

                        @Override
                        protected void onReverseGeocodeFailed(ReverseGeoCodeResult result) {

                        }
                    }.reverseGeocode(bean.getLatitude(), bean.getLongitude());

                    // Runs right after the geocode is started, without waiting for it. The locate
                    // request goes out only while the last known state counts as open, and its
                    // reply is handled by mqttCallback.
                    if (DeviceStateUtils.isStatusOpen(deviceStateCallback.getState())) {
                        sendLocateCommand();
                    }
                }

                @Override
                public void onFailure(ResponseHandler response) {
                    final String msg = response.getMessage();
                    // On failure the server message fills both the address and the time fields and
                    // is also shown as a long toast.
                    positionInfo.setLastAddress(msg);
                    positionInfo.setLastTime(msg);
                    updateViews();
                    com.blankj.utilcode.util.ToastUtils.showLong(msg);

                    if (DeviceStateUtils.isStatusOpen(deviceStateCallback.getState())) {
                        sendLocateCommand();
                    }
                }
            });
        }

        // asks the device over MQTT to report its current GPS position
        private void sendLocateCommand() {
            MqttCallback.publish(deviceInfo, "11023", MqttMessageBuilder.buildLocateRequest(deviceInfo));
        }
    }

    private MqttCallback mqttCallback = new MqttCallback() {

        @Override
        protected void onMessage(MqttResponse response) {
            // Handles only replies that carry the same command code that was published and whose
            // sender matches this device's name; messages from other devices are ignored.
            if (TextUtils.equals(response.getDtAt(0), "11023")
                    && TextUtils.equals(response.getMsg().getSender(), deviceInfo.getDevname())) {
                refreshHelper.finishRefresh();
                MqttDaGps data = response.getDataAt(0, MqttDaGps.class);
                final GpsDataBean gpsDataBean = data.getGpsdata();
                // A fix whose latitude and longitude are both the string "0" is dropped after the
                // refresh has finished, leaving the previous position shown.
                if(gpsDataBean.getA().equals("0")&gpsDataBean.getO().equals("0")){
                    return;
                }
                //poi纠偏为百度坐标
                LatLng latLngBaidu = MapUtils.convertGpsToBaidu(gpsDataBean.getA(), gpsDataBean.getO());
                // As on the server path, the converted values replace the raw ones in the bean
                // before geocoding and map display.
                gpsDataBean.setA(latLngBaidu.latitude+"");
                gpsDataBean.setO(latLngBaidu.longitude+"");
                new ReverseGeocoder() {
                    @Override
                    protected void onReverseGeocodeSuccess(ReverseGeoCodeResult result) {
                        if (ActivityChecker.isActivityAlive(context)) {
                            final String address = result.getAddress();
                            positionInfo.setLastAddress(address);
                            positionInfo.setLastTime(gpsDataBean.getT());
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    updateViews();
                                    mapView.showLocationText(gpsDataBean.getA(), gpsDataBean.getO());
                                }
                            });
                        }
                    }

                    @Override
                    protected void onReverseGeocodeFailed(ReverseGeoCodeResult result) {

                    }
                }.reverseGeocode(gpsDataBean.getA(), gpsDataBean.getO());
            }
        }
    };


    private void initViews(View root) {
        int[] resId = {R.id.position_tv_diyname,
                R.id.position_tv_devstate, R.id.position_tv_lastposition, R.id.position_tv_lasttime};
        infoTextViews = new TextView[resId.length];
        for (int i = 0; i < resId.length; i++) {
            infoTextViews[i] = root.findViewById(resId[i]);
        }

        // Refreshing leads to a device state request, which in turn chains into the GPS fetch.
        refreshHelper = new RefreshHelper((RefreshLayout) root.findViewById(R.id.refreshLayout)) {
            @Override
            protected void onRefresh() {
                requestDeviceState();
            }

            @Override
            protected boolean isRefreshEnabled() {
                return false;
            }
        };

        locationClient = new BaseLocator(context) {
            @Override
            protected void onLocationReceived(BDLocation location) {
            }
        };
        mapView = new DeviceMapController((TextureMapView) root.findViewById(R.id.baiduLiveLocation_mapView)) {
            @Override
            public void onTouchStateChanged(boolean touching) {
                refreshHelper.setTouching(touching);
            }
        };
    }

    /**
     * Views are bound immediately, but deviceInfo and positionInfo stay null until start().
     */
    public PositionPresenter(Context context, View root) {
        this.context = context;
        initViews(root);
    }

    public void onCreate(Context context, Bundle savedInstanceState) {
        mapView.onCreate(context, savedInstanceState);
    }

    /**
     * Called once when the screen is destroyed; the activity calls it before super.onDestroy.
     */
    public void onDestroy() {
        mapView.release();
        locationClient.stopLocation();
        mqttCallback.release();
    }

    public void start() {
        // The subclass's getDeviceInfo supplies the device that every later server and MQTT call
        // uses.
        deviceInfo = getDeviceInfo();
        positionInfo = new PosionFragmentInfoBean();
        positionInfo.setDiyName(deviceInfo.getDiyname());
        positionInfo.setDevSate("");
        positionInfo.setLastAddress("");
        positionInfo.setLastTime("");
        refreshHelper.autoRefresh();
    }

    private void updateViews() {
        // The texts are captured now, on the caller's thread, and applied later on the handler's
        // thread.
        final String[] texts = {
                positionInfo.getDiyName()
                , positionInfo.getDevSate()
                , "最后位置：" + positionInfo.getLastAddress()
                , "最后时间：" + positionInfo.getLastTime()
        };
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < texts.length; i++) {
                    // Empty entries are skipped, so the view keeps its previous text. With state
                    // "" the state view is left untouched, and a null custom name is skipped too.
                    // The address and time lines always carry their label prefix, so they are set
                    // even when the value is empty.
                    if (!TextUtils.isEmpty(texts[i])) {
                        String text = texts[i];
                        infoTextViews[i].setText(text);
                    }
                }
            }
        });
    }

    private void requestDeviceState() {
        deviceStateCallback.refreshState(deviceInfo);
    }

    /**
     * Exposed so the activity can forward onResume and onPause to the map helper.
     */
    public DeviceMapController getMapView() {
        return mapView;
    }
}
