/*
 * Singleton around the Baidu trace LBSTraceClient bound to one service ID. It builds
 * history-track, latest-point, entity-list and driving-behavior requests for that service and
 * hands results to listeners supplied by the caller. Static helpers post-process returned track
 * points: they drop near-zero coordinates, convert points to map LatLngs, and split a track into
 * segments where time gaps occur. Construction also loads the shared MarkerIcons.
 */
package minerix.com.baidumaplib.map;

import android.content.Context;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.Trace;
import com.baidu.trace.api.analysis.DrivingBehaviorRequest;
import com.baidu.trace.api.analysis.OnAnalysisListener;
import com.baidu.trace.api.entity.EntityListRequest;
import com.baidu.trace.api.entity.FilterCondition;
import com.baidu.trace.api.entity.OnEntityListener;
import com.baidu.trace.api.track.HistoryTrackRequest;
import com.baidu.trace.api.track.HistoryTrackResponse;
import com.baidu.trace.api.track.LatestPointRequest;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.api.track.SupplementMode;
import com.baidu.trace.api.track.TrackPoint;
import com.baidu.trace.model.CoordType;
import com.baidu.trace.model.ProcessOption;
import com.baidu.trace.model.TransportMode;

import java.util.ArrayList;
import java.util.List;

public class TraceHelper {

    /**
     * Created on the first getInstance call; the ctx and hunkUid of later calls are ignored, so
     * the first caller fixes the service ID.
     */
    private static TraceHelper instance = null;

    /**
     * 鹰眼服务ID
     */
    private long serviceId;
    /**
     * 轨迹客户端
     */
    private LBSTraceClient traceClient;
    /**
     * 轨迹监听器
     */
    private OnTrackListener trackListener;


    /**
     * 地球赤道半径，单位为KM
     */
    private static double EARTH_RADIUS_KM = 6378.137;


    /**
     * initTrace must run first because setGatherInterval uses traceClient.
     */
    private TraceHelper(Context ctx, long hunkUid) {
        initTrace(ctx, hunkUid);

        setGatherInterval();

        initTrackListener();

        MarkerIcons.loadIcons();
    }

    public static TraceHelper getInstance(Context ctx, long hunkUid) {
        if (instance == null) {
            instance = new TraceHelper(ctx, hunkUid);
        }

        return instance;
    }

    /**
     * hunkUid becomes the serviceId used by every request built later.
     */
    private void initTrace(Context ctx, long hunkUid) {
        // 设置serviceId
        serviceId = hunkUid;
        // 创建轨迹服务
        new Trace(serviceId, "myTrace", false);
        //初始化轨迹服务客户端
        traceClient = new LBSTraceClient(ctx);
    }

    /**
     * 设置采集周期（单位 : 秒）和 包装周期（单位 : 秒）
     */
    public void setGatherInterval() {
        traceClient.setInterval(5, 10);
    }

    /**
     * 初始化轨迹监听器
     */
    public void initTrackListener() {
        //初始化轨迹监听器
        trackListener = new OnTrackListener() {
            @Override
            public void onHistoryTrackCallback(HistoryTrackResponse response) {
                response.getTrackPoints();
            }
        };
    }


    /**
     * 过滤0值点
     *
     * @param pts 轨迹集合
     * @return 滤除0值后的轨迹集合
     */
    public static List<TrackPoint> filterInvalidPoints(List<TrackPoint> pts) {
        // Always returns a new list, empty for null input. A point is dropped only when both
        // coordinates are within 0.01 of zero: (0.005, -0.003) is dropped, (0.005, 116.4) is kept.
        List<TrackPoint> listPoints = new ArrayList<>();

        if (pts != null) {
            for (TrackPoint tp : pts) {
                if (!GeoUtils.isZeroPoint(tp.getLocation().getLatitude(), tp.getLocation().getLongitude())) {
                    listPoints.add(tp);
                }
            }
        }

        return listPoints;
    }

    /**
     * 转换轨迹点至经纬度
     *
     * @param pts 轨迹列表
     * @return 经纬度列表
     */
    public static List<LatLng> toLatLngList(List<TrackPoint> pts) {
        // pts must not be null here, unlike in filterInvalidPoints.
        List<LatLng> listPoints = new ArrayList<>();
        for (TrackPoint tp : pts) {
            listPoints.add(MapHelper.toMapLatLng(tp.getLocation()));
        }
        return listPoints;
    }


    /**
     * 拆分轨迹点组成的分段轨迹
     *
     * @param pts        轨迹点集合
     * @param firstPoint 距第一段轨迹起点小于500米时插入到该段开头的点
     * @return 返回原始轨迹点集合pts拆分后的分段轨迹集合
     */
    public static List<List<TrackPoint>> splitTrackSegments(List<TrackPoint> pts, TrackPoint firstPoint) {
        // An empty list returns null rather than an empty list, so callers must check for null.
        int size = pts.size();
        if (size <= 0) {
            return null;
        }

        List<List<TrackPoint>> listSegments = new ArrayList<>();
        List<TrackPoint> recordsPerGap = new ArrayList<>();

        // Each point is appended to the current segment. A long enough time gap to the next point
        // closes the segment and starts a new one.
        for (int i = 0; i <= size - 1; i++) {

            TrackPoint tp = pts.get(i);
            recordsPerGap.add(tp);

            // The last point always closes the final segment, so every point lands in some
            // segment.
            if (i == (size - 1)) {

                List<TrackPoint> copyValofPerGap = new ArrayList<>(recordsPerGap);
                listSegments.add(copyValofPerGap);
            } else {
                long pre_timeStamp = tp.getLocTime();

                TrackPoint point = pts.get(i + 1);

                long now_timeStamp = point.getLocTime();

                LatLng pre_LatLng = MapHelper.toMapLatLng(tp.getLocation());
                LatLng now_LatLng = MapHelper.toMapLatLng(point.getLocation());

                // Distance in meters between this point and the next; it decides whether this
                // point is carried into the new segment.
                double distance = DistanceUtil.getDistance(pre_LatLng, now_LatLng);

                // 相邻两点时间间隔超过5分钟则开始新的分段
                if ((now_timeStamp * 1000 - pre_timeStamp * 1000) > 300000L) {

                    if (!recordsPerGap.isEmpty()) {
                        List<TrackPoint> copyValofPerGap = new ArrayList<>(recordsPerGap);
                        listSegments.add(copyValofPerGap);
                    }
                    // The list is reused, which is why segments are stored as copies. If the two
                    // points are under 500 m apart, point i also starts the new segment: with gaps
                    // after p1, [p0,p1] closes, then p2 follows to give [p1,p2], or just [p2] if
                    // they are 500 m or more apart.
                    recordsPerGap.clear();
                    if (distance < 500.0) {
                        recordsPerGap.add(tp);
                    }
                }
            }
        }

        //处理分段轨迹的第一个点
        if (firstPoint != null && !listSegments.isEmpty()) {
            // firstPoint is prepended, in place, only to the first segment and only when it lies
            // under 500 m from that segment's first point.
            List<TrackPoint> seg = listSegments.get(0);

            if (!seg.isEmpty()) {

                TrackPoint pt = seg.get(0);
                double distance = DistanceUtil.getDistance(MapHelper.toMapLatLng(firstPoint.getLocation()), MapHelper.toMapLatLng(pt.getLocation()));

                if (distance < 500.0) {
                    seg.add(0, firstPoint);
                }
            }
        }

        return listSegments;
    }

    /**
     * 创建纠偏选项
     *
     * @param denoise   是否去噪
     * @param vacuate   是否抽稀
     * @param mapMatch  是否绑路
     * @param radiusTh  精度过滤值
     * @param transMode 移动方式
     * @return 返回纠偏选项
     */
    private ProcessOption buildProcessOption(boolean denoise, boolean vacuate, boolean mapMatch, int radiusTh, TransportMode transMode) {

        // Each option is copied unchanged from the arguments.
        ProcessOption options = new ProcessOption();

        // 设置是否需要去噪
        options.setNeedDenoise(denoise);
        // 设置是否需要抽稀
        options.setNeedVacuate(vacuate);
        // 设置是否需要绑路
        options.setNeedMapMatch(mapMatch);
        // 设置精度过滤值
        options.setRadiusThreshold(radiusTh);
        // 设置移动方式
        options.setTransportMode(transMode);

        return options;
    }


    /**
     * 查询历史轨迹
     */
    public void queryHistoryTrack(String entityName, long startTime, long endTime, boolean mapMatch, boolean noRadius, OnTrackListener listener) {
        // 初始化请求
        HistoryTrackRequest historyTrackRequest = new HistoryTrackRequest(1, serviceId,
                entityName);
        // 设置开始时间
        historyTrackRequest.setStartTime(startTime);
        // 设置分页
        historyTrackRequest.setPageSize(5000);
        // 设置结束时间
        historyTrackRequest.setEndTime(endTime);
        // 是否返回纠偏后轨迹
        historyTrackRequest.setProcessed(true);
        //设置绑路参数
        int radiusTh = 20;
        // The radius threshold is 20, or 0 when noRadius is set.
        if (noRadius) {
            radiusTh = 0;
        }
        // Denoising and vacuating are always on and transport is driving; only map matching
        // varies.
        ProcessOption pro = buildProcessOption(true, true, mapMatch, radiusTh, TransportMode.driving);
        // 设置纠偏选项
        historyTrackRequest.setProcessOption(pro);
        // 设置里程填充方式为驾车
        historyTrackRequest.setSupplementMode(SupplementMode.driving);

        //查询历史轨迹
        traceClient.queryHistoryTrack(historyTrackRequest, listener);
    }

    /**
     * 查询实时位置
     */
    public void queryLatestPoint(String entityName, OnTrackListener listener) {
        // Request constructors here take 1 to 4 as their first argument, one value per request
        // kind.
        LatestPointRequest latestPointRequest = new LatestPointRequest(2,
                serviceId, entityName);
        // 设置坐标类型
        latestPointRequest.setCoordTypeOutput(CoordType.bd09ll);

        // Only the transport mode is set; the other process options keep ProcessOption defaults.
        ProcessOption pro = new ProcessOption();
        // 设置交通方式为驾车
        pro.setTransportMode(TransportMode.driving);
        // 设置纠偏选项
        latestPointRequest.setProcessOption(pro);

        traceClient.queryLatestPoint(latestPointRequest, listener);
    }

    /**
     * 批量查询实体请求（分页展示）
     */
    public void queryEntityList(List<String> entityNames, OnEntityListener listener) {

        // Only a single page is requested, index 0 with page size 100.
        EntityListRequest entityListRequest = new EntityListRequest(3, serviceId);

        FilterCondition filterCondition = new FilterCondition();

        filterCondition.setEntityNames(entityNames);

        entityListRequest.setFilterCondition(filterCondition);

        entityListRequest.setPageSize(100);

        entityListRequest.setPageIndex(0);
        traceClient.queryEntityList(entityListRequest, listener);
    }

    /**
     * 查询驾驶行为，时间以毫秒传入
     */
    public void queryDrivingBehavior(String entityName, long startTime, long endTime, OnAnalysisListener listener) {
        // Start and end are divided by 1000 with integer division, so 1500 ms becomes 1 and the
        // remainder is dropped.
        DrivingBehaviorRequest drivBehavReq = new DrivingBehaviorRequest(4, serviceId, entityName);

        drivBehavReq.setStartTime(startTime / 1000);
        drivBehavReq.setEndTime(endTime / 1000);

        drivBehavReq.setCoordTypeOutput(CoordType.bd09ll);
        traceClient.queryDrivingBehavior(drivBehavReq, listener);
    }

}
