// Stand-in for the Baidu Trace SDK (not rebuilt): asks for an entity's latest point.
package com.baidu.trace.api.track;

import com.baidu.trace.model.BaseRequest;
import com.baidu.trace.model.CoordType;
import com.baidu.trace.model.ProcessOption;

public class LatestPointRequest extends BaseRequest {

    private final String entityName;
    private CoordType coordTypeOutput = CoordType.bd09ll;
    private ProcessOption processOption;

    public LatestPointRequest(int tag, long serviceId, String entityName) {
        super(tag, serviceId);
        this.entityName = entityName;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setCoordTypeOutput(CoordType coordTypeOutput) {
        this.coordTypeOutput = coordTypeOutput;
    }

    public void setProcessOption(ProcessOption processOption) {
        this.processOption = processOption;
    }
}
