// Stand-in for the Baidu Trace SDK (not rebuilt): computes the driving behaviour of a drive from its track points; not an SDK class.
package com.baidu.trace;

import com.baidu.mapapi.standin.Place;
import com.baidu.mapapi.standin.StandIn;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.trace.api.analysis.DrivingBehaviorResponse;
import com.baidu.trace.api.analysis.EndPoint;
import com.baidu.trace.api.analysis.HarshAccelerationPoint;
import com.baidu.trace.api.analysis.HarshBreakingPoint;
import com.baidu.trace.api.analysis.HarshSteeringPoint;
import com.baidu.trace.api.analysis.SpeedingInfo;
import com.baidu.trace.api.analysis.SpeedingPoint;
import com.baidu.trace.api.analysis.StartPoint;
import com.baidu.trace.api.analysis.TurnType;
import com.baidu.trace.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class DrivingAnalysis {

    /**
     * The stand-in knows no road limits: one flat limit, km/h.
     */
    static final double SPEED_LIMIT_KMH = 80;
    /**
     * Speed gained per second between two points, m/s² (about 0.3 g).
     */
    static final double HARSH_ACCELERATION = 3.0;
    /**
     * Speed lost per second between two points, m/s² (about 0.4 g).
     */
    static final double HARSH_BREAKING = -4.0;
    /**
     * Heading change per second between two moving points, degrees (about 4 m/s² sideways at
     * 40 km/h).
     */
    static final double HARSH_TURN_RATE = 20.0;

    /**
     * A track point as the back-end stand-in gives it: speed in km/h, direction in degrees
     * clockwise from north, time in seconds.
     */
    static final class Sample {
        final LatLng location;
        final long time;
        final double speed;
        final double direction;

        Sample(JsonObject json) {
            location = new LatLng(StandIn.number(json, "lat"), StandIn.number(json, "lng"));
            time = (long) StandIn.number(json, "loc_time");
            speed = StandIn.number(json, "speed");
            direction = StandIn.number(json, "direction");
        }
    }

    private DrivingAnalysis() {
    }

    /**
     * The objects of the named array of an answer; empty for a null answer.
     */
    static List<JsonObject> objects(JsonObject answer, String name) {
        List<JsonObject> objects = new ArrayList<>();
        JsonArray array = answer == null ? null : answer.getAsJsonArray(name);
        if (array != null) {
            for (JsonElement element : array) {
                objects.add(element.getAsJsonObject());
            }
        }
        return objects;
    }

    static List<Sample> samples(JsonObject answer) {
        List<Sample> samples = new ArrayList<>();
        for (JsonObject json : objects(answer, "points")) {
            samples.add(new Sample(json));
        }
        return samples;
    }

    /**
     * Points in time order. Distance is summed along them, duration runs from the first to the
     * last, the average speed is distance over duration and the top speed the highest reported.
     * A speeding is a run of points above the limit, its distance the part of the track inside
     * the run; harsh events are judged between each point and the one before it.
     */
    static DrivingBehaviorResponse analyse(int tag, List<Sample> points) {
        double distance = 0;
        double maxSpeed = 0;
        List<SpeedingInfo> speedings = new ArrayList<>();
        List<HarshAccelerationPoint> accelerations = new ArrayList<>();
        List<HarshBreakingPoint> breakings = new ArrayList<>();
        List<HarshSteeringPoint> steerings = new ArrayList<>();
        List<SpeedingPoint> run = null;
        double runDistance = 0;

        for (int i = 0; i < points.size(); i++) {
            Sample p = points.get(i);
            maxSpeed = Math.max(maxSpeed, p.speed);
            if (i > 0) {
                Sample q = points.get(i - 1);
                double step = DistanceUtil.getDistance(toMap(q.location), toMap(p.location));
                distance += step;
                if (run != null && p.speed > SPEED_LIMIT_KMH) {
                    runDistance += step;
                }
                long seconds = p.time - q.time;
                if (seconds > 0) {
                    double acceleration = (p.speed - q.speed) / 3.6 / seconds;
                    if (acceleration >= HARSH_ACCELERATION) {
                        accelerations.add(new HarshAccelerationPoint(p.location, p.time, acceleration, q.speed, p.speed));
                    } else if (acceleration <= HARSH_BREAKING) {
                        breakings.add(new HarshBreakingPoint(p.location, p.time, acceleration, q.speed, p.speed));
                    }
                    // Heading change in [-180, 180): positive turns right (clockwise).
                    double turn = ((p.direction - q.direction) % 360 + 540) % 360 - 180;
                    double rate = Math.abs(turn) / seconds;
                    if (rate >= HARSH_TURN_RATE && p.speed > 0 && q.speed > 0) {
                        double turnSpeed = (p.speed + q.speed) / 2;
                        TurnType type = turn == -180 ? TurnType.unknown : turn > 0 ? TurnType.right : TurnType.left;
                        double centripetal = turnSpeed / 3.6 * Math.toRadians(rate);
                        steerings.add(new HarshSteeringPoint(p.location, p.time, centripetal, type, turnSpeed));
                    }
                }
            }
            if (p.speed > SPEED_LIMIT_KMH) {
                if (run == null) {
                    run = new ArrayList<>();
                    runDistance = 0;
                }
                run.add(new SpeedingPoint(p.location, p.time, p.speed, SPEED_LIMIT_KMH));
            } else if (run != null) {
                speedings.add(new SpeedingInfo(runDistance, run));
                run = null;
            }
        }
        if (run != null) {
            speedings.add(new SpeedingInfo(runDistance, run));
        }

        StartPoint start = null;
        EndPoint end = null;
        int duration = 0;
        if (!points.isEmpty()) {
            Sample first = points.get(0);
            Sample last = points.get(points.size() - 1);
            duration = (int) (last.time - first.time);
            start = new StartPoint(first.location, first.time, address(first.location));
            end = new EndPoint(last.location, last.time, address(last.location));
        }
        double averageSpeed = duration > 0 ? distance / duration * 3.6 : 0;
        return new DrivingBehaviorResponse(tag, 0, "成功", distance, duration, averageSpeed, maxSpeed,
                start, end, speedings, accelerations, breakings, steerings);
    }

    /**
     * The address of the nearest place, empty when there is none.
     */
    private static String address(LatLng location) {
        try {
            Place place = Place.from(StandIn.get("/baidu/geocoder", "lat", location.latitude, "lng", location.longitude));
            return place == null ? "" : place.address;
        } catch (IOException e) {
            return "";
        }
    }

    static com.baidu.mapapi.model.LatLng toMap(LatLng location) {
        return new com.baidu.mapapi.model.LatLng(location.latitude, location.longitude);
    }
}
