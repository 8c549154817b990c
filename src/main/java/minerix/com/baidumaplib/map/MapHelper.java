/*
 * Wraps a TextureMapView and its BaiduMap to move the camera, fit a set of points, draw a track as
 * a polyline with start and end markers, and show one position or direction marker. onPause,
 * onResume and release forward the view lifecycle; release removes owned overlays and nulls the
 * map fields, so drawing and camera methods must not be called after it. mapStatus records the
 * last status this helper built and acts as the "camera already positioned" flag for
 * centerOnPoint. routeOverlay and pointMarker track the overlays the helper owns so they can be
 * removed individually.
 */
package minerix.com.baidumaplib.map;

import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.trace.model.SortType;
import com.blankj.utilcode.util.ScreenUtils;

import java.util.List;

import minerix.com.baidumaplib.R;

public class MapHelper {

    /**
     * Set by every build*Update call and reset only by release; centerOnPoint treats null as
     * "never positioned" and forces a center.
     */
    private MapStatus mapStatus = null;
    public TextureMapView mapView = null;
    public BaiduMap baiduMap = null;

    /**
     * Public field that this class only resets, to null in release.
     */
    public LatLng currentPosition = null;

    /**
     * 轨迹图层
     */
    public Overlay routeOverlay = null;

    /**
     * 方向标图层
     */
    private Marker pointMarker = null;

    /**
     * Lookup from integer zoom level 3 to 22 to a scale value that grows as the level drops, e.g.
     * 15 gives 500 and 14 gives 1000. A level outside that range returns SparseIntArray's default
     * of 0.
     */
    public static final SparseIntArray ZOOM_SCALES = new SparseIntArray();

    static {
        ZOOM_SCALES.put(22, 2);
        ZOOM_SCALES.put(21, 5);
        ZOOM_SCALES.put(20, 10);
        ZOOM_SCALES.put(19, 20);
        ZOOM_SCALES.put(18, 50);
        ZOOM_SCALES.put(17, 100);
        ZOOM_SCALES.put(16, 200);
        ZOOM_SCALES.put(15, 500);
        ZOOM_SCALES.put(14, 1000);
        ZOOM_SCALES.put(13, 2000);
        ZOOM_SCALES.put(12, 5000);
        ZOOM_SCALES.put(11, 10000);
        ZOOM_SCALES.put(10, 20000);
        ZOOM_SCALES.put(9, 25000);
        ZOOM_SCALES.put(8, 50000);
        ZOOM_SCALES.put(7, 100000);
        ZOOM_SCALES.put(6, 200000);
        ZOOM_SCALES.put(5, 500000);
        ZOOM_SCALES.put(4, 1000000);
        ZOOM_SCALES.put(3, 2000000);
    }

    /**
     * Twenty-six uppercase letters in order, so index 0 is "A" and index 25 is "Z".
     */
    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};


    /**
     * The BaiduMap is fetched once here and reused by every method until release nulls it.
     */
    public MapHelper(TextureMapView mapView) {
        this.mapView = mapView;
        baiduMap = this.mapView.getMap();
        this.mapView.showZoomControls(false); //设置是否显示缩放控件
    }

    /**
     * The callback goes straight to the map; this helper keeps no reference to it.
     */
    public void setMapLoadedCallback(BaiduMap.OnMapLoadedCallback callback){
        baiduMap.setOnMapLoadedCallback(callback);
    }

    public void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
    }

    public void onResume() {
        if (mapView != null) {
            mapView.onResume();
        }
    }

    /**
     * Owned marker and route are removed before clear() empties the map, and the view is destroyed
     * last. Afterwards baiduMap and mapView are null: onPause and onResume check for this, but the
     * drawing and camera methods do not.
     */
    public void release() {
        currentPosition = null;

        if (pointMarker != null) {
            pointMarker.remove();
            pointMarker = null;
        }

        if (routeOverlay != null) {
            routeOverlay.remove();
            routeOverlay = null;
        }

        if (baiduMap != null) {
            baiduMap.clear();
            baiduMap = null;
        }

        mapStatus = null;

        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
    }

    /**
     * 轨迹点转经纬度
     *
     * @param latLng 轨迹点
     * @return 经纬度
     */
    public static LatLng toMapLatLng(com.baidu.trace.model.LatLng latLng) {
        // Only latitude and longitude are copied into the map SDK type.
        return new LatLng(latLng.latitude, latLng.longitude);
    }

    /**
     * 添加标注图层
     *
     * @param latLng     经纬度
     * @param descriptor 标注图标
     * @param obj        标注属性
     * @return Marker
     */
    public Marker addMarker(LatLng latLng, BitmapDescriptor descriptor, Bundle obj) {
        // zIndex 9 matches the markers drawn by drawRoute, and the marker can be dragged.
        MarkerOptions markerOption = new MarkerOptions().position(latLng).icon(descriptor)
                .zIndex(9).animateType(MarkerOptions.MarkerAnimateType.none).
                        draggable(true).perspective(true).flat(false);
        // addOverlay returns an Overlay; MarkerOptions produces a Marker, which the cast relies
        // on.
        Marker marker = (Marker) baiduMap.addOverlay(markerOption);
        if (obj != null) {
            marker.setExtraInfo(obj);
        }

        return marker;
    }

    /**
     * 将给定的点居中于地图的视图区，仅当该点靠近屏幕边缘或尚无地图状态时才居中
     *
     * @param latLng  将要被居中的经纬度
     * @param isForce 未使用
     */
    public void centerOnPoint(LatLng latLng, boolean isForce) {
        // Null map or point makes this a no-op, which also covers calls after release.
        if (baiduMap == null || latLng == null) {
            return;
        }

        // Without a projection no screen position can be computed, so the else branch only jumps,
        // with no animation, and only if this helper has never positioned the camera.
        if (null != baiduMap.getProjection()) {
            Point screenPosition = baiduMap.getProjection().toScreenLocation(latLng);
            // 点位于屏幕边缘区域外时居中
            if (screenPosition.y < 200 || screenPosition.y > (ScreenUtils.getScreenHeight() - 500)
                    || screenPosition.x < 200 || screenPosition.x > (ScreenUtils.getScreenWidth() - 200) || mapStatus == null) {
                animateTo(latLng, 15f);
            }
        } else {
            if (mapStatus == null) {
                jumpTo(latLng, 15f);
            }
        }
    }

    /**
     * 将给定的点居中于地图的视图区
     *
     * @param latLng 将要被居中的经纬度
     */
    public void centerOn(LatLng latLng) {
        centerOnPoint(latLng, false);
    }

    /**
     * 将地图中心移动至给出的经纬度坐标
     *
     * @param latLng 给定的经纬度
     * @return MapStatusUpdate
     */
    private MapStatusUpdate buildTargetUpdate(LatLng latLng) {
        // Only the target is set, with no zoom; storing the status in mapStatus marks the camera
        // as positioned.
        mapStatus = new MapStatus.Builder().target(latLng).build();
        return MapStatusUpdateFactory.newMapStatus(mapStatus);
    }

    /**
     * 改变地图缩放级别
     *
     * @param latLng     给定的经纬度
     * @param zoomLevels 地图缩放级别
     * @return MapStatusUpdate
     */
    private MapStatusUpdate buildZoomUpdate(LatLng latLng, float zoomLevels) {
        // Same as buildTargetUpdate but also fixes the zoom; mapStatus is replaced by this status.
        mapStatus = new MapStatus.Builder().target(latLng).zoom(zoomLevels).build();
        return MapStatusUpdateFactory.newMapStatus(mapStatus);
    }

    /**
     * 平滑地移动到新的地图状态
     *
     * @param latLng     目标经纬度
     * @param zoomLevels 缩放级别
     */
    public void animateTo(LatLng latLng, float zoomLevels) {
        // Animates the change, while jumpTo applies the same kind of update at once.
        baiduMap.animateMapStatus(buildZoomUpdate(latLng, zoomLevels));
    }

    /**
     * 平滑地移动到新的地图状态
     *
     * @param latLng 目标经纬度
     */
    public void animateCenter(LatLng latLng) {
        baiduMap.animateMapStatus(buildTargetUpdate(latLng));
    }

    /**
     * 立即移动到新的地图状态
     *
     * @param latLng     目标经纬度
     * @param zoomLevels 缩放级别
     */
    public void jumpTo(LatLng latLng, float zoomLevels) {
        baiduMap.setMapStatus(buildZoomUpdate(latLng, zoomLevels));
    }

    /**
     * 把给出的经纬度列表的显示范围，移动到地图的视图区中
     *
     * @param listLatLng 经纬度列表
     */
    public void zoomToFit(List<LatLng> listLatLng) {
        // Null or empty input leaves the camera where it is.
        if (listLatLng == null || listLatLng.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng latLng : listLatLng) {
            builder.include(latLng);
        }

        // The bounds cover every listed point, and the camera animates to show them.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(builder.build());
        baiduMap.animateMapStatus(mapStatusUpdate);
    }

    /**
     * 绘制轨迹，起点取列表首个点，终点取列表最后一个点
     *
     * @param listPoints 经纬度坐标
     * @param start      轨迹序号，显示为序号+1
     * @param color      轨迹颜色
     * @param label      终点上显示的文字，为空时显示序号
     * @return 返回绘制的起终点Marker
     */
    public Marker[] drawTrack(List<LatLng> listPoints, int start, int color, String label) {
        // Always ascending, so the list's first point gets the start marker and its last point
        // gets the end marker.
        return drawRoute(listPoints, start, color, SortType.asc, label);
    }

    /**
     * 绘制轨迹
     * 正序时起点为下标0，终点为最后一个点；逆序时起点为最后一个点，终点为下标0
     *
     * @param listPoints 经纬度坐标
     * @param start      轨迹序号，显示为序号+1
     * @param color      轨迹颜色
     * @param sort       轨迹取点方向
     * @param label      终点上显示的文字，为空时显示序号
     * @return 返回绘制的起终点Marker
     */
    public Marker[] drawRoute(List<LatLng> listPoints, int start, int color, SortType sort, String label) {
        // Slot 0 holds the start marker and slot 1 the end marker. An empty list leaves both null,
        // and a single point leaves slot 1 null.
        Marker[] startEndPoint = new Marker[2];

        // Map type and buildings are set before the empty check, so they change even when nothing
        // is drawn.
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        baiduMap.setBuildingsEnabled(false);

        if (listPoints == null || listPoints.size() == 0)
            return startEndPoint;

        // Shown number is start + 1, so start 0 displays "1" on both markers.
        String index = "" + (start + 1);

        //设置起点覆盖物
        View startInflate = View.inflate(mapView.getContext(), R.layout.baidu_start_end, null);
        // Start and end icons inflate the same layout and differ only in background and text;
        // fromView turns each view into a bitmap.
        View startPointIV = startInflate.findViewById(R.id.baidu_start_end_iv);
        TextView startTV = startInflate.findViewById(R.id.baidu_start_end_tv);
        startPointIV.setBackgroundResource(R.mipmap.iconstart);
        startTV.setText(index);
        BitmapDescriptor startPointBD = BitmapDescriptorFactory.fromView(startInflate);


        //设置终点覆盖物
        View endInflate = View.inflate(mapView.getContext(), R.layout.baidu_start_end, null);
        View endPointIV = endInflate.findViewById(R.id.baidu_start_end_iv);
        TextView destinationTV = endInflate.findViewById(R.id.baidu_start_end_tv);
        endPointIV.setBackgroundResource(R.mipmap.iconend);
        // A null or empty label falls back to the track number.
        if (TextUtils.isEmpty(label)) {
            destinationTV.setText(index);
        } else {
            destinationTV.setText(label);
        }
        BitmapDescriptor endPointBD = BitmapDescriptorFactory.fromView(endInflate);


        LatLng startLatLng = null;
        LatLng endLatLng = null;

        // Marker titles pair the fixed prefix with the number, e.g. "起点-1".
        String startPointStr = "起点-" + index;
        String endPointStr = "终点-" + index;

        // A single point gets only a start marker and no polyline, and routeOverlay is left as it
        // was. Only this branch moves the camera, to zoom 15.
        if (listPoints.size() == 1) {
            MarkerOptions startOption = new MarkerOptions().position(listPoints.get(0)).icon(startPointBD).zIndex(9).draggable(true).title(startPointStr);
            startEndPoint[0] = (Marker) baiduMap.addOverlay(startOption);
            animateTo(listPoints.get(0), 15);
            return startEndPoint;
        }

        // For descending order the start marker goes on the last point; the polyline is drawn in
        // list order either way.
        if (sort == SortType.asc) {
            startLatLng = listPoints.get(0);
            endLatLng = listPoints.get(listPoints.size() - 1);
        } else {
            startLatLng = listPoints.get(listPoints.size() - 1);
            endLatLng = listPoints.get(0);
        }
        MarkerOptions startOption = new MarkerOptions().position(startLatLng).icon(startPointBD).zIndex(9).draggable(true).title(startPointStr);
        MarkerOptions endOption = new MarkerOptions().position(endLatLng).icon(endPointBD).zIndex(9).draggable(true).title(endPointStr);


        PolylineOptions lineOption = new PolylineOptions().width(10).color(color).points(listPoints);

        Marker startMarker = (Marker) baiduMap.addOverlay(startOption);
        Marker endMarker = (Marker) baiduMap.addOverlay(endOption);
        startEndPoint[0] = startMarker;
        startEndPoint[1] = endMarker;
        // Replaces the reference to any earlier route; that earlier polyline stays on the map
        // until it is cleared.
        routeOverlay = baiduMap.addOverlay(lineOption);

        return startEndPoint;
    }


    /**
     * 清除轨迹
     */
    public void clearRoute() {
        // clear() removes every overlay on this map, markers included, not only the route.
        if (baiduMap != null) {
            baiduMap.clear();
        }

        if (routeOverlay != null) {
            routeOverlay.remove();
            routeOverlay = null;
        }
    }

    /**
     * 显示方向小标
     *
     * @param oldPoint 旧点
     * @param newPoint 新点
     */
    public void showDirectionMarker(LatLng oldPoint, LatLng newPoint) {
        // Only one position or direction marker exists at a time, so the previous one is removed
        // first.
        if (pointMarker != null) {
            pointMarker.remove();
            pointMarker = null;
        }
        BitmapDescriptor locationDescriptor = BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_point);
        // A flat marker anchored at its center turns about the point on the map plane. It sits at
        // oldPoint and faces newPoint: a newPoint one unit north and one unit east gives bearing
        // -45.
        MarkerOptions ooD = new MarkerOptions().flat(true).anchor(0.5f, 0.5f)
                .icon(locationDescriptor).position(oldPoint).rotate((float) GeoUtils.bearing(oldPoint, newPoint));
        pointMarker = (Marker) baiduMap.addOverlay(ooD);
        // Same angle applied again on the added marker.
        pointMarker.setRotate((float) GeoUtils.bearing(oldPoint, newPoint));
    }

    /**
     * 显示位置小标
     *
     * @param newPoint 新点
     */
    public void showPointMarker(LatLng newPoint) {

        BitmapDescriptor locationDescriptor = BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_point);
        // Plain marker with no rotation and the default anchor.
        MarkerOptions ooD = new MarkerOptions().position(newPoint).icon(locationDescriptor);
        if (pointMarker != null) {
            pointMarker.remove();
            pointMarker = null;
        }
        pointMarker = (Marker) baiduMap.addOverlay(ooD);
    }

    /**
     * Current position or direction marker, or null if none is shown or release ran.
     */
    public Marker getMarker() {
        return this.pointMarker;
    }
}
