// Stand-in for the Baidu Trace SDK (not rebuilt): which entities an entity list holds.
package com.baidu.trace.api.entity;

import java.util.List;

public class FilterCondition {

    private List<String> entityNames;

    /**
     * Null or empty: all entities.
     */
    public void setEntityNames(List<String> entityNames) {
        this.entityNames = entityNames;
    }

    public List<String> getEntityNames() {
        return entityNames;
    }
}
