// Stand-in for the Baidu Trace SDK (not rebuilt): the places an entity stayed; the app asks for none, so none is ever made.
package com.baidu.trace.api.analysis;

import com.baidu.trace.model.BaseResponse;

public class StayPointResponse extends BaseResponse {

    private StayPointResponse() {
        super(0, 0, "");
    }
}
