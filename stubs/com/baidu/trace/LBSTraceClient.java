// Stand-in for the Baidu Trace SDK (not rebuilt): answers track queries from the points the back-end stand-in holds per entity (GET /baidu/trace/*); answers come to the listeners on the main thread.
package com.baidu.trace;

import android.content.Context;

import com.baidu.mapapi.standin.StandIn;
import com.baidu.trace.api.analysis.DrivingBehaviorRequest;
import com.baidu.trace.api.analysis.DrivingBehaviorResponse;
import com.baidu.trace.api.analysis.HarshAccelerationPoint;
import com.baidu.trace.api.analysis.HarshBreakingPoint;
import com.baidu.trace.api.analysis.HarshSteeringPoint;
import com.baidu.trace.api.analysis.OnAnalysisListener;
import com.baidu.trace.api.analysis.SpeedingInfo;
import com.baidu.trace.api.entity.EntityInfo;
import com.baidu.trace.api.entity.EntityListRequest;
import com.baidu.trace.api.entity.EntityListResponse;
import com.baidu.trace.api.entity.LatestLocation;
import com.baidu.trace.api.entity.OnEntityListener;
import com.baidu.trace.api.track.HistoryTrackRequest;
import com.baidu.trace.api.track.HistoryTrackResponse;
import com.baidu.trace.api.track.LatestPoint;
import com.baidu.trace.api.track.LatestPointRequest;
import com.baidu.trace.api.track.LatestPointResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.api.track.TrackPoint;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LBSTraceClient {

    private static final int STATUS_SUCCESS = 0;
    private static final String MESSAGE_SUCCESS = "成功";
    /**
     * The back-end holds nothing for the request.
     */
    private static final int STATUS_NOT_FOUND = 3003;
    /**
     * The back-end could not be asked: no iot.server setting, unreachable, bad answer.
     */
    private static final int STATUS_NETWORK_ERROR = 2;

    public LBSTraceClient(Context context) {
        StandIn.setContext(context);
    }

    /**
     * The stand-in gathers no points itself (the devices report theirs), so the gather and pack
     * intervals change nothing.
     */
    public void setInterval(int gatherInterval, int packInterval) {
    }

    public void queryLatestPoint(final LatestPointRequest request, final OnTrackListener listener) {
        StandIn.background(new Runnable() {
            @Override
            public void run() {
                LatestPointResponse response;
                try {
                    JsonObject json = StandIn.get("/baidu/trace/latest", "entity", request.getEntityName());
                    if (json == null) {
                        response = new LatestPointResponse(request.getTag(), STATUS_NOT_FOUND,
                                "no point of entity " + request.getEntityName(), null);
                    } else {
                        DrivingAnalysis.Sample sample = new DrivingAnalysis.Sample(json);
                        response = new LatestPointResponse(request.getTag(), STATUS_SUCCESS, MESSAGE_SUCCESS,
                                new LatestPoint(sample.location, sample.time, sample.speed));
                    }
                } catch (IOException e) {
                    response = new LatestPointResponse(request.getTag(), STATUS_NETWORK_ERROR, e.getMessage(), null);
                }
                final LatestPointResponse answer = response;
                StandIn.onMain(new Runnable() {
                    @Override
                    public void run() {
                        listener.onLatestPointCallback(answer);
                    }
                });
            }
        });
    }

    /**
     * The points of the range, earliest first, at most a page of them. They come as stored: the
     * correction options are not applied.
     */
    public void queryHistoryTrack(final HistoryTrackRequest request, final OnTrackListener listener) {
        StandIn.background(new Runnable() {
            @Override
            public void run() {
                HistoryTrackResponse response;
                try {
                    List<DrivingAnalysis.Sample> samples = history(request.getEntityName(),
                            request.getStartTime(), request.getEndTime());
                    List<TrackPoint> points = new ArrayList<>();
                    for (DrivingAnalysis.Sample sample : samples) {
                        // The answer holds only the first pageSize points of the range, earliest
                        // first, and the stub has no page index to reach later ones, unlike the
                        // real SDK, whose history track request also takes a page index for paging
                        // through a long range.
                        if (points.size() >= request.getPageSize()) {
                            break;
                        }
                        points.add(new TrackPoint(sample.location, sample.time, sample.speed));
                    }
                    response = new HistoryTrackResponse(request.getTag(), STATUS_SUCCESS, MESSAGE_SUCCESS, points);
                } catch (IOException e) {
                    response = new HistoryTrackResponse(request.getTag(), STATUS_NETWORK_ERROR, e.getMessage(), null);
                }
                final HistoryTrackResponse answer = response;
                StandIn.onMain(new Runnable() {
                    @Override
                    public void run() {
                        listener.onHistoryTrackCallback(answer);
                    }
                });
            }
        });
    }

    /**
     * The entities named by the filter (all without one), in the filter's order, each with its
     * latest location; one page of them.
     */
    public void queryEntityList(final EntityListRequest request, final OnEntityListener listener) {
        StandIn.background(new Runnable() {
            @Override
            public void run() {
                EntityListResponse response;
                try {
                    List<String> names = request.getFilterCondition() == null ? null
                            : request.getFilterCondition().getEntityNames();
                    String joined = names == null || names.isEmpty() ? null : join(names);
                    List<EntityInfo> entities = new ArrayList<>();
                    for (JsonObject json : DrivingAnalysis.objects(
                            StandIn.get("/baidu/trace/entities", "entity_names", joined), "entities")) {
                        DrivingAnalysis.Sample sample = new DrivingAnalysis.Sample(json);
                        entities.add(new EntityInfo(StandIn.string(json, "entity"),
                                new LatestLocation(sample.location, sample.time)));
                    }
                    if (joined != null) {
                        sortByNames(entities, names);
                    }
                    int from = (Math.max(1, request.getPageIndex()) - 1) * request.getPageSize();
                    int to = Math.min(entities.size(), from + request.getPageSize());
                    entities = from < to ? new ArrayList<>(entities.subList(from, to)) : new ArrayList<EntityInfo>();
                    response = new EntityListResponse(request.getTag(), STATUS_SUCCESS, MESSAGE_SUCCESS, entities);
                } catch (IOException e) {
                    response = new EntityListResponse(request.getTag(), STATUS_NETWORK_ERROR, e.getMessage(), null);
                }
                final EntityListResponse answer = response;
                StandIn.onMain(new Runnable() {
                    @Override
                    public void run() {
                        listener.onEntityListCallback(answer);
                    }
                });
            }
        });
    }

    /**
     * Computed from the points of the range (see DrivingAnalysis for the thresholds).
     */
    public void queryDrivingBehavior(final DrivingBehaviorRequest request, final OnAnalysisListener listener) {
        StandIn.background(new Runnable() {
            @Override
            public void run() {
                DrivingBehaviorResponse response;
                try {
                    response = DrivingAnalysis.analyse(request.getTag(),
                            history(request.getEntityName(), request.getStartTime(), request.getEndTime()));
                } catch (IOException e) {
                    response = new DrivingBehaviorResponse(request.getTag(), STATUS_NETWORK_ERROR, e.getMessage(),
                            0, 0, 0, 0, null, null, Collections.<SpeedingInfo>emptyList(),
                            Collections.<HarshAccelerationPoint>emptyList(), Collections.<HarshBreakingPoint>emptyList(),
                            Collections.<HarshSteeringPoint>emptyList());
                }
                final DrivingBehaviorResponse answer = response;
                StandIn.onMain(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDrivingBehaviorCallback(answer);
                    }
                });
            }
        });
    }

    private static List<DrivingAnalysis.Sample> history(String entity, long startTime, long endTime) throws IOException {
        return DrivingAnalysis.samples(StandIn.get("/baidu/trace/history", "entity", entity,
                "start_time", startTime, "end_time", endTime));
    }

    private static String join(List<String> names) {
        StringBuilder joined = new StringBuilder();
        for (String name : names) {
            if (joined.length() > 0) {
                joined.append(',');
            }
            joined.append(name);
        }
        return joined.toString();
    }

    private static void sortByNames(List<EntityInfo> entities, List<String> names) {
        final Map<String, Integer> order = new HashMap<>();
        for (int i = names.size() - 1; i >= 0; i--) {
            order.put(names.get(i), i);
        }
        Collections.sort(entities, new Comparator<EntityInfo>() {
            @Override
            public int compare(EntityInfo a, EntityInfo b) {
                Integer x = order.get(a.getEntityName());
                Integer y = order.get(b.getEntityName());
                return Integer.compare(x == null ? Integer.MAX_VALUE : x, y == null ? Integer.MAX_VALUE : y);
            }
        });
    }
}
