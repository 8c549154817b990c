/*
 * Serves as the base page for one vehicle in the device pager. createFragment picks a subclass by
 * car type and stores the vehicle both in the arguments and in a field. initListener hands the
 * vehicle to a DeviceViewModel. Pull-to-refresh and each time the page is shown call into the view
 * model. Public methods update the shared header views: name, location state, latest position and
 * refresh end. Subclasses must fill clickableViews before initListener runs.
 */
package com.minerix.iot_hardware.main.device;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.minerix.common.ViewModels;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseFragment;
import com.minerix.iot_hardware.base.ui.FontHelper;
import com.minerix.iot_hardware.base.ui.MainThreadExecutor;
import com.minerix.iot_hardware.base.ui.ProductLinkOpener;
import com.minerix.iot_hardware.base.widget.refresh.RefreshHelper;
import com.minerix.iot_hardware.controller.vehicle.BuggyFragment;
import com.minerix.iot_hardware.controller.vehicle.SuvFragment;
import com.minerix.iot_hardware.bean.DeviceInfo;
import com.minerix.iot_hardware.bean.LatestPositionInfo;
import com.minerix.iot_hardware.bean.VehicleInfoBean;

public abstract class VehicleBaseFragment extends BaseFragment {
    private TextView nameText;
    private TextView unitText;
    private TextView latestPositionText;
    private TextView latestPositionTimeText;
    private ImageView locationIcon;
    private ImageView locationFixedIcon;
    private RefreshHelper refreshHelper;
    private AnimatorSet locationAnimator;
    private VehicleInfoBean vehicleInfo;
    /**
     * Must be non-null when initListener runs, or the loop there throws. Each view in it opens the
     * URL of getDeviceInfo20's device.
     */
    protected View[] clickableViews;
    private DeviceViewModel viewModel;

    @Override
    protected void initView(View view) {
        nameText = view.findViewById(R.id.MyDeviceTvDeviceName);
        unitText = view.findViewById(R.id.MyDevicePageTvUnit);
        FontHelper.applyFont(unitText);
        latestPositionText = view.findViewById(R.id.MyDeviceTvDeviceLatestPosition);
        latestPositionTimeText = view.findViewById(R.id.MyDeviceTvDeviceLatestPositionTime);
        locationIcon = view.findViewById(R.id.MyDevicePageIvLocation);
        locationFixedIcon = view.findViewById(R.id.MyDevicePageIvLocationFixed);
        View.OnClickListener onDeviceClickListener = new View.OnClickListener() {//点击车辆图标：无URL时打开摩托车页面，否则打开URL
            @Override
            public void onClick(View v) {
                // With no device info the tap does nothing. For the motorcycle page, mqttPublish
                // runs right after the screen starts.
                final DeviceInfo deviceInfo = viewModel.getDeviceInfo10();
                if (deviceInfo != null) {
                    if (TextUtils.isEmpty(deviceInfo.getUrl())) {
                        MotorcycleActivity.start(getContext(), deviceInfo,
                                viewModel.getLatestPositionInfo(), false);
                        viewModel.mqttPublish();


                    } else {
                        ProductLinkOpener.openUrl(getContext(), deviceInfo.getUrl());
                    }
                }
            }
        };
        view.findViewById(R.id.MyDevicePageIvDevice).setOnClickListener(onDeviceClickListener);
        // Pull-to-refresh is routed to the view model with this fragment; load-more is turned off.
        refreshHelper = new RefreshHelper((RefreshLayout) view.findViewById(R.id.refreshLayout)) {
            @Override
            protected void onRefresh() {
                viewModel.refreshData(VehicleBaseFragment.this);
            }

            @Override
            protected void onLoadMore() {

            }

            @Override
            protected boolean isLoadMoreEnabled() {
                return false;
            }
        };
        // Each child animator repeats forever (-1) over 4000 ms per cycle: alpha goes 1 to 0.5 to
        // 1 and scale goes 1 to 1.5 to 1. The repeat is set on the children because an AnimatorSet
        // does not repeat on its own.
        locationAnimator = new AnimatorSet();
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(locationIcon, "alpha", 1f, 0.5f, 1f);//Alpha动画
        ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(locationIcon, "scaleX", 1f, 1.5f, 1f);//水平方向缩放动画
        ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(locationIcon, "scaleY", 1f, 1.5f, 1f);//垂直方向缩放动画
        locationAnimator.setInterpolator(new LinearInterpolator());//设置动画效果为线性
        locationAnimator.play(animatorScaleX).with(animatorScaleY).with(animatorAlpha);//将三个动画一块儿播放
        for (Animator animator : locationAnimator.getChildAnimations()) {
            ObjectAnimator childAnimator = (ObjectAnimator) animator;
            childAnimator.setRepeatCount(-1);
            childAnimator.setRepeatMode(ObjectAnimator.RESTART);
            childAnimator.setDuration(4000);
        }
    }

    @Override
    protected void initListener() {
        viewModel = ViewModels.of(this,
                DeviceViewModel.class);
        viewModel.setBaiduTrack(getContext());
        // vehicleInfo is set through createFragment or setVehicleInfo; a page the system
        // recreated has it only in the arguments that createFragment gave it.
        if (vehicleInfo == null) {
            vehicleInfo = (VehicleInfoBean) getArguments().getSerializable("vehicleInfo");
        }
        viewModel.setVehicleInfoBean(vehicleInfo);

        View.OnClickListener weatherListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final DeviceInfo deviceInfo = viewModel.getDeviceInfo20();//点击后有URL时跳转URL
                if (deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getUrl())) {
                    ProductLinkOpener.openUrl(getContext(), deviceInfo.getUrl());
                }
            }
        };
        // The same listener is shared by every view in clickableViews.
        for (View view : clickableViews) {
            view.setOnClickListener(weatherListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onShow fires either on resume while the page holds the visible hint, or when the hint
        // turns true while resumed. The pager sets that hint only for the displayed page.
        if (getUserVisibleHint()) {
            onShow();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view model exists; the isResumed check stops onShow from
        // running that early.
        if (isResumed() && isVisibleToUser) {
            onShow();
        }
    }


    public void onShow() {
        viewModel.onFragmentShow(this);
    }

    @Override
    public void onDestroy() {
        // Cancelling stops the endlessly repeating animation when the page is destroyed.
        if (locationAnimator != null) {
            locationAnimator.cancel();
        }
        super.onDestroy();
    }

    public static Fragment createFragment(Context context, VehicleInfoBean vehicleInfo) {
        // Type "10" gives the motorcycle page, "30" the SUV and "40" the buggy page. Any other
        // value, null included, gives the car page.
        String carType = vehicleInfo.getIbcr_car_type();
        Class cls1 = TextUtils.equals(carType, "10") ? MotorcycleFragment.class
                : TextUtils.equals(carType, "30") ? SuvFragment.class
                : TextUtils.equals(carType, "40") ? BuggyFragment.class : CarFragment.class;
        Bundle arguments = new Bundle();
        arguments.putSerializable("vehicleInfo", vehicleInfo);
        // Fragment.instantiate uses the class's no-argument constructor and attaches the
        // arguments, which let a page the system recreates recover its vehicle. The cast below
        // throws if the chosen class does not extend VehicleBaseFragment.
        Fragment fragment = Fragment.instantiate(context, cls1.getName(), arguments);

        ((VehicleBaseFragment) fragment).setVehicleInfo(vehicleInfo);
        return fragment;
    }

    public void setVehicleInfo(VehicleInfoBean vehicleInfo) {
        this.vehicleInfo = vehicleInfo;
    }

    public VehicleInfoBean getVehicleInfo() {
        return vehicleInfo;
    }

    public void updateLocationState(boolean isLocated) {
        if (isLocated) {
            locationFixedIcon.setVisibility(View.VISIBLE);
            locationIcon.setImageResource(R.drawable.dingweidian);
            nameText.setTextColor(getResources().getColor(R.color.textcolor_11));
            latestPositionText.setTextColor(getResources().getColor(R.color.textcolor_11));
            latestPositionTimeText.setTextColor(getResources().getColor(R.color.textcolor_11));
            // Starts the animation unless it is already both started and running, so repeated
            // calls do not restart it.
            if (!locationAnimator.isRunning() || !locationAnimator.isStarted()) {//动画未开始或者停止
                locationAnimator.start();
            }
        } else {
            locationFixedIcon.setVisibility(View.GONE); //没有定位时变成黑色的定位点
            locationIcon.setImageResource(R.drawable.dingweidian_black);
            nameText.setTextColor(getResources().getColor(R.color.textcolor_21));
            latestPositionText.setTextColor(getResources().getColor(R.color.textcolor_21));
            latestPositionTimeText.setTextColor(getResources().getColor(R.color.textcolor_21));
            // end stops the repeats and leaves the icon at its final values, full alpha and scale
            // 1.
            locationAnimator.end();
        }
    }

    //设备名称
    public void setName(String name) {
        // getResources needs the fragment to be attached, so a name set while detached is dropped.
        if (isAdded()) {
            nameText.setText(getResources().getString(R.string.vehicle_name1, name));//我的XXX
        }
    }

    /**
     * May be called off the main thread. The text is set on the UI thread, and isAdded is checked
     * again there because the fragment can detach before the runnable runs.
     */
    public void updateLatestPosition(final LatestPositionInfo position) {
        if (!isAdded()) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) {
                    return;
                }
                String latestPositionTemp;
                String latestPositionTimeTemp;

                // A disabled position clears the time line and shows a fixed "not found" message
                // instead of an address.
                if (position.isEnable()) {
                    latestPositionTemp = getResources().getString(R.string.latest_position,
                            position.getLatestAddress());
                    latestPositionTimeTemp = getResources().getString(R.string.latest_position_time,
                            position.getLatestTime());
                } else {
                    latestPositionTemp = "未查到位置信息";
                    latestPositionTimeTemp = "";
                }
                latestPositionText.setText(latestPositionTemp);
                latestPositionTimeText.setText(latestPositionTimeTemp);
            }
        });
    }

    public void finishRefresh() {
        // Posted to the main thread, so it can be called from any thread.
        MainThreadExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                refreshHelper.finishRefresh();
            }
        });
    }
}
