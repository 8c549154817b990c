// Replacement for SmartRefreshLayout 1.0 (scwang) listener.OnRefreshLoadmoreListener: both callbacks in one.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadmoreListener extends OnRefreshListener, OnLoadmoreListener {
}
