// Replacement for SmartRefreshLayout 1.0 (scwang) api.RefreshLayout: the refresh/load-more layout as its callers use it.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public interface RefreshLayout {
    /** States told to the header and footer. */
    int STATE_NONE = 0;
    int STATE_PULLING = 1;
    int STATE_RELEASE_TO_START = 2;
    int STATE_WORKING = 3;
    int STATE_NO_MORE = 4;

    RefreshHeader getRefreshHeader();

    RefreshLayout setEnableRefresh(boolean enable);

    RefreshLayout setEnableLoadmore(boolean enable);

    RefreshLayout setEnableLoadmoreWhenContentNotFull(boolean enable);

    /** Whether the content moves down with the header. */
    RefreshLayout setEnableHeaderTranslationContent(boolean enable);

    /** true: no more to load, pulling up no longer loads. */
    RefreshLayout setLoadmoreFinished(boolean finished);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener);

    RefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener);

    /** Starts a refresh (even with pull-to-refresh disabled) and calls onRefresh; false if one is running. */
    boolean autoRefresh();

    boolean isRefreshing();

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadmore();
}
