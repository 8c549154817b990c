/*
 * Builds the Baidu map info windows for a device location and for a team member marker, and shows
 * them on the map. Each window is a layout whose text is filled and then turned into a bitmap by
 * showInfoWindow, so the view must hold its final text before it is shown. Both builders start a
 * ReverseGeocoder and, when an address comes back, write it into the layout and call
 * showInfoWindow again so the map shows a new snapshot. The location window is shown straight away
 * with a styled background, while the team window only appears once the geocoder answers.
 */
package com.minerix.iot_hardware.base.ui.geocode;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.ValueCallback;
import com.minerix.iot_hardware.base.ui.DateUtils;
import com.minerix.iot_hardware.base.ui.MainThreadExecutor;
import com.minerix.iot_hardware.bean.MLocationBean;
import com.minerix.iot_hardware.bean.team.TeamMemberBean;
import com.minerix.iot_hardware.base.widget.utils.ViewRadiusHelper;
import com.minerix.iot_hardware.main.device.team.TeamDetailView;
import com.xt.common.AppCommonContextUtils;

import minerix.com.commonmodule.util.NumberUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 显示信息布局的调整(baidu地图)
 */
public class MapInfoWindows {

    /**
     * fromView copies the view's current look into a bitmap, so later text changes show only after
     * this is called again; no click listener is attached.
     */
    public static void showInfoWindow(BaiduMap baiduMap, LatLng position, View view, int yOffset) {
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view);
        InfoWindow mInfoWindow = new InfoWindow(bitmap, position, yOffset, null);
        baiduMap.showInfoWindow(mInfoWindow);
    }

    private static Drawable createInfoWindowBackground(Context context) {
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.duihuakuang);
        // 0.8 of 255 truncates to 204, leaving the bubble background about 80% opaque.
        drawable.setAlpha((int) (0.8f * 255));
        return drawable;
    }

    public static void showLocationInfoWindow(MLocationBean locationBean, final String infoWindowTitle, final int yOffset,
                                              final Context context, final BaiduMap baiduMap, final ValueCallback<String> callback) {
        final LatLng latLng = locationBean.getLocation();
        // The bean's time is in seconds; multiplying by 1000 gives the milliseconds that Date and
        // currentTimeMillis use.
        long ts = locationBean.getLocTime() * 1000L;
        // Elapsed time since the fix, in whole seconds: a fix taken 90500 ms ago gives 90.5, cast
        // down to 90.
        long staySeconds = (long) ((System.currentTimeMillis() - ts) / 1000f);
        double spd = locationBean.getSpeed();
        // This already shows the window, with infoWindowTitle as the address line; if reverse
        // geocoding fails that text stays.
        final View view = createLocationInfoView(yOffset, context, baiduMap, latLng,
                context.getString(R.string.sn, locationBean.getSn()),
                context.getString(R.string.latest_position_time1) + new SimpleDateFormat("yyyy.MM.dd HH:mm").format(new Date(ts)),
                context.getString(R.string.location_stay_time) + DateUtils.formatDuration(staySeconds),
                context.getString(R.string.location_speed) + NumberUtil.formatTwoDecimals(spd) + "km/h",
                context.getString(R.string.location_latest_position) + infoWindowTitle);
        // Kept so the geocoder callback can overwrite the address line of the same view that was
        // shown.
        final TextView locationView = view.findViewById(R.id.baidu_position_info_window_tv_current_location);

        new ReverseGeocoder() {
            @Override
            protected void onReverseGeocodeSuccess(final ReverseGeoCodeResult result) {
                final String address = result.getAddress();
                // The address goes to the caller before the UI update is queued, and on whatever
                // thread the geocoder calls back on.
                if (callback != null) {
                    callback.onValue(address);
                }
                // The view change and the re-show run on the main thread through the shared
                // executor.
                MainThreadExecutor.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        locationView.setText(String.format("%s%s", context.getString(R.string.location_latest_position), address));
                        showInfoWindow(baiduMap, latLng, view, yOffset);
                    }
                });
            }

            // On failure the window stays as first shown, with the title passed in.
            @Override
            protected void onReverseGeocodeFailed(ReverseGeoCodeResult result) {
            }
        }.reverseGeocode(latLng.latitude + "", latLng.longitude + "");
    }

    /**
     * Fills the five text lines in layout order, then styles and shows the window through
     * decorateInfoWindow, so callers get a view that is already on the map.
     */
    public static View createLocationInfoView(int yOffset, Context context, BaiduMap baiduMap, LatLng latLng, String sn, String latestPositionTime1, String locationStayTime, String locationSpeed, String locationLatestPosition) {
        View view = View.inflate(context, R.layout.baidu_position_info_window, null);
        TextView snView = view.findViewById(R.id.baidu_position_info_window_tv_sn);
        TextView latestPositionTimeView = view.findViewById(R.id.baidu_position_info_window_tv_location_time);
        TextView locationStayTimeView = view.findViewById(R.id.baidu_position_info_window_tv_stay_time);
        TextView locationSpeedView = view.findViewById(R.id.baidu_position_info_window_tv_average_speed);
        TextView locationLatestPositionView = view.findViewById(R.id.baidu_position_info_window_tv_current_location);

        snView.setText(sn);
        latestPositionTimeView.setText(latestPositionTime1);
        locationStayTimeView.setText(locationStayTime);
        locationSpeedView.setText(locationSpeed);
        locationLatestPositionView.setText(locationLatestPosition);

        decorateInfoWindow(view, yOffset, context, baiduMap, latLng);
        return view;
    }

    /**
     * Unlike the location window, this one gets no background or padding, and it is not shown
     * until the geocoder reports success or failure.
     */
    public static View createTeamInfoView(final int yOffset, final TextureMapView mapView, final Marker marker) {
        final View view = View.inflate(mapView.getContext(), R.layout.layout_info_window_team, null);
        TextView nickNameView = view.findViewById(R.id.textVNickName);
        TextView snView = view.findViewById(R.id.textVSn);
        TextView locTimeView = view.findViewById(R.id.textVLocationTime);
        final TextView locPositionView = view.findViewById(R.id.textVLocationPosition);

        // The marker's info array holds the member at index 0, the position at 1 and the location
        // time at 2.
        Object[] info = TeamDetailView.getMarkerInfo(marker);
        final TeamMemberBean memberBean = (TeamMemberBean) info[0];
        final LatLng latLng = (LatLng) info[1];
        // The time is given to Date as is, so it is read as milliseconds, not multiplied by 1000
        // as in showLocationInfoWindow.
        long locTime = (long) info[2];
        String userNameTemp = memberBean.getAuid_name();
        // A null or empty name is shown as an empty string after the label.
        if (TextUtils.isEmpty(userNameTemp)) {
            userNameTemp = "";
        }
        nickNameView.setText("昵　　称：" + userNameTemp);
        snView.setText(mapView.getResources().getString(R.string.sn, memberBean.getUdtm_devsn()));
        locTimeView.setText(mapView.getResources().getString(R.string.latest_position_time1)
                + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(locTime)));
        locPositionView.setText(mapView.getResources().getString(R.string.location_latest_position));

        new ReverseGeocoder() {
            @Override
            protected void onReverseGeocodeFailed(ReverseGeoCodeResult result) {
                // On failure the window still appears, with the address label but no address.
                showInfoWindow(mapView.getMap(), latLng, view, yOffset);
            }

            @Override
            protected void onReverseGeocodeSuccess(ReverseGeoCodeResult result) {
                // If the view's context is no longer alive the window is not shown at all, so no
                // map work is done for a closed screen.
                boolean isActive = AppCommonContextUtils.isContextAlive(locPositionView.getContext());
                if (!isActive) {
                    return;
                }

                locPositionView.setText(mapView.getResources().getString(R.string.location_latest_position) + result.getAddress());
                showInfoWindow(mapView.getMap(), latLng, view, yOffset);
            }
        }.reverseGeocode(latLng.latitude + "", latLng.longitude + "");
        return view;
    }

    /**
     * 通用的弹窗布局
     */
    public static void decorateInfoWindow(View view, int yOffset, Context context, BaiduMap baiduMap, LatLng latLng) {
        // Sets the background and padding before showInfoWindow takes its bitmap snapshot; doing
        // it afterwards would not change the shown window.
        view.setBackground(createInfoWindowBackground(context));
        ViewRadiusHelper.setPadding(view, 10.0F, 10.0F, 10.0F, 17.0F);
        MapInfoWindows.showInfoWindow(baiduMap, latLng, view, yOffset);
    }
}
