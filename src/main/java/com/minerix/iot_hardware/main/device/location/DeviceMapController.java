/*
 * Wraps a Baidu TextureMapView and manages its single location marker. bindMapView connects the
 * map, a MapHelper, the map-loaded callback, a touch listener and a map-click handler that hides
 * any open info window. Subclasses override onMapReady and onTouchStateChanged as hooks.
 * showLocationText and showLocation build a BDLocation from coordinates and pass it to
 * showMyLocation, which sets the my-location data and icon, installs a click handler that opens an
 * info window, replaces the previous marker with a new one and centers the map. bindMapView must
 * run before any other method, because they all use the fields it sets.
 */
package com.minerix.iot_hardware.main.device.location;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.ConvertUtils;
import com.minerix.iot_hardware.R;

import minerix.com.baidumaplib.map.MapHelper;

public class DeviceMapController {
    /**
     * The map-loaded callback sets this to true; setMapLoaded can also change it.
     */
    private boolean mapLoaded = false;

    private TextureMapView mapView;
    private BaiduMap baiduMap;
    private MapHelper mapHelper;

    /**
     * The one marker overlay, replaced on each showMyLocation call and removed by clearMarker.
     */
    private Overlay marker;

    /**
     * This constructor leaves mapView, baiduMap and mapHelper null, so bindMapView must be called
     * before onCreate, showMyLocation or release.
     */
    public DeviceMapController() {
    }

    public DeviceMapController(TextureMapView mapView) {
        bindMapView(mapView);
    }

    public void bindMapView(TextureMapView mapView) {
        this.mapView = mapView;
        this.baiduMap = mapView.getMap();
        mapHelper = new MapHelper(mapView);
        baiduMap.setBuildingsEnabled(false);
        mapHelper.setMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                // The flag is set before the hook runs, so onMapReady sees isMapLoaded return
                // true.
                setMapLoaded(true);
                onMapReady();
            }
        });
        mapView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_UP reports false; every other action, including move and cancel,
                // reports true.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    onTouchStateChanged(false);
                } else {
                    onTouchStateChanged(true);
                }
                // Returning false leaves the event unconsumed, so the map still handles pan and
                // zoom.
                return false;
            }
        });

        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

            @Override
            public void onMapPoiClick(MapPoi poi) {
            }

            @Override
            public void onMapClick(LatLng latLng) {
                // A tap on empty map closes the info window opened by the my-location click
                // handler.
                baiduMap.hideInfoWindow();
            }
        });
    }

    public void onMapReady() {
    }

    public void onTouchStateChanged(boolean down) {

    }

    public void onCreate(Context context, Bundle bundle) {
        mapView.onCreate(context, bundle);
    }

    public void showLocationText(String latitude, String longitude) {
        // parseDouble throws NumberFormatException for text that is not a number, and
        // NullPointerException for null.
        double lat = Double.parseDouble(latitude);
        double lng = Double.parseDouble(longitude);
        showLocation(lat, lng);
    }

    public void showLocation(double latitude, double longitude) {
        // This location carries only coordinates, so its radius and description keep the
        // BDLocation defaults.
        BDLocation location = new BDLocation();
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        showMyLocation(location);
    }

    public void showMyLocation(BDLocation location) {
        this.baiduMap.setMyLocationEnabled(true);

        // Accuracy comes from the location radius, while the direction is fixed at 100.
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                .direction(100).latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        this.baiduMap.setMyLocationData(locData);

        BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.mipmap.icon_geo);

        MyLocationConfiguration config = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true, mCurrentMarker);


        this.baiduMap.setMyLocationConfiguration(config);

        baiduMap.setMyLocationEnabled(false);
        // The handler captures this location, so each call replaces the previous handler, and the
        // info window shows the description of the latest location.
        baiduMap.setOnMyLocationClickListener(new BaiduMap.OnMyLocationClickListener() {
            @Override
            public boolean onMyLocationClick() {

                Button button = new Button(mapView.getContext().getApplicationContext());
                button.setText(location.getLocationDescribe());
                button.setTextColor(Color.BLACK);
                button.setBackgroundColor(Color.WHITE);
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                // The info window is moved by -20 dp, converted to pixels with ConvertUtils.
                InfoWindow mInfoWindow = new InfoWindow(button,latLng, ConvertUtils.dp2px(-20.0F));
                baiduMap.showInfoWindow(mInfoWindow);

                return false;
            }
        });

        // The previous marker is removed first, so at most one marker from this controller is on
        // the map.
        if (marker != null) {
            marker.remove();
            marker = null;
        }

        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.icon_geo);
        OverlayOptions option = new MarkerOptions().position(new LatLng(location.getLatitude(), location.getLongitude())).icon(bitmap);
        marker = baiduMap.addOverlay(option);
        // Each call recenters the map on the new point.
        mapHelper.centerOn(new LatLng(location.getLatitude(), location.getLongitude()));
    }

    public void release() {
        mapHelper.release();
    }

    public boolean isMapLoaded() {
        return mapLoaded;
    }

    public void setMapLoaded(boolean mapLoaded) {
        this.mapLoaded = mapLoaded;
    }

    public MapHelper getMapHelper() {
        return mapHelper;
    }

    public BaiduMap getBaiduMap() {
        return baiduMap;
    }

    public Overlay getMarker() {
        return marker;
    }

    /**
     * Removes the marker the same way showMyLocation does, without adding a new one; calling it
     * when there is no marker does nothing.
     */
    public void clearMarker(){
        if(marker!= null){
            marker.remove();
            marker =null;
        }
    }



    public TextureMapView getMapView() {
        return mapView;
    }
}
