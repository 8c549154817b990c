// Replacement for SmartRefreshLayout 1.0 (scwang) api.RefreshFooter: the view shown below the content while pulling up or loading more.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {
    View getView();

    /** One of the RefreshLayout.STATE_ values. */
    void onStateChanged(int state);
}
