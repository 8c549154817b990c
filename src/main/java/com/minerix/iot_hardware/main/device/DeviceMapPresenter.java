/*
 * Drives a Baidu map screen for one device, showing its latest tracked point, an online-state icon
 * and a biking route from the phone's position to the device. Subclasses supply the device and
 * react to location reports. refreshLocation shows the device point on its own until the first
 * phone-to-device route is drawn. After that, hasLocated switches refresh to locateWithPhone and
 * makes later device-only callbacks return early. latestResponse is shared between these paths and
 * focusDevice, and UI work from callbacks is posted to the handler and guarded by the activity
 * still being alive.
 */
package com.minerix.iot_hardware.main.device;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.trace.api.track.LatestPoint;
import com.baidu.trace.api.track.LatestPointResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.blankj.utilcode.util.ToastUtils;
import com.minerix.common.CommonUtils;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.minerix.iot_hardware.base.device.DeviceStateUtils;
import com.minerix.iot_hardware.base.ui.TrafficToggle;
import com.minerix.iot_hardware.base.ui.geocode.MapUtils;
import com.minerix.iot_hardware.base.version.AppVersion;
import com.minerix.iot_hardware.base.widget.utils.ConfirmDialog;
import com.minerix.iot_hardware.bean.DeviceInfo;
import com.minerix.iot_hardware.bean.DeviceState;
import com.minerix.iot_hardware.bean.MLocationBean;
import com.minerix.iot_hardware.main.device.home_page.RoutePlanPanel;
import com.minerix.iot_hardware.main.device.location.BaseLocator;
import com.minerix.iot_hardware.main.device.location.DeviceMapController;
import minerix.com.baidumaplib.map.GeoUtils;
import minerix.com.baidumaplib.map.MapHelper;
import minerix.com.baidumaplib.map.TraceHelper;

public abstract class DeviceMapPresenter {
    /**
     * The map controller; every map call in this class goes through it, and initComponents creates
     * it.
     */
    protected DeviceMapController init;
    /**
     * Trace client used to query the device's latest point; initComponents obtains it with the
     * application context and the app version code.
     */
    private TraceHelper trackClient;
    private DeviceStateChecker stateChecker;

    /**
     * Marker placed by showLocation; the marker click listener compares against it and focusDevice
     * removes it.
     */
    private Overlay deviceMarker;

    /**
     * Last latest-point response from either query path, read by focusDevice and getLastLatLng;
     * null until the first callback stores one.
     */
    private LatestPointResponse latestResponse;
    private RoutePlanPanel mapAnimator;
    private Context context;
    private ImageView mapTypeButton;
    private ImageView relocateButton;
    private ImageView refreshButton;
    private final RotateButtonAnimator rotationAnimator;
    /**
     * Created in the field initializer, so it posts to the looper of the thread that constructs
     * the presenter.
     */
    private Handler handler = new Handler();
    /**
     * Set to true once a phone-to-device route is drawn and never reset here. After that,
     * refreshLocation callbacks do nothing and refresh uses locateWithPhone.
     */
    private boolean hasLocated = false;

    public DeviceMapPresenter(Context context, TextureMapView mapView, ImageView mapTypeButton,
                              final ImageView stateIcon, final ImageView relocateButton,
                              ImageView focusButton, ImageView refreshButton) {
        this.context = context;
        this.mapTypeButton = mapTypeButton;
        this.relocateButton = relocateButton;
        this.refreshButton = refreshButton;
        mapTypeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MapUtils.toggleMapType(init.getBaiduMap());
                updateMapTypeIcon();
            }
        });
        // This button toggles the traffic layer and then updates its own icon to show the new
        // traffic state.
        relocateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        TrafficToggle.toggleTraffic(init);
                        TrafficToggle.setTrafficIcon(DeviceMapPresenter.this.relocateButton, init);
                    }
                });
            }
        });
        focusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                focusDevice();
            }
        });
        // startRotation returns false while a spin is still running, so taps within the one-second
        // animation do not start overlapping refreshes. rotationAnimator is assigned a few lines
        // below, and the listener reads it only when a click arrives.
        this.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rotationAnimator.startRotation()) {
                    refresh();
                }
            }
        });
        rotationAnimator = new RotateButtonAnimator(this.refreshButton);
        // Runs after the buttons are stored, because it sets the traffic icon on relocateButton.
        initComponents(mapView, stateIcon);
    }

    private void initComponents(TextureMapView mapView, final ImageView stateIcon) {
        // The map-ready hook is left empty; a location is shown only when refreshLocation or
        // focusDevice is called.
        init = new DeviceMapController(mapView) {
            @Override
            public void onMapReady() {

            }
        };
        TrafficToggle.setTrafficIcon(relocateButton, init);
        // An open status shows the ziselixian icon and any other status shows the lixian icon.
        // Nothing changes once the activity is no longer alive.
        stateChecker = new DeviceStateChecker() {
            @Override
            protected void onStateChanged(DeviceState state) {
                // 显示在UI
                if (isActivityValid()) {
                    if (DeviceStateUtils.isStatusOpen(state)) {
                        stateIcon.setImageResource(R.drawable.ziselixian);
                    } else {
                        stateIcon.setImageResource(R.drawable.lixian);
                    }
                }
            }
        };
        // The route panel draws on the same map view that the controller wraps.
        mapAnimator = new RoutePlanPanel() {
            @Override
            protected TextureMapView getMapView() {
                return init.getMapView();
            }
        };
        trackClient = TraceHelper.getInstance(context.getApplicationContext(), AppVersion.getVersionCode());
    }

    /**
     * Shows the device's own latest point. The response is cached whenever hasLocated is false,
     * but the marker is drawn only when animate is true. An invalid point shows the no-location
     * tip instead. Exceptions inside the callback are printed and swallowed.
     */
    public void refreshLocation(final boolean animate) {
        // 刷新设备状态
        fetchDeviceState();
        updateMapTypeIcon();
        // 获取设备定位信息
        trackClient.queryLatestPoint(getDeviceInfo().getDevsn(), new OnTrackListener() {
            @Override
            public void onLatestPointCallback(LatestPointResponse response) {
                super.onLatestPointCallback(response);
                // Once a phone route has been drawn, device-only results are dropped, leaving
                // latestResponse and the map as they are.
                if (hasLocated) {
                    return;
                }
                try {
                    latestResponse = response;
                    // 有位置
                    if (isLocationValid(response)) {
                        final LatLng lng = getLastLatLng();
                        final MLocationBean location = MLocationBean.get(response.getLatestPoint(), getDeviceInfo().getDevsn());
                        if (animate) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Checked again on the handler's thread, because focusDevice
                                    // or locateWithPhone may set hasLocated after the callback
                                    // posted this.
                                    if (hasLocated) {
                                        return;
                                    }
                                    if (isActivityValid()) {
                                        init.showLocation(lng.latitude, lng.longitude);
                                        deviceMarker = init.getMarker();
                                        // Clicking the device marker, and no other marker, passes
                                        // the same location to onLocationUpdated again.
                                        init.getBaiduMap().setOnMarkerClickListener(
                                                new BaiduMap.OnMarkerClickListener() {
                                                    @Override
                                                    public boolean onMarkerClick(Marker marker) {
                                                        if (deviceMarker instanceof Marker && deviceMarker.equals(marker)) {
                                                            onLocationUpdated(location);
                                                        }
                                                        return false;
                                                    }
                                                });
                                        // The location is also reported once right away, without
                                        // waiting for a click.
                                        onLocationUpdated(location);
                                    }
                                }
                            });
                        }
                    } else {
                        showNoLocationTip(context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Clears the map's overlays first so the old marker or route is not left behind. hasLocated
     * then picks the phone-based path or the device-only path.
     */
    public void refresh() {
        init.getBaiduMap().clear();
        if (hasLocated) {
            locateWithPhone();
        } else {
            refreshLocation(true);
        }
    }

    /**
     * Gets the phone's position first, then queries the device's latest point, and draws a biking
     * route between them with 1000 as the last argument. A missing device point shows a toast
     * instead. Unlike refreshLocation, it does not check hasLocated and always stores the
     * response.
     */
    private void locateWithPhone() {
        // 刷新设备状态
        fetchDeviceState();
        updateMapTypeIcon();
        // 使用流程动画效果连接位置
        BaseLocator locator = new BaseLocator(context) {
            @Override
            protected void onLocationReceived(final BDLocation location) {
                // 获取设备位置
                trackClient.queryLatestPoint(getDeviceInfo().getDevsn(), new OnTrackListener() {
                    @Override
                    public void onLatestPointCallback(LatestPointResponse response) {
                        super.onLatestPointCallback(response);
                        latestResponse = response;
                        if (isLocationValid(response)) { // 设备有坐标
                            final LatLng lng = getLastLatLng();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // 使用流程效果连接两个坐标点
                                    if (isActivityValid()) {
                                        mapAnimator.planBikingRoute(new LatLng(
                                                location.getLatitude(),
                                                location.getLongitude()), lng, 1000);
                                        hasLocated = true;
                                    }
                                }
                            });
                        } else {
                            // 没获取到坐标
                            showLocationError();
                        }
                    }
                });
            }
        };
        locator.startLocation(context);
    }

    /**
     * Works only from the cached response, so it shows the error toast until a query has returned
     * a valid point. It removes the device marker and hides the info window, locates the phone,
     * then draws the route with 0 as the last argument and sets hasLocated.
     */
    private void focusDevice() {
        if (latestResponse != null && isLocationValid(latestResponse)) { // 设备有坐标
            if (deviceMarker != null && !deviceMarker.isRemoved()) {
                deviceMarker.remove();
                deviceMarker = null;
                init.getBaiduMap().hideInfoWindow();
            }
            final LatLng lastLatLng = getLastLatLng();
            // 使用流程效果连接两个坐标点
            BaseLocator locator = new BaseLocator(context) {
                @Override
                protected void onLocationReceived(BDLocation location) {
                    if (isActivityValid()) {
                        mapAnimator.planBikingRoute(new LatLng(
                                location.getLatitude(),
                                location.getLongitude()), lastLatLng, 0);
                        hasLocated = true;
                    }
                }
            };
            locator.startLocation(context);
        } else {
            // 没获取到坐标
            showLocationError();
        }
    }

    /**
     * Device whose serial number every query uses. fetchDeviceState passes it to refreshState,
     * which skips a null device, but the location queries call getDevsn on it directly.
     */
    protected abstract DeviceInfo getDeviceInfo();

    private void fetchDeviceState() {
        stateChecker.refreshState(getDeviceInfo());
    }

    private void updateMapTypeIcon() {
        BaiduMap map = init.getBaiduMap();
        mapTypeButton.setImageResource(MapUtils.getMapTypeIcon(map));
    }

    /**
     * The context must be a BaseNewActivity; any other type makes this cast throw.
     */
    private boolean isActivityValid() {
        return ((BaseNewActivity) context).isAlive();
    }

    protected abstract void onLocationUpdated(MLocationBean location);

    private void showLocationError() {
        ToastUtils.showShort("获取定位器坐标失败");
    }

    /**
     * Requires latestResponse to hold a latest point; converts the trace SDK coordinate into a map
     * LatLng.
     */
    private LatLng getLastLatLng() {
        return MapHelper.toMapLatLng(latestResponse.getLatestPoint().getLocation());
    }

    /**
     * A point counts only when the response status is 0, a latest point is present, and GeoUtils
     * does not treat its coordinates as a zero point. DeviceStateChecker uses the same test to
     * decide whether a device is online.
     */
    public static boolean isLocationValid(LatestPointResponse response) {
        LatestPoint latestPoint = response.getLatestPoint();
        if (response.getStatus() == 0) {
            if (latestPoint != null) {
                com.baidu.trace.model.LatLng location = latestPoint.getLocation();
                return !GeoUtils.isZeroPoint(location.latitude, location.longitude);
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Read by showNoLocationTip; the no-location dialog appears only when this returns true.
     */
    protected abstract boolean isLocationAvailable();

    /**
     * Does nothing for a context that is not a BaseNewActivity. The dialog is posted to the
     * handler and shown only if the activity is still alive. Its texts say the device has no
     * location for now and ask the user to try again later.
     */
    public void showNoLocationTip(final Context context) {
        if (context instanceof BaseNewActivity) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (((BaseNewActivity) context).isAlive() && isLocationAvailable()) {
                        ConfirmDialog.show(context,
                                "该设备暂时没有位置信息",
                                "请稍后再试!",
                                null, null, true, null, null);
                    }
                }
            });
        }
    }

    public DeviceMapController getMapView() {
        return this.init;
    }

    /**
     * Forwards resume to the controller's map helper; pauseMap and release forward pause and
     * teardown the same way.
     */
    public void resumeMap() {
        init.getMapHelper().onResume();
    }

    public void pauseMap() {
        init.getMapHelper().onPause();
    }

    public void release() {
        init.release();
    }
}
