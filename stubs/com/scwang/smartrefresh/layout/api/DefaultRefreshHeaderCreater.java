// Replacement for SmartRefreshLayout 1.0 (scwang) api.DefaultRefreshHeaderCreater: makes the header of each new SmartRefreshLayout.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshHeaderCreater {
    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
