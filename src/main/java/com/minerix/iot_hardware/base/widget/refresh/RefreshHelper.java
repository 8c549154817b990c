/*
 * Configures a RefreshLayout and forwards its pull-to-refresh and load-more events to hooks that
 * subclasses override. The constructor does all of the setup, including binding listeners and
 * applying the enable flags. Because it reads isRefreshEnabled and isLoadMoreEnabled while
 * running, subclass overrides of those methods run before the subclass's own fields are set. The
 * remaining methods control the layout directly.
 */
package com.minerix.iot_hardware.base.widget.refresh;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Random;

/**
 * 刷新控件 刷新回调 辅助类
 */
public abstract class RefreshHelper {

    private RefreshLayout refreshLayout;
    private ClassicsHeader header;//经典头布局

    /**
     * @return 是否能加载更多
     */
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    /**
     * @return 是否能下拉刷新
     */
    protected boolean isRefreshEnabled() {
        return true;
    }

    /**
     * 刷新回调
     */
    protected void onRefresh() {
    }

    /**
     * 加载更多
     */
    protected void onLoadMore() {
    }


    public RefreshHelper(RefreshLayout smartRefreshLayout) {
        this.refreshLayout = (RefreshLayout) smartRefreshLayout;
        refreshLayout.setEnableHeaderTranslationContent(true);//整个页面可以滚动
        Random random = new Random();
        random.nextInt(7 * 24 * 60 * 60 * 1000);
        // The layout's refresh header must be a ClassicsHeader or null, otherwise construction
        // throws ClassCastException.
        header = (ClassicsHeader) refreshLayout.getRefreshHeader();
        bindListeners();
    }

    private void bindListeners() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The qualifier is needed because the listener's own onRefresh(RefreshLayout)
                // would hide the helper's no-argument method; onLoadmore below differs in case, so
                // it needs none.
                RefreshHelper.this.onRefresh();//callback

            }
        });


        //上拉加载
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                onLoadMore();
            }
        });
        refreshLayout.setEnableRefresh(isRefreshEnabled());
        refreshLayout.setEnableLoadmore(isLoadMoreEnabled());
        // Load-more can fire even when the content does not fill the screen.
        refreshLayout.setEnableLoadmoreWhenContentNotFull(true);

    }

    /**
     * Requires the layout to be a SmartRefreshLayout; true stops it from intercepting touches that
     * its children are handling.
     */
    public void setTouching(boolean disallowIntercept) {

        ((SmartRefreshLayout)refreshLayout).requestDisallowInterceptTouchEvent(disallowIntercept);

    }

    public void autoRefresh() {
        refreshLayout.autoRefresh();
    }

    /**
     * 停止刷新 没有刷新的时候不调用
     */
    public void finishRefresh() {
        // The guard skips finishRefresh when no refresh is running.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * 完成刷新
     */
    public void finishLoading() {
        // Ends both refresh and load-more without checking state, so it fits after either kind of
        // request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
    }


    public void setNoMoreData(boolean finished) {
        // true marks that there is no more data to load; false re-enables loading.
        refreshLayout.setLoadmoreFinished(finished);

    }


}
