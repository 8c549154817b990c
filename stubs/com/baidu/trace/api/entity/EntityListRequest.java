// Stand-in for the Baidu Trace SDK (not rebuilt): asks for entities with their latest locations, one page of them.
package com.baidu.trace.api.entity;

import com.baidu.trace.model.BaseRequest;

public class EntityListRequest extends BaseRequest {

    private FilterCondition filterCondition;
    private int pageSize = 100;
    private int pageIndex = 1;

    public EntityListRequest(int tag, long serviceId) {
        super(tag, serviceId);
    }

    public FilterCondition getFilterCondition() {
        return filterCondition;
    }

    public void setFilterCondition(FilterCondition filterCondition) {
        this.filterCondition = filterCondition;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Pages count from 1; 0 also means the first page.
     */
    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
