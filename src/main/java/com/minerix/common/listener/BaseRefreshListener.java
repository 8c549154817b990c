/*
 * Abstract and empty: concrete subclasses must implement the refresh and load-more callbacks.
 */
package com.minerix.common.listener;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public abstract class BaseRefreshListener implements OnRefreshLoadmoreListener {
}
