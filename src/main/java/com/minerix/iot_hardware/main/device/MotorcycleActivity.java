/*
 * Hosts the tabbed pages for one device: position, driving record, track, team, and a last page
 * chosen by device type. The device and its latest position live in the static VehicleStore.
 * start() writes the device there before launching, and readIntent copies the position from the
 * extras; the pages read both through VehicleStore. Saved state records both values, and onCreate
 * puts them back before super.onCreate so that initLogic and restored fragments find them.
 * onDestroy clears only the position. NavigationListener forwards bottom-bar selections to
 * FragmentTabSwitcher, and goToTeam selects tab 3 at creation or on a new intent.
 */
package com.minerix.iot_hardware.main.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.minerix.iot_hardware.base.FragmentTabSwitcher;
import com.minerix.iot_hardware.base.ValueCallback;
import com.minerix.iot_hardware.base.device.DeviceInfoUtils;
import com.minerix.iot_hardware.base.ui.geocode.MapInfoWindows;
import com.minerix.iot_hardware.base.widget.BottomTabs;
import com.minerix.iot_hardware.bean.DeviceInfo;
import com.minerix.iot_hardware.bean.LatestPositionInfo;
import com.minerix.iot_hardware.bean.MLatLng;
import com.minerix.iot_hardware.bean.MLocationBean;
import com.minerix.iot_hardware.main.device.driving_record.DrivingRecordFragment;
import com.minerix.iot_hardware.main.device.electric_motorcycle.ElectricMotorcycleFragment;
import com.minerix.iot_hardware.main.device.home_page.PositionFragment;
import com.minerix.iot_hardware.main.device.location.DeviceMapController;
import com.minerix.iot_hardware.main.device.settings.SettingsOf2300Fragment;
import com.minerix.iot_hardware.main.device.team.TeamMainFragment;
import com.minerix.iot_hardware.main.device.trace.TrackFragment;
import minerix.com.commonmodule.ui.StatusBarUtils;

public class MotorcycleActivity extends BaseNewActivity
{
    private NavigationListener navListener;
    private FragmentTabSwitcher fragmentPager;
    /**
     * The order here is the tab order; index 3 is the team page and the last index is the
     * device-specific page.
     */
    private Class[] fragmentClasses;
    private boolean goToTeam;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_motorcycle;
    }

    @Override
    protected void initView()
    {
        // The constructor looks up the bottom bar, so this must run after the layout is inflated
        // and before initLogic uses navListener.
        navListener = new NavigationListener();
    }

    @Override
    protected void initStatusBar()
    {
        StatusBarUtils.setColor(this, ContextCompat.getColor(this, R.color.bgcolor_7), 0);
    }

    public static void start(Context context, DeviceInfo deviceInfo, LatestPositionInfo latestPositionInfo, boolean goToTeam)
    {
        Intent intent = new Intent(context, MotorcycleActivity.class);
        Bundle bundle = new Bundle();

        // Only the position travels in the bundle; the device is passed through the static store.
        VehicleStore.setDevice(deviceInfo);

        bundle.putSerializable("latestPositionInfo", latestPositionInfo);
        intent.putExtras(bundle);
        intent.putExtra("goToTeam", goToTeam);
        context.startActivity(intent);
    }

    private void readIntent()
    {
        Intent intent = getIntent();
        LatestPositionInfo locationInfo = (LatestPositionInfo)intent.getSerializableExtra("latestPositionInfo");
        goToTeam = intent.getBooleanExtra("goToTeam", false);
        // Overwrites the stored position, with null if the extra is missing.
        VehicleStore.setPosition(locationInfo);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // setIntent makes readIntent read the new extras instead of the ones that created the
        // activity.
        setIntent(intent);
        readIntent();
        if (goToTeam)
            navListener.highlightTab(3);
    }

    /**
     * 底部导航 + 页面切换
     */
    @Override
    protected void initLogic()
    {
        readIntent();
        // init builds the tabs from the stored device, so start or state restoration must already
        // have set it.
        navListener.init();

        Class secondPageClass = getFirstFragmentClass();

        fragmentClasses = new Class[] { PositionFragment.class,
                DrivingRecordFragment.class, // 行车记录仪
                TrackFragment.class, // 足迹
                TeamMainFragment.class,
                secondPageClass };
        fragmentPager = new FragmentTabSwitcher(R.id.motorcycle_container, fragmentClasses, this);

        // Selecting through the bar lets onTabSelected switch the page, so init must have attached
        // the listener first.
        if (goToTeam)
            navListener.highlightTab(3);
        else
            navListener.highlightTab(0);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The device stays in the store after the activity is destroyed; only the position is
        // cleared.
        VehicleStore.setPosition(null);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        DeviceInfo deviceInfo = VehicleStore.getDevice();
        LatestPositionInfo latestPositionInfo = VehicleStore.getPosition();

        // Both static values are written to the saved state, so they come back if the process is
        // recreated.
        outState.putSerializable("deviceInfo", deviceInfo);
        outState.putSerializable("latestPositionInfo", latestPositionInfo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The device is put back before super.onCreate, so initLogic and restored pages see it.
        if (savedInstanceState != null)
        {
            VehicleStore.setDevice((DeviceInfo)savedInstanceState.getSerializable("deviceInfo"));
            VehicleStore.setPosition((LatestPositionInfo)savedInstanceState.getSerializable("latestPositionInfo"));
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        DeviceInfo deviceInfo = (DeviceInfo)savedInstanceState.getSerializable("deviceInfo");
        LatestPositionInfo latestPositionInfo =
                (LatestPositionInfo)savedInstanceState.getSerializable("latestPositionInfo");

        // Writes the same saved values again after the base restore, matching what onCreate
        // already set.
        VehicleStore.setDevice(deviceInfo);
        VehicleStore.setPosition(latestPositionInfo);
    }

    private Class getFirstFragmentClass()
    {
        // 根据设备类型，显示不同的最后一个页面
        Class secondPageClass;

        DeviceInfo deviceInfo = VehicleStore.getDevice();
        // A type-116 device gets ElectricMotorcycleFragment as the last page; any other device,
        // including a null one, gets SettingsOf2300Fragment.
        if (DeviceInfoUtils.isDeviceType116(deviceInfo)) // 电摩
        {
            secondPageClass = ElectricMotorcycleFragment.class;
        }
        else
        {
            secondPageClass = SettingsOf2300Fragment.class;
        }
        return secondPageClass;
    }

    private class NavigationListener implements BottomNavigationBar.OnTabSelectedListener
    {
        private BottomNavigationBar navBar;
        private int selectedTab;
        private BottomTabs badge;

        public NavigationListener()
        {
            navBar = findViewById(R.id.motorcycle_bottom_navigation_bar);
        }

        public void init()
        {
            badge = BottomTabs.forDevice(VehicleStore.getDevice());
            badge.setupBar(navBar, R.color.bgcolor_7, this);
        }

        private void highlightTab(int idx)
        {
            navBar.selectTab(idx);
        }

        @Override
        public void onTabSelected(int position)
        {
            // Ignores tabs beyond the page count; for example, a bar with 6 tabs and 5 pages
            // ignores position 5.
            if (position >= fragmentPager.getFragmentClasses().length) return;

            selectedTab = position;
            fragmentPager.selectTab(position);
        }

        @Override
        public void onTabUnselected(int position)
        {

        }

        @Override
        public void onTabReselected(int position)
        {

        }
    }

    // Other pages reach the same static store through these two names.
    public static final VehicleStore vehicleStore = new VehicleStore();
    /**
     * VehicleStore's members are static, so either name, or the class itself, reaches the same
     * values.
     */
    public static final VehicleStore deviceHolder = vehicleStore;

    public static class VehicleStore
    {
        /**
         * The values are process-wide, so only one device and one position are held at a time.
         */
        private static LatestPositionInfo position;
        private static DeviceInfo device;

        public static void setDevice(DeviceInfo value)
        {
            device = value;
        }

        public static DeviceInfo getDevice()
        {
            return device;
        }

        public static void applyLatLngTo(DeviceMapController controller)
        {
            MLatLng currentLatLng = getLatLng();
            if (currentLatLng != null)
                controller.getMapHelper().centerOn(new LatLng(currentLatLng.getLatitude(), currentLatLng.getLongitude()));
        }

        private static MLatLng getLatLng()
        {
            if (position == null)
                return null;

            return position.getLatestLatLng();
        }

        public static void setAddress(String address)
        {
            // With no stored position, the address is dropped.
            if (position == null)
                return;

            position.setLatestAddress(address);
        }

        public static LatestPositionInfo getPosition()
        {
            return position;
        }

        public static void setPosition(LatestPositionInfo position)
        {
            VehicleStore.position = position;
        }

        public static void applyLocationTo(DeviceMapController controller)
        {
            MLatLng deviceLatLng = getLatLng();
            if (deviceLatLng != null)
                controller.showLocation(deviceLatLng.getLatitude(), deviceLatLng.getLongitude());
        }

        public static void showLocation(MLocationBean bean, BaiduMap baiduMap, Context context)
        {
            LatestPositionInfo storedPosition = getPosition();
            // Falls back to an empty address when no position is stored.
            String address = storedPosition != null ? storedPosition.getLatestAddress() : "";
            MapInfoWindows.showLocationInfoWindow(bean, address, -47, context, baiduMap, new ValueCallback< String >()
            {
                @Override
                public void onValue(String address)
                {
                    // The address reported by the info window is written back into the stored
                    // position.
                    VehicleStore.setAddress(address);
                }
            });
        }
    }
}
