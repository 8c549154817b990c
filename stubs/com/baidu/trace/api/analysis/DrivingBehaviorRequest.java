// Stand-in for the Baidu Trace SDK (not rebuilt): asks for the driving behaviour of an entity in a time range.
package com.baidu.trace.api.analysis;

import com.baidu.trace.model.BaseRequest;
import com.baidu.trace.model.CoordType;

public class DrivingBehaviorRequest extends BaseRequest {

    private final String entityName;
    private long startTime;
    private long endTime;
    private CoordType coordTypeOutput = CoordType.bd09ll;

    public DrivingBehaviorRequest(int tag, long serviceId, String entityName) {
        super(tag, serviceId);
        this.entityName = entityName;
    }

    public String getEntityName() {
        return entityName;
    }

    /**
     * Seconds since the epoch.
     */
    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setCoordTypeOutput(CoordType coordTypeOutput) {
        this.coordTypeOutput = coordTypeOutput;
    }
}
