// Replacement for SmartRefreshLayout 1.0 (scwang) api.RefreshHeader: the view shown above the content while pulling down or refreshing.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    View getView();

    /** One of the RefreshLayout.STATE_ values. */
    void onStateChanged(int state);
}
