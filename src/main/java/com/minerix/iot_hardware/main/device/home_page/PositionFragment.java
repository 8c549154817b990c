/*
 * Shows the current vehicle's position on a Baidu map and offers shortcuts that open the
 * destination search screen. initView builds a DeviceMapPresenter bound to the map and five icon
 * views, and its overrides read the device and draw location updates through
 * MotorcycleActivity.VehicleStore. Two bottom items and a navigation icon share one click
 * listener, which picks the search keyword by comparing the clicked view. Lifecycle callbacks pass
 * resume, pause and destroy to the presenter, and a refresh runs whenever the fragment becomes
 * visible, whether by resuming or by being shown again.
 */
package com.minerix.iot_hardware.main.device.home_page;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.TextureMapView;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseFragment;
import com.minerix.iot_hardware.bean.DeviceInfo;
import com.minerix.iot_hardware.bean.MLocationBean;
import com.minerix.iot_hardware.controller.drive.SearchDestinationActivity;
import com.minerix.iot_hardware.main.device.DeviceMapPresenter;
import com.minerix.iot_hardware.main.device.MotorcycleActivity;

public class PositionFragment extends BaseFragment {
    private DeviceMapPresenter mapController;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_page;
    }

    @Override
    protected void initView(View rootView) {
        // The back icon finishes the host activity; the cast requires this fragment to be hosted
        // by MotorcycleActivity, or a ClassCastException is thrown on click.
        rootView.findViewById(R.id.home_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MotorcycleActivity) getActivity()).finish();
            }
        });
        final TextureMapView mapView = rootView.findViewById(R.id.home_mapView);

        // The presenter gets the map plus five icon views looked up by id; its three overrides
        // connect it to the shared VehicleStore and to this fragment's visibility.
        mapController = new DeviceMapPresenter(
                getContext(),
                mapView,
                (ImageView) rootView.findViewById(R.id.home_iv_right1),
                (ImageView) rootView.findViewById(R.id.home_iv_right2),
                (ImageView) rootView.findViewById(R.id.home_iv_right7),
                (ImageView) rootView.findViewById(R.id.home_iv_right5),
                (ImageView) rootView.findViewById(R.id.home_iv_left7)
        ) {
            @Override
            protected DeviceInfo getDeviceInfo() {
                return MotorcycleActivity.VehicleStore.getDevice();
            }

            @Override
            protected void onLocationUpdated(MLocationBean location) {
                // Each location update is drawn on this fragment's own Baidu map, read back from
                // the presenter through getMapView().
                MotorcycleActivity.VehicleStore.showLocation(location, mapController.getMapView().getBaiduMap(), PositionFragment.this.getContext());
            }

            @Override
            protected boolean isLocationAvailable() {
                // Location counts as available only while the fragment is not hidden, which
                // matches the refresh calls in onResume and onHiddenChanged.
                return !PositionFragment.this.isHidden();
            }
        };
        rootView.findViewById(R.id.bottomBg);
        // Each item array holds its container at index 0; the loop below fills index 1 with the
        // container's image child and index 2 with its text child.
        final View[] leftItems = new View[]{
                rootView.findViewById(R.id.layoutLeft),
                null,
                null
        };
        final View[] rightItems = new View[]{
                rootView.findViewById(R.id.layoutRight),
                null,
                null
        };
        // Row i gives the icon and label for items[i]: row 0 goes to the left item and row 1 to
        // the right item, so both arrays must keep the same order.
        int[][] text = new int[][]{
                {R.mipmap.icon_serve_area_darkgray, R.string.position_text0},
                {R.mipmap.icon_petrol_station_darkgray, R.string.position_text1}
        };
        View[][] items = new View[][]{leftItems, rightItems};
        for (int i = 0; i < items.length; i++) {
            View[] viewArray = items[i];
            viewArray[1] = viewArray[0].findViewById(R.id.imageV);
            viewArray[2] = viewArray[0].findViewById(R.id.textV);
            viewArray[1].setBackgroundResource(text[i][0]);
            ((TextView) viewArray[2]).setText(text[i][1]);
        }
        serviceAreaView = leftItems[0];
        gasStationView = rightItems[0];
        navigationView = rootView.findViewById(R.id.imageVNavigation);
        serviceAreaView.setOnClickListener(itemClickListener);
        gasStationView.setOnClickListener(itemClickListener);
        navigationView.setOnClickListener(itemClickListener);
        // Runs last, after the presenter and all click targets are set up.
        MotorcycleActivity.VehicleStore.applyLocationTo(mapController.getMapView());
    }

    @Override
    protected void initListener() {

    }

    private View serviceAreaView;
    private View gasStationView;
    private View navigationView;
    /**
     * One listener serves all three views and matches by reference against the fields assigned in
     * initView, so it only works after initView has run. The service-area and gas-station items
     * open the search with those keywords; the navigation icon opens it with an empty keyword.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            if (v == serviceAreaView) {
                final Intent intent = new Intent(getContext(), SearchDestinationActivity.class);
                intent.putExtra("keyword", "服务区");
                startActivity(intent);
            }

            if (v == gasStationView) {
                final Intent intent = new Intent(getContext(), SearchDestinationActivity.class);
                intent.putExtra("keyword", "加油站");
                startActivity(intent);
            }
            if (v == navigationView) {
                final Intent intent = new Intent(getContext(), SearchDestinationActivity.class);
                intent.putExtra("keyword", "");
                startActivity(intent);
            }
        }
    };

    /**
     * The map is resumed before the base onResume, and the refresh runs only while visible,
     * because a hidden fragment still receives onResume.
     */
    public void onResume() {
        mapController.resumeMap();
        super.onResume();
        if (!isHidden()) mapController.refresh();
    }

    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) mapController.refresh();
    }

    /**
     * Pauses the map before the base onPause, the reverse of the order in onResume.
     */
    public void onPause() {
        mapController.pauseMap();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mapController.release();
        super.onDestroy();
    }
}
