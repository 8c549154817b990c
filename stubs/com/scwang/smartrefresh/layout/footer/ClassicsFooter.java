// Replacement for SmartRefreshLayout 1.0 (scwang) footer.ClassicsFooter: a text line telling the load-more state.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * This footer is only centered text, while the library's ClassicsFooter also shows a progress icon
 * while loading.
 */
public class ClassicsFooter extends TextView implements RefreshFooter {

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        onStateChanged(RefreshLayout.STATE_NONE);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(int state) {
        if (state == RefreshLayout.STATE_RELEASE_TO_START) {
            setText("释放立即加载");
        } else if (state == RefreshLayout.STATE_WORKING) {
            setText("正在加载...");
        } else if (state == RefreshLayout.STATE_NO_MORE) {
            setText("没有更多数据了");
        } else {
            setText("上拉加载更多");
        }
    }
}
