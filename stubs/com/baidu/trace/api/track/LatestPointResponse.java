// Stand-in for the Baidu Trace SDK (not rebuilt): the answer with an entity's latest point.
package com.baidu.trace.api.track;

import com.baidu.trace.model.BaseResponse;

public class LatestPointResponse extends BaseResponse {

    private final LatestPoint latestPoint;

    public LatestPointResponse(int tag, int status, String message, LatestPoint latestPoint) {
        super(tag, status, message);
        this.latestPoint = latestPoint;
    }

    /**
     * Null unless the status is 0.
     */
    public LatestPoint getLatestPoint() {
        return latestPoint;
    }
}
