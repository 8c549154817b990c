/*
 * Hosts the main device screen: a weather panel, a top bar with an add-device menu, and a
 * ViewPager holding one vehicle page per cached vehicle, with a row of dots marking the selected
 * page. On startup initListener loads the weather and runs a retried car-status request behind a
 * loading dialog. Success rebuilds the pages and notifies MainActivity; failure opens login.
 * reloadVehicles runs again each time the fragment resumes while shown or becomes unhidden, and
 * replaces every page. Camera permission request code 5 and activity result code 10 link the add
 * menu to QR scanning and to MainActivity's vehicle dialog.
 */
package com.minerix.iot_hardware.main.device;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minerix.common.cache.AppDataCache;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseFragment;
import com.minerix.iot_hardware.base.json.ResponseHandler;
import com.minerix.iot_hardware.base.json.ResultCallback;
import com.minerix.iot_hardware.base.api.ServerApi;
import com.minerix.iot_hardware.base.ui.ActivityChecker;
import com.minerix.iot_hardware.base.ui.ImageUtils;
import com.minerix.iot_hardware.base.ui.LoadingDialog;
import com.minerix.iot_hardware.base.permission.PermissionUtils;
import com.minerix.iot_hardware.base.widget.popup.AddDeviceMenu;
import com.minerix.iot_hardware.bean.VehicleInfoBean;
import com.minerix.iot_hardware.bean.vehicle.ControlCar;
import com.minerix.iot_hardware.bean.weather.Exponential;
import com.minerix.iot_hardware.bean.weather.WeatherInfo;
import com.minerix.iot_hardware.login.LoginActivity;
import com.minerix.iot_hardware.main.MainActivity;
import com.minerix.iot_hardware.main.qrcode.QRCodeScanActivity;
import com.minerix.iot_hardware.main.weather.WeatherCallback;
import com.minerix.iot_hardware.main.weather.WeatherInfoActivity;
import com.xt.common.util.task.RetryTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import minerix.com.commonmodule.ui.view.MyTopBar;
import minerix.com.commonmodule.util.Logger;
import minerix.com.commonmodule.util.TopBarUtil;

public class MyDeviceListFragment extends BaseFragment {
    private static final String TAG = "MyDeviceListFragment";
    /**
     * Set to null in onDestroy, so a weather result that arrives after that is dropped by
     * weatherListener.
     */
    private WeatherPanel weatherPanel;
    private ImageView msgNotReadIcon;
    private TextView firstMsgText;

    /**
     *设备fragment ,设备图标等的处理，滑动viewpager的处理
     */
    private ViewPager viewPager;
    private LinearLayout dotsLayout;
    private FragmentPagerAdapter pagerAdapter;
    private AddDeviceMenu addDeviceMenu;

    /**
     * Only updates the panel while it still exists; the callback itself stays alive after the
     * fragment is destroyed.
     */
    private WeatherCallback weatherListener = new WeatherCallback() {
        @Override
        protected void onWeatherLoaded(WeatherInfo weatherInfo) {
            if (weatherPanel != null) {
                weatherPanel.updateWeather(weatherInfo);
            }
        }
    };
    /**
     * Holds five tips in a fixed order: clothing, car, cold, motion, uv. It stays null until the
     * first weather result, and showRandomExponential checks for that.
     */
    private Exponential[] exponentials;
    /**
     * Backs the pager adapter, so list order is page order. reloadVehicles clears and refills it
     * in place; the list is never swapped for another object.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private LoadingDialog loadingDialog;

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            reloadVehicles();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            reloadVehicles();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        weatherPanel = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mydevice;
    }

    @Override
    protected void initView(View view) {
        // The title text is empty because the centre of the bar shows the logo image instead.
        MyTopBar topBar = TopBarUtil.initFragmentTopBar(this, view, R.id.topBar, "");
        topBar.setCenterIimage(R.drawable.top_icon_hxr_logo);
        topBar.setCenterIimageViewVisibility(View.VISIBLE);
        topBar.setRightImageRes(R.drawable.top_icon_comm_plus);
        topBar.setRightImageVisibility(View.VISIBLE);
        topBar.setOnRightImageClickListener(new View.OnClickListener() {//添加设备
            @Override
            public void onClick(View v) {
                setUpView(v);
            }
        });
        topBar.hideBackIcon();
        topBar.setNavigationVisibility(View.VISIBLE);
        topBar.setOnNavigationImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) (getActivity())).closeDrawer();
            }
        });
        weatherPanel = new WeatherPanel(view);
        msgNotReadIcon = view.findViewById(R.id.myDevice_iv_msg_notread);
        firstMsgText = view.findViewById(R.id.tv_first_msg);

        /**
         *设备列表和viewPager绑定
         */

        //点击列表更多的按钮
        view.findViewById(R.id.myDevice_btn_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//切换到第三个页面
                ((MainActivity) getActivity()).getBottomNavListener().selectTab(2);
            }
        });

        dotsLayout = view.findViewById(R.id.MyDeviceLlDots);
        viewPager = view.findViewById(R.id.MyDeviceViewPager);

        //viewpager对应的适配器
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()){

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public long getItemId(int position) {
                // The id is the base id for this position shifted into the high 32 bits plus the
                // numeric car type, so a page of another type at the same position gets a new id
                // and different positions never share one. Example: position 1 with type "10"
                // gives 4294967306. parseInt throws if the type is not a number.
                return (super.getItemId(position) << 32) + Integer.parseInt(
                        ((VehicleBaseFragment) getItem(position)).getVehicleInfo().getIbcr_car_type());
            }

            // FragmentPagerAdapter calls this only when it finds no fragment already tagged with
            // this position's item id.
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            // super may hand back an existing fragment found by its item-id tag instead of the one
            // in the list. Copying the list fragment's vehicle info into it makes a reused page
            // show the current vehicle.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                ((VehicleBaseFragment) fragment).setVehicleInfo(
                        ((VehicleBaseFragment) getItem(position)).getVehicleInfo());
                return fragment;

            }

            @Override
            public int getItemPosition(Object object) {
                //notifyDataSetChanged时重建所有页面
                return POSITION_NONE;
            }
        };
        // Keeps one page on each side of the current page alive, so neighbouring vehicle pages are
        // not destroyed while the user swipes.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                updateDots(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The menu's labels and its click handling are both defined here. Only index 0 starts an
        // action.
        addDeviceMenu = new AddDeviceMenu(getContext()) {
            @Override
            protected void onMenuItemClick(int position) {
                // Position 0 is the first entry of getMenuItems; the two lists must stay in the same
                // order.
                if (position == 0) {
                    startQrScan();
                }
            }

            @Override
            protected List<String> getMenuItems() {
                List<String> items = new ArrayList<>();
                items.add("扫码添加设备");
                items.add("蓝牙添加设备");
                return items;
            }
        };

        // initListener shows this dialog, so initView has to run before initListener.
        loadingDialog = new LoadingDialog(getContext());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 5 && PermissionUtils.isAllGranted(grantResults)) {
            QRCodeScanActivity.startScan(MyDeviceListFragment.this);
        }
    }

    private void startQrScan() {
        // When this returns true the scan starts at once. Otherwise the scan waits for
        // onRequestPermissionsResult with code 5.
        if (PermissionUtils.checkAndRequestPermissions(this, PermissionUtils.CAMERA_PERMISSIONS, 5)) {
            QRCodeScanActivity.startScan(this);
        }
    }

    @Override
    protected void initListener() {
        // The weather result arrives later through weatherListener, which fills the panel.
        weatherListener.load(getContext());//加载天气
        loadingDialog.show();
        // doTask issues the car-status request and reports the outcome through complete;
        // onComplete receives the final result.
        new RetryTask(3, new RetryTask.Callback() {
                @Override
                public void onComplete(boolean isValidated) {
                    // The request can outlast the activity. The check stops the dialog dismissal,
                    // the MainActivity cast and the login start from running on a closed screen.
                    if (ActivityChecker.isActivityAlive(getActivity())) {
                        loadingDialog.dismiss();
                        if (isValidated) {
                            // The pages are rebuilt before MainActivity is told that the vehicles
                            // are loaded.
                            reloadVehicles();
                            ((MainActivity) getActivity()).onVehiclesLoaded();
                        } else {
                            LoginActivity.start(getContext());
                        }
                    }
                }
        }) {
            @Override
            protected void doTask() {
                ServerApi.getCarStatus(new ResultCallback<ControlCar>() {
                    @Override
                    public void onFailure(ResponseHandler response) {
                        complete(false);
                    }

                    @Override
                    public void onSuccess(ResponseHandler<ControlCar> responseHandler) {
                        complete(true);
                    }
                });
            }
        }.start();
    }

    /**
     * 加载设备列表
     */
    public void reloadVehicles() {

        // The old pages are removed and the removal is executed at once. Without that,
        // instantiateItem could still find a stale fragment by its tag when the adapter rebuilds
        // the pages.
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment item : fragments) {
            transaction.remove(item);
        }
        transaction.commit();
        fragmentManager.executePendingTransactions();
        fragments.clear();//清空之前的fragments

        /**
         * 将车辆信息添加到fragment
         */
        try {
            // The cached vehicles are copied first. Any exception, such as the cache being empty,
            // is caught and leaves the pager with no pages, and the adapter is still notified
            // below.
            final List<VehicleInfoBean> vehicleInfoBeans = new ArrayList<>(AppDataCache.getControlCars());
            for (int i = 0; i < vehicleInfoBeans.size(); i++) {
                final VehicleInfoBean vehicleInfo = vehicleInfoBeans.get(i);
                Fragment fragment = VehicleBaseFragment.createFragment(getContext(), vehicleInfo);
                if (fragment != null) {
                    fragments.add(fragment);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // getItemPosition returns POSITION_NONE, so this makes the pager recreate every page from
        // the new list.
        pagerAdapter.notifyDataSetChanged();

//滑动圆点，设备数量,dotslayout里面add的是几个设备
        //每次viewpager有变化的时候都重装一下
        dotsLayout.removeAllViews();
        // Dots are added only for two or more pages. With zero or one vehicle the layout stays
        // empty, and updateDots then does nothing.
        if (fragments.size() > 1) {
            for (int i = 0; i < fragments.size(); i++) {
                dotsLayout.addView(new ImageView(getContext()));//每个设备一个圆点

            }
        }
        // If the current index has no matching dot, getChildAt returns null and the resulting
        // exception is caught in updateDots.
        updateDots(viewPager.getCurrentItem());
    }

    private void updateDots(int curPager) {
        // Every dot is first reset to black, then the dot at curPager is lit. For example, with
        // three dots and page 1, the dots read black, bright, black.
        try {
            int childCount = dotsLayout.getChildCount();
            if (childCount > 0) {
                for (int i = 0; i < childCount; i++) {//dotslayout里面add imageview
                    ImageView imageView = (ImageView) dotsLayout.getChildAt(i);
                    imageView.setImageResource(R.drawable.dot_black);
                    if (i < dotsLayout.getChildCount() - 1) {
                        // Adds 4dp of space after every dot except the last, so the row carries no
                        // trailing gap.
                        imageView.setPadding(0, 0, com.blankj.utilcode.util.ConvertUtils.dp2px(4), 0);
                    } else {
                        imageView.setPadding(0, 0, 0, 0);
                    }
                }
                ((ImageView) dotsLayout.getChildAt(curPager)).setImageResource(R.drawable.dot_bright);
                dotsLayout.setGravity(Gravity.CENTER_VERTICAL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加设备
     */
    private void setUpView(View view) {

        addDeviceMenu.showAlignedRight(view);//显示添加设备菜单

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scanned text is passed as-is to MainActivity, which shows the vehicle dialog for it.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            String url = QRCodeScanActivity.getResult(data);
            ((MainActivity) getActivity()).showVehicleDialog(url);
        }
    }

    public void setCurrentPage(int page) {
        // The exception catch also covers calls made before initView has assigned viewPager.
        try {
            viewPager.setCurrentItem(page);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 天气情况
     */
    private class WeatherPanel {
        private TextView temperatureText;
        private TextView weatherText;
        private TextView windText;
        private ImageView weatherIcon;
        private TextView pmText;
        private TextView exponentialText;
        private TextView exponentialButton;
        private View weatherLayout;

        public WeatherPanel(View view) {
            temperatureText = view.findViewById(R.id.myDevice_tv_T);
            weatherText = view.findViewById(R.id.myDevice_tv_weather);
            windText = view.findViewById(R.id.myDevice_tv_wind);
            weatherIcon = view.findViewById(R.id.myDevice_iv_weathericon);
            pmText = view.findViewById(R.id.myDevice_tv_PM);
            exponentialText = view.findViewById(R.id.myDevice_tv_exponential);
            exponentialButton = view.findViewById(R.id.myDevice_btn_exponential);
            weatherLayout = view.findViewById(R.id.myDevice_weatherlayout);
            bindListeners();
        }

        private void bindListeners() {
            // Tapping the weather area opens the full weather screen.
            weatherLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainActivity) getActivity()).startActivity(new Intent(getContext(), WeatherInfoActivity.class));
                }
            });
            exponentialButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showRandomExponential();
                }
            });
        }

        /**
         * Rebuilds the five tips from each new weather result and shows the clothing tip, index 0,
         * first.
         */
        private void updateWeather(WeatherInfo weatherInfo) {
            temperatureText.setText(weatherInfo.getEdw_temperature());
            weatherText.setText(weatherInfo.getEdw_weather());
            windText.setText(weatherInfo.getEdw_wind());
            pmText.setText("PM2.5 " + weatherInfo.getEdw_pm25());
            ImageUtils.loadImage(getContext(), weatherIcon, weatherInfo.getEdw_daypictureurl());
            exponentials = new Exponential[5];
            exponentials[0] = weatherInfo.getEdw_exponential_clothing();
            exponentials[1] = weatherInfo.getEdw_exponential_car();
            exponentials[2] = weatherInfo.getEdw_exponential_cold();
            exponentials[3] = weatherInfo.getEdw_exponential_motion();
            exponentials[4] = weatherInfo.getEdw_exponential_uv();
            updateExponential(exponentials[0]);
        }

        private void updateExponential(Exponential exponential) {
            exponentialText.setText(exponential.getDes());
            exponentialButton.setText(exponential.getTitle());
        }

        /**
         * nextInt(5) returns 0 to 4, matching the five array slots. The pick may repeat the tip
         * already shown.
         */
        private void showRandomExponential() {
            if (exponentials == null) {
                return;
            }
            Random random = new Random();
            int random1 = random.nextInt(5);
            Logger.debugWithTag(TAG, "天气指数-------------》" + random1);
            updateExponential(exponentials[random1]);
        }
    }
}
