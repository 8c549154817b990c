package com.minerix.iot_hardware.view;

import com.minerix.common.CommonUtils;
import com.minerix.common.listener.BaseRefreshListener;
import com.minerix.iot_hardware.base.ui.NumberParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 分页加载：下拉刷新请求第1页，上拉加载请求下一页；每页结果通过onLoadFinished交回，
 * 已到最后一页时关闭上拉加载
 */
public abstract class Paging {

    /**
     * Paging numbers of a server page, all as text.
     */
    public interface PageInfo {
        String getPage();

        String getQuantity();

        String getTotal();
    }

    private SmartRefreshLayout refreshLayout;
    private int pageIndex = 1;

    /**
     * @param enableLoadmore whether load-more is on before the first page has arrived
     */
    public Paging(SmartRefreshLayout refreshLayout, boolean enableLoadmore) {
        this.refreshLayout = refreshLayout;
        CommonUtils.setupRefreshLayout(refreshLayout, enableLoadmore, new BaseRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                onLoadPage(1);
            }

            @Override
            public void onLoadmore(RefreshLayout layout) {
                onLoadPage(pageIndex + 1);
            }
        });
    }

    protected abstract void onLoadPage(int pageIndex);

    /**
     * Ends the running refresh or load-more. Load-more stays on only while rows exist and the
     * pages so far hold fewer than the total.
     */
    public void onLoadFinished(boolean hasRows, PageInfo pageInfo) {
        CommonUtils.finishRefreshing(refreshLayout);
        if (pageInfo == null) {
            return;
        }
        int page = NumberParser.parseIntSafe(pageInfo.getPage());
        if (page > 0) {
            pageIndex = page;
        }
        boolean hasMore = (long) pageIndex * NumberParser.parseIntSafe(pageInfo.getQuantity())
                < NumberParser.parseIntSafe(pageInfo.getTotal());
        refreshLayout.setEnableLoadmore(hasRows && hasMore);
    }
}
