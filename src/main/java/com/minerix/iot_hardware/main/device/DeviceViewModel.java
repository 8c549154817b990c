/*
 * Holds the selected vehicle and one shared latest-position record, and pushes refreshed data into
 * a VehicleBaseFragment. refreshData sets the vehicle name, then, if the vehicle has a type-10
 * device, asks the trace helper for that device's latest point. A valid point sets the time, the
 * online state and the coordinates, and reverse geocoding then fills in the address. Every path
 * ends the fragment's refresh and sends it the position record. setBaiduTrack must be called
 * before a refresh that reaches the track query, because mBaiduTrackUtils starts out null. Each
 * view update first checks ViewModels.isInvalid, so late callbacks do nothing once the fragment is
 * invalid.
 */
package com.minerix.iot_hardware.main.device;

import android.arch.lifecycle.ViewModel;
import android.content.Context;

import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.trace.api.track.LatestPoint;
import com.baidu.trace.api.track.LatestPointResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.model.LatLng;
import com.minerix.common.ViewModels;
import com.minerix.iot_hardware.base.mqtt.MqttMessageBuilder;
import com.minerix.iot_hardware.base.mqtt.client.MqttCallback;
import com.minerix.iot_hardware.base.device.DeviceInfoUtils;
import com.minerix.iot_hardware.base.ui.geocode.ReverseGeocoder;
import com.minerix.iot_hardware.base.version.AppVersion;
import com.minerix.iot_hardware.bean.DeviceInfo;
import com.minerix.iot_hardware.bean.LatestPositionInfo;
import com.minerix.iot_hardware.bean.MLatLng;
import com.minerix.iot_hardware.bean.VehicleInfoBean;

import java.text.SimpleDateFormat;
import java.util.Date;

import minerix.com.baidumaplib.map.MapHelper;
import minerix.com.baidumaplib.map.TraceHelper;

/**
 * 设备信息
 * 目前有 两个 无关联的杀手锏  最新位置 & vehicleInfo
 */
public class DeviceViewModel extends ViewModel
{
    private VehicleInfoBean mVehicleInfoBean;
    private boolean isFirstShow = true;
    /**
     * A single instance is changed in place on every refresh and handed to the fragment; a later
     * failure only sets enable to false, so the address and coordinates from an earlier success
     * stay in it.
     */
    private LatestPositionInfo mLatestPositionInfo = new LatestPositionInfo(); // 车辆位置信息
    private TraceHelper mBaiduTrackUtils;

    public DeviceViewModel()
    {

    }

    public void setVehicleInfoBean(VehicleInfoBean vehicleInfoBean)
    {
        mVehicleInfoBean = vehicleInfoBean;
    }

    public VehicleInfoBean getVehicleInfoBean()
    {
       return mVehicleInfoBean;
    }

    public DeviceInfo getDeviceInfo10()
    {
        // Returns null when the vehicle has no such device, and queryGpsData then skips the
        // position query entirely.
        return DeviceInfoUtils.findIhdcType10Device(mVehicleInfoBean);
    }

    public DeviceInfo getDeviceInfo20()
    {
        return DeviceInfoUtils.findIhdcType20Device(mVehicleInfoBean);
    }

    public void setBaiduTrack(Context context)
    {
        mBaiduTrackUtils = TraceHelper.getInstance(context, AppVersion.getVersionCode());
    }

    public void mqttPublish()
    {
        DeviceInfo deviceInfo116 = DeviceInfoUtils.findDeviceType116(mVehicleInfoBean);
        if (deviceInfo116 != null)
        {
            // Publishes only when the vehicle has a type-116 device; otherwise the call does
            // nothing.
            MqttCallback.publish(deviceInfo116, "8814", MqttMessageBuilder.buildStringCommand(deviceInfo116, "0000"));
        }
    }

    public void onFragmentShow(VehicleBaseFragment fragment)
    {
        refreshData(fragment);

        if (isFirstShow)
        {
            isFirstShow = false;
        }
    }

    /**
     * 刷新数据
     */
    public void refreshData(VehicleBaseFragment fragment)
    {
        updateDiyName(fragment);
        queryGpsData(fragment);
    }

    /**
     * 查询gps信息
     */
    private void queryGpsData(final VehicleBaseFragment fragment)
    {
        DeviceInfo deviceInfo10 = getDeviceInfo10();
        if (deviceInfo10 != null)
        {
            // The answer arrives later through this listener, which is why every fragment update
            // below checks ViewModels.isInvalid first.
            mBaiduTrackUtils.queryLatestPoint(deviceInfo10.getDevsn(), new OnTrackListener()
            {
                @Override
                public void onLatestPointCallback(LatestPointResponse response)
                {
                    super.onLatestPointCallback(response);
                    // An invalid location ends the refresh and sends the record with enable set to
                    // false, without touching the stored time or coordinates.
                    if (DeviceMapPresenter.isLocationValid(response))
                    {
                        LatestPoint point = response.getLatestPoint();
                        LatLng latLng = point.getLocation();

                        // 设置最新上报时间
                        long latestTimeMillis = point.getLocTime() * 1000L;
                        // The trace time is in seconds and is multiplied by 1000 into
                        // milliseconds; for example, 90 s becomes 90000 ms. It is stored before
                        // updateIsOnline, which reads it.
                        mLatestPositionInfo.setLatestTimeMillis(latestTimeMillis);
                        updateIsOnline(fragment);

                        // Formats in the device's default time zone and locale.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date date = new Date(latestTimeMillis);
                        String timeDescribe = simpleDateFormat.format(date);
                        mLatestPositionInfo.setLatestTime(timeDescribe);

                        // 根据经纬度，得到真实地址
                        com.baidu.mapapi.model.LatLng currentLatLng = MapHelper.toMapLatLng(latLng);
                        // Stores the coordinates after conversion to the map SDK's LatLng type,
                        // and that same converted point is reverse-geocoded.
                        mLatestPositionInfo.setLatestLatLng(new MLatLng(currentLatLng.latitude, currentLatLng.longitude));
                        // The refresh is not finished here; one of the two geocoder callbacks
                        // below calls finishRefresh.
                        getAddressByLatLong(fragment, currentLatLng);
                    }
                    else
                    {
                        finishRefresh(fragment);

                        mLatestPositionInfo.setEnable(false);
                        updateLatestPosition(fragment);
                    }
                }
            });
        }
    }

    /**
     * 根据 经纬度 获取 逆解析地址
     */
    private void getAddressByLatLong(final VehicleBaseFragment fragment, com.baidu.mapapi.model.LatLng latLng)
    {
        ReverseGeocoder reverseGeocoder = new ReverseGeocoder()
        {
            @Override
            protected void onReverseGeocodeFailed(ReverseGeoCodeResult result)
            {
                // Geocoding failure is handled like an invalid location: the refresh ends and the
                // record is sent with enable set to false.
                finishRefresh(fragment);
                mLatestPositionInfo.setEnable(false);
                updateLatestPosition(fragment);
            }

            @Override
            protected void onReverseGeocodeSuccess(ReverseGeoCodeResult result)
            {
                finishRefresh(fragment);
                // enable becomes true only when both a valid point and an address were obtained.
                mLatestPositionInfo.setEnable(true);
                mLatestPositionInfo.setLatestAddress(result.getAddress());
                updateLatestPosition(fragment);
            }
        };
        // Coordinates are passed as strings by concatenation; for example, 31.2 becomes "31.2".
        reverseGeocoder.reverseGeocode("" + latLng.latitude, "" + latLng.longitude);
    }

    public LatestPositionInfo getLatestPositionInfo()
    {
        return mLatestPositionInfo;
    }

    /////// And View Action ///////

    private void finishRefresh(VehicleBaseFragment fragment)
    {
        // Skips the call when the fragment is no longer valid, so an asynchronous callback cannot
        // touch a detached view.
        if (ViewModels.isInvalid(fragment))
        {
            return;
        }

        fragment.finishRefresh();
    }

    private void updateDiyName(VehicleBaseFragment fragment)
    {
        if (ViewModels.isInvalid(fragment))
        {
            return;
        }

        // If mVehicleInfoBean is null, the NullPointerException is caught and printed, and the
        // name is simply not updated.
        try
        {
            fragment.setName(mVehicleInfoBean.getIbcr_name());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void updateIsOnline(VehicleBaseFragment fragment)
    {
        if (ViewModels.isInvalid(fragment))
        {
            return;
        }

        fragment.updateLocationState(isOnline());
    }

    /**
     * 最新上报时间在 2分钟 以内视为在线
     * @return 是否在线
     */
    private boolean isOnline()
    {
        // Example: a report 90 s old gives 90000 <= 120000, so online; a report 121 s old gives
        // 121000 > 120000, so offline.
        return (System.currentTimeMillis() - mLatestPositionInfo.getLatestTimeMillis() <= 2 * 60 * 1000);
    }

    private void updateLatestPosition(VehicleBaseFragment fragment)
    {
        if (ViewModels.isInvalid(fragment))
        {
            return;
        }

        fragment.updateLatestPosition(mLatestPositionInfo);
    }
}
