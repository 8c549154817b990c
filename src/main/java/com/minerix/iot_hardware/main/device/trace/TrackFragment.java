/*
 * Shows a vehicle's track on a map with step-by-step playback. When the map is ready,
 * TrackLoader.loadTrack queries either today's range or the range in the static historyResult.
 * Unless a shortcut range with index 0, 1 or 2 is loaded, it also fetches the last point before
 * that range, and the points are split into segments. onTrackResult then draws one route with a
 * playback seek bar, or several randomly coloured segments without one. The two correction
 * switches flip query flags and reload. The search icon opens HistoryTrackNewActivity with request
 * code 10, and a RESULT_OK reload picks up its historyResult. The markers list, routeDrawn and
 * historyResult are shared between the drawing and loading code.
 */
package com.minerix.iot_hardware.main.device.trace;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.trace.api.track.HistoryTrackResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.api.track.TrackPoint;
import com.minerix.common.MapMarkerUtils;
import com.minerix.common.livedata.EventObserver;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseFragment;
import com.minerix.iot_hardware.base.ui.DateUtils;
import com.minerix.iot_hardware.base.ui.geocode.MapInfoWindows;
import com.minerix.iot_hardware.base.version.AppVersion;
import com.minerix.iot_hardware.bean.MLocationBean;
import com.minerix.iot_hardware.bean.history_track.HistoryTrackResultBean;
import com.minerix.iot_hardware.main.device.MotorcycleActivity;
import com.minerix.iot_hardware.main.device.MotorcycleActivity.VehicleStore;
import com.minerix.iot_hardware.main.device.RotateButtonAnimator;
import com.minerix.iot_hardware.main.device.location.DeviceMapController;
import minerix.com.baidumaplib.map.GeoUtils;
import minerix.com.baidumaplib.map.TraceHelper;
import minerix.com.commonmodule.util.Logger;
import minerix.com.commonmodule.util.TopBarUtil;
import minerix.com.commonmodule.ui.view.MyTopBar;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class TrackFragment extends BaseFragment {

    private TextureMapView mapView;
    private ImageView backIcon;
    private RotateButtonAnimator connectionHelper;

    private MyTopBar topBar;
    private TraceHelper mapHelper;
    private TrackPlaybackController playbackController;

    private View seekBarLayout;
    private SeekBar seekBar;
    private ImageView backButton; // 上一步
    private ImageView nextButton; // 下一步
    private ImageView pauseButton; // 暂停与播放切换
    private ImageView mapMatchSwitch; // 路线纠偏
    private ImageView baseStationSwitch; // 基站纠偏

    private View refreshLayout; // 刷新控件的layout

    /**
     * Bound to the looper of the thread that builds the fragment; it posts the marker rotation
     * after a seek step.
     */
    private Handler handler = new Handler();
    /**
     * Sent as extras to HistoryTrackNewActivity and passed to every track query here.
     */
    private boolean mapMatchOn = true;
    private boolean baseStationOn = false;
    /**
     * Static, so it outlives fragment instances. HistoryTrackNewActivity sets it before finishing,
     * and initMapHelpers resets it to null so that a new fragment starts from today's track.
     */
    public static HistoryTrackResultBean historyResult = null;
    public TrackLoader trackLoader = new TrackLoader();

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The checks are independent ifs, and a click matches at most one view.
            if (view == topBar.getIv_right1()) {
                openHistoryTrack();
            }

            if (view == backIcon) {
                // Reloads only when startRotation returns true.
                if (connectionHelper.startRotation()) {
                    trackLoader.loadTrack();
                }
            }

            if (view == backButton) {
                playbackController.previous();
            }

            if (view == nextButton) {
                playbackController.next();
            }

            if (view == pauseButton) {
                playbackController.toggle();
            }

            // Either switch flips its flag, updates its icon and reloads the current range with
            // the new flags.
            if (view == mapMatchSwitch) {
                mapMatchOn = !mapMatchOn;
                updateMapMatchIcon();
                trackLoader.loadTrack();
            }

            if (view == baseStationSwitch) {
                baseStationOn = !baseStationOn;
                updateBaseStationIcon();
                trackLoader.loadTrack();
            }

        }
    };

    private BaiduMap.OnMarkerClickListener markerClickListener = new BaiduMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(final Marker marker) {
            handleMarkerClick(marker);
            return false;
        }
    };

    private DeviceMapController trackStateListener = new DeviceMapController() {
        @Override
        public void onMapReady() {
            // The first load waits until the map is ready, because drawing needs a loaded map.
            trackLoader.loadTrack();
        }
    };
    /**
     * Holds the start and end marker of each drawn track with its location; handleMarkerClick
     * searches it, and each redraw clears and refills it.
     */
    List<MarkerLocation> markers = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_trace;
    }

    @Override
    protected void initView(View view) {
        topBar = TopBarUtil.initFragmentTopBarWithColor(this, view,R.id.TopBar,"");
        //右侧历史轨迹查询
        topBar.setRight1ImageVisibility(View.VISIBLE);
        topBar.setRight1ImageRes(R.drawable.trace_icomm_search);
        topBar.setOnRight1ImageClickListener(clickListener);

        mapView = view.findViewById(R.id.track_query_mapView);
        refreshLayout = view.findViewById(R.id.relativeLRefresh);
        backIcon = view.findViewById(R.id.home_iv_left7);
        mapMatchSwitch = view.findViewById(R.id.imageVMapMatch);
        baseStationSwitch = view.findViewById(R.id.imageVBaseStation);
        seekBarLayout = view.findViewById(R.id.track_query_ll_seekbar);
        seekBar = view.findViewById(R.id.track_query_seekbar);
        backButton = view.findViewById(R.id.track_query_seekbar_back);
        nextButton = view.findViewById(R.id.track_query_seekbar_next);
        pauseButton = view.findViewById(R.id.track_query_seekbar_pause);

        // 点击事件注册
        backButton.setOnClickListener(clickListener);
        nextButton.setOnClickListener(clickListener);
        backIcon.setOnClickListener(clickListener);
        pauseButton.setOnClickListener(clickListener);
        mapMatchSwitch.setOnClickListener(clickListener);
        baseStationSwitch.setOnClickListener(clickListener);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The saved state is forwarded so the map controller can restore itself.
        trackStateListener.onCreate(getContext(), savedInstanceState);
        Logger.debug("onActivityCreated");
    }

    @Override
    protected void initListener() {
        setTitleText(getString(R.string.track_today));
        trackStateListener.bindMapView(mapView);
        // Must follow bindMapView, since getBaiduMap reads from the bound map view.
        trackStateListener.getBaiduMap().setOnMarkerClickListener(markerClickListener);

        connectionHelper = new RotateButtonAnimator(backIcon);
        updateMapMatchIcon();
        updateBaseStationIcon();
        // Runs after the marker listener and icons are set up, and discards any historyResult left
        // by an earlier screen.
        initMapHelpers(); // 一些依赖于地图的工具类
    }

    @Override
    public void onResume() {
        // The map helper is resumed before the fragment and paused before it too.
        trackStateListener.getMapHelper().onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        trackStateListener.getMapHelper().onPause();
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroy() {
        trackStateListener.release();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        onHistoryResult(requestCode, resultCode, data);
    }

    private void updateMapMatchIcon() {
        if (mapMatchOn) {
            mapMatchSwitch.setBackgroundResource(R.drawable.icon_tie_load_open_colour);
        } else {
            mapMatchSwitch.setBackgroundResource(R.drawable.icon_tie_load_close_gray);
        }
    }

    private void updateBaseStationIcon() {
        if (baseStationOn) {
            baseStationSwitch.setBackgroundResource(R.drawable.icon_jizhan_open_colour);
        } else {
            baseStationSwitch.setBackgroundResource(R.drawable.icon_jizhan_close_gray);
        }
    }

    private void initMapHelpers() {
        // 回到正常的轨迹
        historyResult = null;
        mapHelper = TraceHelper.getInstance(getContext().getApplicationContext(), AppVersion.getVersionCode());
        VehicleStore.applyLatLngTo(trackStateListener);

        // Playback works as a chain. onStep animates the marker from one point to the next, and
        // the controller schedules the following step only after the animation reports success. A
        // null or false result stops the chain.
        playbackController = new TrackPlaybackController(seekBar) {
            @Override
            protected void onStep(LatLng sacredTruth, LatLng next) {
                Marker marker = trackStateListener.getMapHelper().getMarker();
                MapMarkerUtils.animateMarker(marker, sacredTruth, next).observe(TrackFragment.this, new EventObserver<Boolean>() {
                    @Override
                    public void onChanged(Boolean success) {
                        // 标记移动完成后继续回放
                        if (success != null && success)
                            playbackController.schedule();
                    }
                });

            }

            // Swaps the pause/play icon so it matches the controller's state.
            @Override
            protected void onPlayingChanged(boolean isPlaying) {
                if (isPlaying) {
                    pauseButton.setBackgroundResource(R.mipmap.zanting);
                } else {
                    pauseButton.setBackgroundResource(R.mipmap.bofang);
                }
            }

            // A seek jumps the marker at once and posts the rotation, setting the heading from the
            // bearing between the point and the next one.
            @Override
            protected void onSeekStep(final LatLng sacredTruth, final LatLng next) {
                final Marker marker = trackStateListener.getMapHelper().getMarker();
                marker.setPosition(sacredTruth); // 跳转至该点
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        marker.setRotate((float) GeoUtils.bearing(sacredTruth, next));
                    }
                });
            }
        };
    }

    private void onHistoryResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 10 matches openHistoryTrack. On RESULT_OK the activity has already set
            // historyResult, so its title and range are available for the reload.
            case 10:
                if (resultCode == Activity.RESULT_OK) {
                    setTitleText(historyResult.getTrackTitle());
                    trackLoader.loadTrack();
                }
                break;
            default:
                break;
        }
    }

    private void handleMarkerClick(Marker marker) {
        // A linear scan of the start/end pairs; every entry whose marker equals the clicked one
        // opens an info window for its location.
        for (int i = 0; i < markers.size(); i++) {
            MarkerLocation markerData = markers.get(i);
            if (marker.equals(markerData.getMarker())) {
                MapInfoWindows.showLocationInfoWindow(
                    markerData.getLocation(), "",
                    com.blankj.utilcode.util.ConvertUtils.dp2px(-30.0F), getContext(),
                    trackStateListener.getBaiduMap(), null);
            }
        }
    }

    private void setSeekBarVisible(boolean visible) {
        // Does nothing until the map is loaded and the host activity is alive.
        if (!isReady()) {
            return;
        }

        final int visibility = visible ? View.VISIBLE : View.GONE;
        seekBarLayout.setVisibility(visibility);
        seekBar.setVisibility(visibility);
        // 刷新按钮
        int margin = visible ? com.blankj.utilcode.util.ConvertUtils.dp2px(110.0F) : com.blankj.utilcode.util.ConvertUtils.dp2px(50.0F);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) refreshLayout.getLayoutParams();
        params.bottomMargin = margin;
        refreshLayout.setLayoutParams(params);
    }

    private void clearRoute() {
        trackStateListener.getMapHelper().clearRoute();
    }

    private void drawRoute(List<LatLng> latLngList) {
        trackStateListener.getMapHelper().zoomToFit(latLngList);
    }

    private void showSingleTrack(List<TrackPoint> pointList) {
        if (!isReady()) return;

        setSeekBarVisible(true);

        clearRoute();
        List<LatLng> latLngList = TraceHelper.toLatLngList(pointList);

        //画线
        drawRoute(latLngList);

        // A segment chosen in the history screen keeps its index, for example 2; -1 (full track or
        // shortcut) and no history both draw as index 0.
        int pathIndex = 0;
        if (TrackFragment.historyResult != null && TrackFragment.historyResult.getPathIndex() != -1) { // 选择了一条行程
            pathIndex = TrackFragment.historyResult.getPathIndex();
        }
        // drawTrack returns markers; buildMarkers uses only the first and the last.
        Marker[] posUpdate = trackStateListener.getMapHelper().drawTrack(latLngList, pathIndex, Color.RED, getString(R.string.location_end1));

        // 增加点
        markers.clear();
        markers.addAll(buildMarkers(pointList, posUpdate));

        // With one point there is no direction to show, so the map centres on it and the seek bar,
        // shown above, is hidden again.
        if (pointList.size() > 1) {
            trackStateListener.getMapHelper().showDirectionMarker(latLngList.get(0), latLngList.get(1));
        } else {
            trackStateListener.getMapHelper().centerOn(latLngList.get(0));
            setSeekBarVisible(false);
        }
        // Records that a route exists, so a later empty response knows there is something to
        // clear.
        trackLoader.routeDrawn = true;
        // Only the single-track view gets a playback path; the multi-track view hides the seek bar
        // and sets none.
        playbackController.setPath(latLngList);
    }

    /**
     * Expects non-empty lists. The first marker pairs with the first point and the last marker
     * with the last point; if posUpdate has one element, both entries share that marker.
     */
    private List<MarkerLocation> buildMarkers(List<TrackPoint> pointList, Marker[] posUpdate) {
        List<MarkerLocation> markers = new ArrayList<>();
        markers.add(new MarkerLocation(posUpdate[0], MLocationBean.get(pointList.get(0), VehicleStore.getDevice().getDevsn())));
        markers.add(new MarkerLocation(posUpdate[posUpdate.length - 1],
                MLocationBean.get(pointList.get(pointList.size() - 1), VehicleStore.getDevice().getDevsn())));

        return markers;
    }

    private void showMultiTrack(List<TrackPoint> sacredTruth, List<List<TrackPoint>> splitTracks) {
        try {
            int size = splitTracks.size();
            // Zero or one segment falls back to the single-track view of the full list, with its
            // seek bar.
            if (size <= 1) {
                showSingleTrack(sacredTruth);
                return;
            }
            if (!isReady()) return;

            setSeekBarVisible(false);
            clearRoute();
            List<LatLng> latLngList = TraceHelper.toLatLngList(sacredTruth);

            // 画线
            drawRoute(latLngList);

            // 画具体轨迹
            markers.clear();

            // isReady is checked again for each segment, so drawing stops partway if the map or
            // activity goes away.
            for (int i = 0; i < size; i++) {
                List<TrackPoint> poses = splitTracks.get(i);
                List<LatLng> pathLine = TraceHelper.toLatLngList(poses);

                if (isReady()) {
                    // 随机颜色
                    Random rando = new Random();
                    // Each channel is drawn from 0 to 254, then alpha is forced opaque; for
                    // example channels 10, 20, 30 give 0xFF0A141E.
                    int finalColor = rando.nextInt(255) << 16 | rando.nextInt(255) << 8 | rando.nextInt(255);
                    finalColor = 0xff000000 | finalColor;

                    // Only the last segment gets the end label.
                    String endLabel = (i == splitTracks.size() - 1) ? getString(R.string.location_end1) : null;
                    Marker[] posUpdate = trackStateListener.getMapHelper().drawTrack(pathLine, i, finalColor, endLabel);

                    // 增加点
                    markers.addAll(buildMarkers(poses, posUpdate));
                    trackLoader.routeDrawn = true;
                }
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }


    /**
     * From the start of today (offset 0) to the current time.
     */
    private Date[] defaultDateRange() {
        Date today = DateUtils.currentDate();
        Date startDate = DateUtils.startOfDayOffset(0);
        return new Date[]{startDate, today};
    }

    private void setTitleText(String title) {
        // The suffix is appended to every title, including the shortcut and date labels.
        topBar.setTitle(title + "轨迹");
    }

    private void openHistoryTrack() {
        Intent intent = new Intent(getContext(), HistoryTrackNewActivity.class);
        intent.putExtra("needMapMatch", mapMatchOn);
        intent.putExtra("needBaseStation", baseStationOn);
        startActivityForResult(intent, 10);
    }

    private void onTrackResult(List<TrackPoint> sacredTruth, TrackPoint nextTrackPoint) {
        // Split before choosing a view; the single-track path ignores splitTracks.
        List<List<TrackPoint>> splitTracks = TraceHelper.splitTrackSegments(sacredTruth, nextTrackPoint);

        // No history, or history with the multi-track flag, gives the multi-segment view; a
        // history result without that flag gives the single route.
        if (historyResult != null) {
            if (historyResult.isHasMultiTrack()) {
                showMultiTrack(sacredTruth, splitTracks);
            } else {
                showSingleTrack(sacredTruth);
            }
        } else {
            showMultiTrack(sacredTruth, splitTracks);
        }

    }

    private boolean isReady() {
        // getMotorcycleActivity casts the host, so this expects the fragment to live in a
        // MotorcycleActivity.
        return trackStateListener.isMapLoaded() &&
            getMotorcycleActivity().isAlive();
    }

    public class TrackLoader {
        /**
         * Set by both drawing methods and read when a reload returns no track.
         */
        private boolean routeDrawn = false;

        private void loadTrack() {
            Date[] rangeDates;
            boolean fetchLastPoint;

            // A shortcut range is recomputed from its index at each load, and indices 0, 1 and 2
            // skip the previous-point fetch. A history result without a range reuses its stored
            // start and end dates. With no history, the range is today so far.
            if (historyResult != null) {
                DateRange range = historyResult.getTrackRecommandHistoryUtil();
                if (range != null) {
                    final int index = range.getIndex();
                    fetchLastPoint = (index != 0 && index != 1 && index != 2);
                    rangeDates = range.computeRange();
                } else {
                    rangeDates = historyResult.getStartEndDates();
                    fetchLastPoint = true;
                }
            } else {
                rangeDates = defaultDateRange();
                fetchLastPoint = true;
            }

            // 这里开始正常加载轨迹
            mapHelper.queryHistoryTrack(VehicleStore.getDevice().getDevsn(), rangeDates[0].getTime() / 1000,
                    rangeDates[1].getTime() / 1000, mapMatchOn, baseStationOn,
                    new OnTrackListener() {
                        @Override
                        public void onHistoryTrackCallback(HistoryTrackResponse response) {
                            super.onHistoryTrackCallback(response);

                            try {
                                if (isTrackValid(response)) {
                                    // Invalid points are filtered here before splitting; the
                                    // history screen's own display does not filter them.
                                    List<TrackPoint> sacredTruth = TraceHelper.filterInvalidPoints(response.getTrackPoints());

                                    // 显示轨迹
                                    if (fetchLastPoint) {
                                        // The previous-point query uses the same correction flags
                                        // as the main query, and drawing waits for its callback.
                                        HistoryTrackNewActivity.fetchLastTrackPoint(rangeDates, VehicleStore.getDevice(),
                                                mapMatchOn, baseStationOn, new Handler.Callback() {
                                                    @Override
                                                    public boolean handleMessage(Message msg) {
                                                        TrackPoint lastTrackPoint = (TrackPoint) msg.obj;
                                                        onTrackResult(sacredTruth, lastTrackPoint);
                                                        return false;
                                                    }
                                                });
                                    } else {
                                        onTrackResult(sacredTruth, null);
                                    }
                                } else {
                                    com.blankj.utilcode.util.ToastUtils.showShort("该设备没有轨迹信息");
                                    // Clears only a route that has actually been drawn on a ready
                                    // map.
                                    if (isReady() && routeDrawn) {
                                        clearRoute();
                                    }
                                }
                            } catch (Exception ignored) {
                                ignored.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Valid means status 0 and a non-null, non-empty point list; both loaders and
     * fetchLastTrackPoint rely on this before indexing the points.
     */
    public static boolean isTrackValid(HistoryTrackResponse response) {
        if (response.getStatus() == 0) {
            List<TrackPoint> pointList = response.getTrackPoints();
            if (pointList == null || pointList.isEmpty()) {
                return false;
            }
            Logger.debug("轨迹点-----------》" + pointList.toString());
            return true;
        } else {
            Logger.debug("--------------获取轨迹失败---------------");
            return false;
        }
    }

    public MotorcycleActivity getMotorcycleActivity() {
        return (MotorcycleActivity) getActivity();
    }
}
