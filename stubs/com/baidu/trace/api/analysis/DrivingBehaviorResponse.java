// Stand-in for the Baidu Trace SDK (not rebuilt): the driving behaviour of an entity in a time range, as computed from its track points.
package com.baidu.trace.api.analysis;

import com.baidu.trace.model.BaseResponse;

import java.util.List;

public class DrivingBehaviorResponse extends BaseResponse {

    private final double distance;
    private final int duration;
    private final double averageSpeed;
    private final double maxSpeed;
    private final StartPoint startPoint;
    private final EndPoint endPoint;
    private final List<SpeedingInfo> speedings;
    private final List<HarshAccelerationPoint> harshAccelerationPoints;
    private final List<HarshBreakingPoint> harshBreakingPoints;
    private final List<HarshSteeringPoint> harshSteeringPoints;

    /**
     * distance in metres, duration in seconds, speeds in km/h.
     */
    public DrivingBehaviorResponse(int tag, int status, String message, double distance, int duration,
                                   double averageSpeed, double maxSpeed, StartPoint startPoint, EndPoint endPoint,
                                   List<SpeedingInfo> speedings, List<HarshAccelerationPoint> harshAccelerationPoints,
                                   List<HarshBreakingPoint> harshBreakingPoints, List<HarshSteeringPoint> harshSteeringPoints) {
        super(tag, status, message);
        this.distance = distance;
        this.duration = duration;
        this.averageSpeed = averageSpeed;
        this.maxSpeed = maxSpeed;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.speedings = speedings;
        this.harshAccelerationPoints = harshAccelerationPoints;
        this.harshBreakingPoints = harshBreakingPoints;
        this.harshSteeringPoints = harshSteeringPoints;
    }

    public double getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }

    public double getAverageSpeed() {
        return averageSpeed;
    }

    public double getMaxSpeed() {
        return maxSpeed;
    }

    public int getSpeedingNum() {
        return speedings.size();
    }

    public int getHarshAccelerationNum() {
        return harshAccelerationPoints.size();
    }

    public int getHarshBreakingNum() {
        return harshBreakingPoints.size();
    }

    public int getHarshSteeringNum() {
        return harshSteeringPoints.size();
    }

    /**
     * Null when the range has no point.
     */
    public StartPoint getStartPoint() {
        return startPoint;
    }

    public EndPoint getEndPoint() {
        return endPoint;
    }

    public List<SpeedingInfo> getSpeedings() {
        return speedings;
    }

    public List<HarshAccelerationPoint> getHarshAccelerationPoints() {
        return harshAccelerationPoints;
    }

    public List<HarshBreakingPoint> getHarshBreakingPoints() {
        return harshBreakingPoints;
    }

    public List<HarshSteeringPoint> getHarshSteeringPoints() {
        return harshSteeringPoints;
    }
}
