/*
 * A settings screen for a circular geofence whose centre is always the current map centre and
 * whose radius runs from 500 to 5000 metres in steps of 100. Moving the map, pressing the plus or
 * minus buttons or dragging the seek bar all end in refreshFence, which redraws the circle,
 * updates the radius label and seek bar, and asks for a reverse-geocoded address. The starting
 * centre comes from the saved fence coordinates, the phone's location or the vehicle's latest
 * trace point. Saving writes the centre, radius and the enter and exit flags back into the bean
 * and sends it to the server. restoreState uses mapHelper, so initView must have run before it.
 */
package com.minerix.iot_hardware.main.device.fence_info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Circle;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.trace.api.track.LatestPointResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.blankj.utilcode.util.ToastUtils;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.minerix.iot_hardware.base.api.ServerApi;
import com.minerix.iot_hardware.base.json.ResponseHandler;
import com.minerix.iot_hardware.base.json.ResultCallback;
import com.minerix.iot_hardware.base.ui.geocode.ReverseGeocoder;
import com.minerix.iot_hardware.base.version.AppVersion;
import com.minerix.iot_hardware.base.widget.utils.ViewRadiusHelper;
import com.minerix.iot_hardware.bean.CenterFenceBean;
import com.minerix.iot_hardware.main.device.DeviceMapPresenter;
import com.minerix.iot_hardware.main.device.MotorcycleActivity;
import com.minerix.iot_hardware.main.device.location.BaseLocator;
import com.minerix.iot_hardware.main.device.location.DeviceMapController;

import java.util.List;

import minerix.com.baidumaplib.map.GeoUtils;
import minerix.com.baidumaplib.map.MapHelper;
import minerix.com.baidumaplib.map.TraceHelper;
import minerix.com.commonmodule.util.TopBarUtil;
import minerix.com.commonmodule.ui.StatusBarUtils;

public class CenterFenceSettingsActivity extends BaseNewActivity implements View.OnClickListener {

    /**
     * Packs the fence as a Serializable under "centerFenceBean" and the mode under "isManual";
     * initLogic reads the same two keys back.
     */
    public static void start(Activity activity, CenterFenceBean fenceBean, boolean isManual) {
        Intent intent = new Intent(activity, CenterFenceSettingsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("centerFenceBean", fenceBean);
        intent.putExtras(bundle);
        intent.putExtra("isManual", isManual);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_center_fence_settings;
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setColor(this, ContextCompat.getColor(this, R.color.bgcolor_7), 0);
    }

    /**
     * Wraps the map view and is created in initView; each map call in this class goes through it.
     */
    private DeviceMapController mapHelper;
    private TextView addressText;
    private TextView radiusText;
    private SeekBar radiusSeekBar;
    private ImageView enterIcon;
    private ImageView exitIcon;
    /**
     * Null until the first refreshFence, which adds the overlay; later calls move and resize this
     * same circle.
     */
    private Circle fenceCircle;
    /**
     * Trace client used only by locateVehicle to fetch the device's latest point.
     */
    private TraceHelper trackClient;

    @Override
    protected void initView() {
        TopBarUtil.initTopBarWithColor(this, R.id.topBar, getString(R.string.center_fence_setting));
        // The onMapReady callback starts a BaseLocator whose onLocationReceived is empty, so the
        // fix it gets never reaches this activity's fields.
        mapHelper = new DeviceMapController((TextureMapView) findViewById(R.id.TextureMapV)) {
            @Override
            public void onMapReady() {
                CenterFenceSettingsActivity activity = CenterFenceSettingsActivity.this;
                new BaseLocator(activity) {
                    @Override
                    protected void onLocationReceived(BDLocation loc) {}
                }.startLocation(activity);
            }
        };
        radiusText = findViewById(R.id.textV0);
        addressText = findViewById(R.id.textV1);
        findViewById(R.id.imageVSubtract).setOnClickListener(this);
        findViewById(R.id.imageVAdd).setOnClickListener(this);
        radiusSeekBar = findViewById(R.id.seekBar);
        radiusSeekBar.setOnSeekBarChangeListener(seekBarListener);
        findViewById(R.id.imageVPhoneLocation).setOnClickListener(this);
        findViewById(R.id.imageVVehicleLocation).setOnClickListener(this);
        enterIcon = findViewById(R.id.imageVIn);
        exitIcon = findViewById(R.id.imageVOut);
        ViewRadiusHelper.setSize(enterIcon, 36.0F, 36.0F);
        ViewRadiusHelper.setSize(exitIcon, 36.0F, 36.0F);
        ViewRadiusHelper.setMargins(exitIcon, 53.0F, 0.0F, 0.0F, 0.0F);
        enterIcon.setOnClickListener(this);
        exitIcon.setOnClickListener(this);
        findViewById(R.id.btnSave).setOnClickListener(this);
    }

    /**
     * True when opened for a hand-placed fence; it chooses the start position and is saved as
     * dc_type "20" (otherwise "10").
     */
    private boolean manual;

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        mapHelper.onCreate(this, savedInstanceState);
        // The listener is attached only after mapHelper.onCreate, so the map exists when
        // refreshFence first reads its status.
        mapHelper.getBaiduMap().setOnMapStatusChangeListener(mapStatusListener);
    }

    private CenterFenceBean fenceBean;

    @Override
    protected void initLogic() {
        fenceBean = (CenterFenceBean) getIntent().getSerializableExtra("centerFenceBean");
        manual = getIntent().getBooleanExtra("isManual", false);
        trackClient = TraceHelper.getInstance(this, AppVersion.getVersionCode());
        // A maximum of 45 steps maps to radius = progress * 100 + 500, so the bar spans 500 to
        // 5000 metres, matching the button limits.
        radiusSeekBar.setMax(45);
        try {
            // A missing or unparseable radius throws here, leaving radius at 0 and skipping this
            // first draw; the clamp below then raises it to 500.
            radius = Integer.parseInt(fenceBean.getDc_radius());
            refreshFence();
        } catch (Exception e) {}
        if (radius < 500) radius = 500;
        // "10" marks an enabled alert, the same encoding the save branch writes back.
        enterIcon.setSelected(TextUtils.equals(fenceBean.getDc_enter_status(), "10"));
        exitIcon.setSelected(TextUtils.equals(fenceBean.getDc_exit_status(), "10"));
        if (manual) {
            //手动设置 第一次时，定位
            try {
                LatLng latLng = new LatLng(
                        Double.parseDouble(fenceBean.getDc_latitude()),
                        Double.parseDouble(fenceBean.getDc_longitude()));
                // A zero coordinate counts as "no saved centre", so the phone's location is tried
                // next, and if that is zero as well the vehicle's latest point is used.
                if (GeoUtils.isZeroLatLng(latLng)) {
                    new BaseLocator(this) {
                        @Override
                        protected void onLocationReceived(BDLocation loc) {
                            LatLng latLng = new LatLng(loc.getLatitude(), loc.getLongitude());
                            if (GeoUtils.isZeroLatLng(latLng)) {
                                locateVehicle();
                            } else {
                                mapHelper.getMapHelper().centerOn(latLng);
                                refreshFence();
                            }
                        }
                    }.startLocation(this);
                } else {
                    mapHelper.getMapHelper().centerOn(latLng);
                    refreshFence();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            locateVehicle();
        }
    }

    private void locateVehicle() {
        try {
            // The vehicle is looked up by the serial number of the device held in
            // MotorcycleActivity.VehicleStore.
            trackClient.queryLatestPoint(MotorcycleActivity.VehicleStore.getDevice().getDevsn(), new OnTrackListener() {
                @Override
                public void onLatestPointCallback(final LatestPointResponse latestPointResponse) {
                    super.onLatestPointCallback(latestPointResponse);
                    // The trace client may answer on its own thread; the map is moved on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (DeviceMapPresenter.isLocationValid(latestPointResponse)) {
                                LatLng latLng = MapHelper.toMapLatLng(latestPointResponse.getLatestPoint().getLocation());
                                mapHelper.getMapHelper().centerOn(latLng);
                            } else {
                                ToastUtils.showShort("未查到位置信息");
                            }
                            // Runs in both branches, so the circle and address are drawn at
                            // whatever the map centre is even when no position was found.
                            refreshFence();
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view is paused and resumed together with the activity.
        mapHelper.getMapHelper().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapHelper.getMapHelper().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the map resources held by mapHelper when the screen is destroyed.
        mapHelper.release();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageVSubtract:
                // The step is 100 metres with a floor of 500; for example 600 becomes 500, and 500
                // stays 500.
                radius -= 100;
                if (radius < 500) radius = 500;
                refreshFence();
                break;
            case R.id.imageVAdd:
                radius += 100;
                // The ceiling of 5000 matches the seek bar's top; for example 4950 + 100 gives
                // 5050, which is cut back to 5000.
                if (radius > 5000) radius = 5000;
                refreshFence();
                break;
            case R.id.imageVIn:
                // Only the icon's selected state changes here; it is read when the fence is saved.
                enterIcon.setSelected(!enterIcon.isSelected());
                break;
            case R.id.imageVOut:
                exitIcon.setSelected(!exitIcon.isSelected());
                break;
            case R.id.imageVPhoneLocation:
                locatePhone();
                break;
            case R.id.imageVVehicleLocation:
                locateVehicle();
                break;
            case R.id.btnSave:
                if (fenceBean == null) return;
                //保存设置
                fenceBean.setDc_type(manual ? "20" : "10");
                String enter = enterIcon.isSelected() ? "10" : "20";
                String exit = exitIcon.isSelected() ? "10" : "20";
                fenceBean.setDc_enter_status(enter);
                fenceBean.setDc_exit_status(exit);
                // The saved centre is the map centre at the moment of saving, not a stored marker,
                // so it always matches the drawn circle.
                LatLng center = mapHelper.getBaiduMap().getMapStatus().target;
                fenceBean.setDc_latitude("" + center.latitude);
                fenceBean.setDc_longitude("" + center.longitude);
                fenceBean.setDc_radius("" + radius);
                ServerApi.addCenterFence(MotorcycleActivity.VehicleStore.getDevice().getDevsn(), fenceBean, new ResultCallback<List<CenterFenceBean>>() {
                    @Override
                    public void onSuccess(ResponseHandler<List<CenterFenceBean>> data) {
                        ToastUtils.showShort(data.getErrorMessage());
                        // The reply can come after the screen has been destroyed, so finish is
                        // called only while the activity is still alive.
                        if (CenterFenceSettingsActivity.this.alive) CenterFenceSettingsActivity.this.finish();
                    }

                    @Override
                    public void onFailure(ResponseHandler data) {}
                });
                break;
        }
    }

    /**
     * Recentres on the phone's current fix; a zero coordinate is treated as no fix and only shows
     * a toast.
     */
    private void locatePhone() {
        new BaseLocator(this) {
            @Override
            protected void onLocationReceived(BDLocation loc) {
                LatLng latLng = new LatLng(loc.getLatitude(), loc.getLongitude());
                if (GeoUtils.isZeroLatLng(latLng)) {
                    ToastUtils.showShort("未查到位置信息");
                } else {
                    mapHelper.getMapHelper().centerOn(latLng);
                    refreshFence();
                }
            }
        }.startLocation(this);
    }

    /**
     * Only onMapStatusChange reacts, so the circle follows the map centre at every step of a drag
     * and asks for an address each time.
     */
    private BaiduMap.OnMapStatusChangeListener mapStatusListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {}

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {}

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {
            refreshFence();
        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {}
    };

    /**
     * Fence radius in metres, kept between 500 and 5000 by the buttons and the seek bar.
     */
    private int radius;
    SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            // Only user drags count; refreshFence itself calls setProgress, and without this check
            // that call would feed the truncated step value back into radius. For example,
            // progress 10 gives 10 * 100 + 500 = 1500 metres.
            if (b) {
                radius = seekBar.getProgress() * 100 + 500;
                refreshFence();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {}

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {}
    };

    /**
     * Reverse-geocodes the current map centre, passing latitude and longitude as strings; the
     * answer arrives in geoCodeListener.
     */
    private void requestAddress() {
        LatLng latLng = mapHelper.getBaiduMap().getMapStatus().target;
        geoCodeListener.reverseGeocode(latLng.latitude + "", latLng.longitude + "");
    }

    private ReverseGeocoder geoCodeListener = new ReverseGeocoder() {
        @Override
        protected void onReverseGeocodeSuccess(ReverseGeoCodeResult result) {
            // Skips the update once the activity is no longer alive, since the answer arrives
            // after the request; failures leave the previous address showing.
            if (CenterFenceSettingsActivity.this.alive) addressText.setText("中心位置：" + result.getAddress());
        }

        @Override
        protected void onReverseGeocodeFailed(ReverseGeoCodeResult result) {}
    };

    private void refreshFence() {
        LatLng latLng = mapHelper.getBaiduMap().getMapStatus().target;
        if (fenceCircle == null) {
            // The fill uses the stroke's RGB value with a lower alpha byte, so the area is tinted
            // while the outline stays solid.
            CircleOptions options = new CircleOptions().fillColor(0x4C5C9EFF);
            options.stroke(new Stroke(2, 0xFF5C9EFF)).center(latLng).radius(radius);
            fenceCircle = (Circle) mapHelper.getBaiduMap().addOverlay(options);
        } else {
            fenceCircle.setCenter(latLng);
            fenceCircle.setRadius(radius);
        }
        radiusText.setText("围栏半径：" + radius + "米");
        // The inverse of the seek bar formula with integer division; 1500 gives 10, and 1550 also
        // gives 10.
        radiusSeekBar.setProgress((radius - 500) / 100);
        requestAddress();
    }

}
