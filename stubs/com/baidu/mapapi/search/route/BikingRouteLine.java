// Stand-in for the Baidu Map SDK (not rebuilt): a planned biking route, its length computed from its points.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BikingRouteLine {

    /**
     * A stretch of the route; the stand-in's routes are one stretch from start to end.
     */
    public static class BikingStep {
        private final List<LatLng> wayPoints;

        BikingStep(List<LatLng> wayPoints) {
            this.wayPoints = wayPoints;
        }

        public RouteNode getEntrance() {
            return new RouteNode(wayPoints.get(0));
        }

        public RouteNode getExit() {
            return new RouteNode(wayPoints.get(wayPoints.size() - 1));
        }

        public List<LatLng> getWayPoints() {
            return wayPoints;
        }
    }

    private final List<LatLng> points;

    /**
     * At least two points: the first is the start, the last the end.
     */
    BikingRouteLine(List<LatLng> points) {
        this.points = Collections.unmodifiableList(new ArrayList<>(points));
    }

    public RouteNode getStarting() {
        return new RouteNode(points.get(0));
    }

    public RouteNode getTerminal() {
        return new RouteNode(points.get(points.size() - 1));
    }

    public List<BikingStep> getAllStep() {
        return Collections.singletonList(new BikingStep(points));
    }

    /**
     * Metres along the points, rounded.
     */
    public int getDistance() {
        double distance = 0;
        for (int i = 1; i < points.size(); i++) {
            distance += DistanceUtil.getDistance(points.get(i - 1), points.get(i));
        }
        return (int) Math.round(distance);
    }
}
