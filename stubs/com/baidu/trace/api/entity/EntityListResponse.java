// Stand-in for the Baidu Trace SDK (not rebuilt): the answer with entities and their latest locations.
package com.baidu.trace.api.entity;

import com.baidu.trace.model.BaseResponse;

import java.util.List;

public class EntityListResponse extends BaseResponse {

    private final List<EntityInfo> entities;

    public EntityListResponse(int tag, int status, String message, List<EntityInfo> entities) {
        super(tag, status, message);
        this.entities = entities;
    }

    /**
     * Null unless the status is 0.
     */
    public List<EntityInfo> getEntities() {
        return entities;
    }
}
