// Replacement for SmartRefreshLayout 1.0 (scwang) api.DefaultRefreshFooterCreater: makes the footer of each new SmartRefreshLayout.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshFooterCreater {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
