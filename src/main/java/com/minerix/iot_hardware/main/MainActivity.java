/*
 * Hosts the main screen: a bottom navigation bar switches four fragments through
 * FragmentTabSwitcher, and a start-side drawer lists cached vehicles under manage and add buttons.
 * initView builds the helpers that initLogic and later callbacks use. initLogic then picks the
 * first tab from the "showMsg" extra, runs the MQTT account setup task and asks for notifications
 * when they are off. When that task ends, device info is uploaded on success and a network change
 * receiver is registered, which onDestroy unregisters. Adding a vehicle goes through camera
 * permission, QR scanning and AddVehicleDialog, after which the drawer and the device list reload.
 */
package com.minerix.iot_hardware.main;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.minerix.common.cache.AppDataCache;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.minerix.iot_hardware.base.FragmentTabSwitcher;
import com.minerix.iot_hardware.base.json.ResponseHandler;
import com.minerix.iot_hardware.base.json.ResultCallback;
import com.minerix.iot_hardware.base.api.ServerApi;
import com.minerix.iot_hardware.base.application.MyApplication;
import com.minerix.iot_hardware.base.mqtt.DeviceConfig;
import com.minerix.iot_hardware.base.mqtt.client.DeviceSyncManager;
import com.minerix.iot_hardware.base.mqtt.client.MqttSender;
import com.minerix.iot_hardware.base.mqtt.MqttMessageBuilder;
import com.minerix.iot_hardware.base.receiver.NetworkConnectChangedReceiver;
import com.minerix.iot_hardware.base.ui.VehicleTypeResources;
import com.minerix.iot_hardware.base.device.DeviceInfoUtils;
import com.minerix.iot_hardware.base.permission.PermissionUtils;
import com.minerix.iot_hardware.base.widget.BottomTabs;
import com.minerix.iot_hardware.base.widget.utils.ConfirmDialog;
import com.minerix.iot_hardware.bean.DeviceInfo;
import com.minerix.iot_hardware.bean.H5Type105Bean;
import com.minerix.iot_hardware.bean.VehicleInfoBean;
import com.minerix.iot_hardware.bean.vehicle.ControlCar;
import com.minerix.iot_hardware.main.device.DevicesManagerActivity;
import com.minerix.iot_hardware.main.device.MyDeviceListFragment;
import com.minerix.iot_hardware.main.device.vehicle.AddDeviceDialog;
import com.minerix.iot_hardware.main.device.vehicle.AddVehicleDialog;
import com.minerix.iot_hardware.main.mall.MallFragment;
import com.minerix.iot_hardware.main.messagev1.MessageV1Fragment;
import com.minerix.iot_hardware.main.person_center.PersonCenterFragment;
import com.minerix.iot_hardware.main.person_center.PersonCenterHeader;
import com.minerix.iot_hardware.main.person_center.person_info.PersonInfoActivity;
import com.minerix.iot_hardware.main.qrcode.QRCodeScanActivity;
import com.minerix.iot_hardware.main.tire.WheelHolder;
import com.xt.common.util.task.ResultTask;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import minerix.com.commonmodule.ui.StatusBarUtils;

public class MainActivity extends BaseNewActivity {

    private DrawerHelper drawerHelper;


    //项目逻辑类
    private PersonCenterHeader personCenterHeader;

    //项目依赖的对象
    private BottomNavListener bottomNavListener;
    /**
     * Stays null until the setup task's callback registers it while the activity is alive, hence
     * the null check in onDestroy.
     */
    private NetworkConnectChangedReceiver networkReceiver;
    private DrawerMenu drawerMenu;
    //碎片切换
    private Class[] fragmentClasses =
            new Class[]{MyDeviceListFragment.class, MallFragment.class, MessageV1Fragment.class, PersonCenterFragment.class};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void afterInit() {

    }

    /**
     * Switches among fragmentClasses inside avractivity_container, indexed by tab position in
     * array order. Tab 0 is MyDeviceListFragment, and tab 2, chosen by the showMsg extra, is
     * MessageV1Fragment.
     */
    private FragmentTabSwitcher fragmentSwitcher;

    /**
     * FLAG_ACTIVITY_CLEAR_TOP removes any activities sitting above an existing MainActivity in the
     * task.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void initStatusBar() {
        // Tints the status bar area of the DrawerLayout with colorPrimary.
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        StatusBarUtils.setColorForDrawerLayout( this, drawerLayout, ContextCompat.getColor(this, R.color.colorPrimary), 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the header and the drawer pick up vehicles added while away;
        // any exception is only printed.
        try {
            personCenterHeader.refresh();
            drawerMenu.loadVehicles();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(networkReceiver != null){
            unregisterReceiver(networkReceiver);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //扫描二维码
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            String deviceno = QRCodeScanActivity.getResult(data);
            showVehicleDialog(deviceno);
        }
    }

    @Override
    public void finish() {
        super.finish();
        skipTransition();
    }

    @Override
    protected void initView() {
        // Each helper looks up its views by id in the activity layout; handleIntent, onResume and
        // the tab callbacks rely on these fields being set here.
        drawerHelper = new DrawerHelper();
        personCenterHeader = new PersonCenterHeader(
                findViewById(R.id.mainLeftDrawer_top),
                (CircleImageView) findViewById(R.id.mainDrawerTop_iv_face),
                (TextView) findViewById(R.id.mainDrawerTop_tv_username),
                (TextView) findViewById(R.id.mainDrawerTop_tv_device_count));
        drawerMenu = new DrawerMenu();
        bottomNavListener = new BottomNavListener();
        fragmentSwitcher = new FragmentTabSwitcher(R.id.avractivity_container, fragmentClasses, this);

    }

    @Override
    protected void initLogic() {
        // Picks the first tab before the setup task starts; this needs bottomNavListener from
        // initView.
        handleIntent(getIntent());
        // Device info is uploaded only on success and only if DeviceSyncManager is enabled, posted
        // to the main handler. The network receiver is registered on either outcome, provided the
        // activity is still alive.
        ResultTask.Listener callback = new ResultTask.Listener() {
            @Override
            public void onResult(boolean isSuccess) {
                //初始化成功后，上传设备信息
                if (isSuccess) {
                    MyApplication.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (DeviceSyncManager.getInstance().isEnabled())
                                uploadDeviceInfo();
                        }
                    });
                }
                // Registering only while alive keeps a finished activity from holding a receiver
                // that onDestroy has already passed over.
                if (isAlive()) {
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                    filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
                    filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
                    networkReceiver = new NetworkConnectChangedReceiver();
                    //注册广播
                    registerReceiver(networkReceiver, filter);
                }
            }
        };
        // doWork calls initMqttAccount and reports its outcome through complete, which drives the
        // callback above.
        new ResultTask(3, callback) {
            @Override
            protected void doWork() {
                ServerApi.initMqttAccount(new ResultCallback<H5Type105Bean>() {
                    @Override
                    public void onFailure(ResponseHandler response) {
                        complete(false);
                    }

                    @Override
                    public void onSuccess(ResponseHandler<H5Type105Bean> response) {
                        complete(true);
                    }
                });
            }
        }.start();
        //通知
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            // Shown only when notifications are disabled for the app; the listener opens the
            // system settings for this package.
            ConfirmDialog.show(this, null,
                    getString(R.string.content0),
                    getString(R.string.cancel),
                    null,
                    false,
                    null,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent();

                            Context context = MainActivity.this;
                            // API 26 and up pass the package through EXTRA_APP_PACKAGE. API 21 to
                            // 25 use the same action with app_package and app_uid extras. Older
                            // releases fall back to the app details screen.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                                intent.putExtra("app_package", context.getPackageName());
                                intent.putExtra("app_uid", context.getApplicationInfo().uid);
                            } else {
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                            }

                            // Starts the settings screen in a new task.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }
            );
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * The showMsg extra selects tab 2, the message fragment; otherwise tab 0, the device list, is
     * selected. Selecting through the bar calls onTabSelected, which also sets the drawer lock
     * mode.
     */
    private void handleIntent(Intent intent) {
        boolean goMsg = intent.getBooleanExtra("showMsg", false);
        if (goMsg) {
            bottomNavListener.selectTab(2);
        } else {
            bottomNavListener.selectTab(0);
        }
    }

    /**
     * Builds the drawer contents: two fixed buttons, manage and add, and a list of vehicles read
     * from AppDataCache.
     */
    private class DrawerMenu {

        /**
         * Backing list shared with the adapter; it is changed in place, and only on the UI thread,
         * so the adapter keeps the same reference.
         */
        List<VehicleInfoBean> vehicles = new ArrayList<>();

        private ListView drawerList;
        private CommonAdapter<VehicleInfoBean> adapter;

        /**
         * Keys 0 and 1 hold the manage and add buttons; they share verticalLine, but each has its
         * own top line.
         */
        private SparseArray<WheelHolder> menuItems = new SparseArray<>();
        private AddDeviceDialog vehicleActionDialog;

        public DrawerMenu() {
            drawerList = (ListView) findViewById(R.id.drawer_lv);
            View topLine0 = findViewById(R.id.topLine0);
            View topLine1 = findViewById(R.id.topLine1);
            View verticalLine = findViewById(R.id.verticalLine);
            menuItems.put(0, new WheelHolder(topLine0, verticalLine, findViewById(R.id.il_btn_settings)) {
                @Override
                protected void onClicked() {
                }
            });
            menuItems.put(1, new WheelHolder(topLine1, verticalLine, findViewById(R.id.il_btn_add)) {
                @Override
                protected void onClicked() {
                    // A new dialog is built on each click and kept in the field, so its own button
                    // listeners can dismiss it.
                    vehicleActionDialog = new AddDeviceDialog(MainActivity.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            vehicleActionDialog.dismiss();
                            // When the check returns true, the scanner starts at once. Otherwise
                            // the request with code 5 is answered in onRequestPermissionsResult,
                            // which starts the scanner once everything is granted.
                            if (PermissionUtils.checkAndRequestPermissions(
                                    MainActivity.this,
                                    new String[]{Manifest.permission.CAMERA},
                                    5))
                                QRCodeScanActivity.start(MainActivity.this);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            vehicleActionDialog.dismiss();
                        }
                    });
                    vehicleActionDialog.show();
                }
            });
            // bind runs after both puts, giving each item two drawables and a label; setupList
            // then attaches the adapter.
            menuItems.get(0).bind(new int[]{R.drawable.huiseguanli, R.drawable.guanli}, R.string.manage);
            menuItems.get(1).bind(new int[]{R.drawable.huisejiahao, R.drawable.jiahao}, R.string.add);
            setupList();
        }

        private void setupList() {
            // The adapter wraps the vehicles list itself, so loadVehicles only has to change that
            // list and call notifyDataSetChanged.
            adapter = new CommonAdapter<VehicleInfoBean>(MainActivity.this, R.layout.item_drawermenu, vehicles) {
                @Override
                protected void convert(ViewHolder viewHolder, VehicleInfoBean item, int position) {
                    VehicleTypeResources.setVehicleSelectedIcon((ImageView) viewHolder.getView(R.id.item_drawermenu_iv), item.getIbcr_car_type());
                    viewHolder.setText(R.id.item_drawermenu_tv, item.getIbcr_name());
                }
            };
            drawerList.setAdapter(adapter);
            drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // The drawer row position is passed as the page index of MyDeviceListFragment;
                    // clicks do nothing while that fragment is missing or not added.
                    MyDeviceListFragment myDeviceListFragment = (MyDeviceListFragment) fragmentSwitcher.findFragment(MyDeviceListFragment.class);
                    if (myDeviceListFragment != null && myDeviceListFragment.isAdded()) {
                        myDeviceListFragment.setCurrentPage(position);
                        drawerHelper.openDrawer();
                    }
                }
            });
        }

        /**
         * Reads the cache off the main thread, then applies the result on the UI thread. If calls
         * overlap, each one clears and refills the list, so the last update to run wins.
         */
        private void loadVehicles() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The cache is read into a fresh list, so a failed read leaves the
                    // drawer empty rather than stale.
                    final List<VehicleInfoBean> loaded = new ArrayList<>();
                    try {
                        loaded.addAll(AppDataCache.getControlCars());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Skips the update once the activity is no longer alive, since the
                            // adapter belongs to it.
                            if (!isAlive()) return;
                            vehicles.clear();
                            vehicles.addAll(loaded);
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }).start();
        }

    }

    private class DrawerHelper {

        /**
         * Indexed by tab position: only tab 0, the device list, leaves the drawer unlocked, while
         * tabs 1 to 3 keep it locked closed. A fifth fragment would need a fifth entry here.
         */
        private int[] lockModes = {
                DrawerLayout.LOCK_MODE_UNLOCKED,
                DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
                DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
                DrawerLayout.LOCK_MODE_LOCKED_CLOSED};

        private DrawerLayout drawerLayout;

        DrawerHelper() {

            drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);

            // The settings icon opens DevicesManagerActivity directly.
            findViewById(R.id.imageVSettings).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(MainActivity.this, DevicesManagerActivity.class));
                }
            });

        }

        public void closeDrawer() {
            drawerLayout.openDrawer(Gravity.START);
        }

        public void openDrawer() {
            drawerLayout.closeDrawer(Gravity.START);
        }

        /**
         * i is a tab position; onTabSelected() only passes values below the fragment count.
         */
        public void setLockMode(int i) {
            drawerLayout.setDrawerLockMode(drawerHelper.lockModes[i]);
        }

    }

    /**
     * Owns the bottom bar and maps each tab selection to a drawer lock mode and a fragment switch.
     */
    public class BottomNavListener implements BottomNavigationBar.OnTabSelectedListener {

        private BottomNavigationBar navigationBar;
        private BottomTabs navigationHelper;

        BottomNavListener() {
            navigationBar = (BottomNavigationBar) findViewById(R.id.spaceCup_bottom_navigation_bar);
            // One flag per tab in fragmentClasses; all four are false.
            navigationHelper = BottomTabs.forSelection(new boolean[]{
                    false,
                    false,
                    false,
                    false});
            // Registers this object as the bar's tab listener, so selections on the bar reach
            // onTabSelected.
            navigationHelper.setupBar(navigationBar, R.color.colorPrimary, this);
        }

        @Override
        public void onTabSelected(int position) {
            // Positions at or beyond the fragment count, 4, are ignored, which keeps lockModes and
            // the switcher in range; the lock mode is set before the fragment changes.
            if (position < fragmentSwitcher.getFragmentClasses().length) {
                drawerHelper.setLockMode(position);
                fragmentSwitcher.selectTab(position);
            }
        }

        @Override
        public void onTabUnselected(int position) {

        }

        @Override
        public void onTabReselected(int position) {

        }

        /**
         * Goes through the outer bottomNavListener field, so it works only after initView has
         * assigned it; the bar then reports the selection back to onTabSelected.
         */
        public void selectTab(int i) {
            bottomNavListener.navigationBar.selectTab(i);
        }
    }

    public void openPersonInfo() {
        Intent intent = new Intent(this, PersonInfoActivity.class);
        startActivity(intent);
    }

    public void closeDrawer() {
        drawerHelper.closeDrawer();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 5 matches the camera request made from the drawer's add dialog; the scanner starts
        // only when every requested permission is granted.
        if (requestCode == 5) {
            if (PermissionUtils.isAllGranted(grantResults)) {
                QRCodeScanActivity.start(this);
            }
        }
    }

    /**
     * Opens AddVehicleDialog for a scanned device number. Once it reports a ready ControlCar, the
     * drawer reloads from the cache and the device list fragment reloads its vehicles.
     */
    public void showVehicleDialog(String deviceNo) {
        new AddVehicleDialog(this, deviceNo) {
            @Override
            protected void onControlCarReady(ControlCar controlCar) {
                MainActivity.this.drawerMenu.loadVehicles();
                MyDeviceListFragment deviceListFragment = (MyDeviceListFragment) fragmentSwitcher.findFragment(MyDeviceListFragment.class);
                deviceListFragment.reloadVehicles();
            }
        }.show();
    }

    /**
     * The device tab has loaded the vehicles: the drawer and its header show them.
     */
    public void onVehiclesLoaded() {
        personCenterHeader.refresh();
        drawerMenu.loadVehicles();
    }

    /**
     * Lets other classes switch tabs through selectTab.
     */
    public BottomNavListener getBottomNavListener() {
        return bottomNavListener;
    }

    /**
     * Sets DeviceSyncManager's config first, then publishes to each device from getType115Devices,
     * with the fixed "8813" argument and a toggle-on message built for that device. It is reached
     * only through the main handler, after a successful setup task with syncing enabled.
     */
    private void uploadDeviceInfo() {
        DeviceSyncManager.getInstance().setConfig(DeviceConfig.create());
        for (DeviceInfo info : DeviceInfoUtils.getType115Devices()) {
            MqttSender.publish(info, "8813", MqttMessageBuilder.buildToggleOn(info));
        }
    }


}
