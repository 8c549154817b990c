/*
 * Stops the SmartRefreshLayout two levels up from handling pull-to-refresh while a finger is on
 * this layout, and turns refresh back on when the gesture ends. Every touch event toggles refresh
 * on that grandparent before the event is passed on to the normal LinearLayout dispatch, so
 * children still receive every event.
 */
package com.minerix.iot_hardware.base.widget.event_conflict;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 处理事件冲突:按住本控件时禁止外层SmartRefreshLayout刷新
 */
public class MyLayoutNoRefresh extends LinearLayout {
    public MyLayoutNoRefresh(Context context) {
        super(context);
    }

    public MyLayoutNoRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLayoutNoRefresh(Context context, AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The grandparent must be a SmartRefreshLayout, or both branches throw ClassCastException
        // on the first touch.
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                //抬手时恢复父控件的滑动事件
                ((SmartRefreshLayout)(this.getParent().getParent())).setEnableRefresh(true);
                break;
            // Any action other than up or cancel lands here, such as down and move, so refresh
            // stays disabled for the whole press.
            default:
                //按住子控件不放，让父控件不能上下滑动
                ((SmartRefreshLayout)(this.getParent().getParent())).setEnableRefresh(false);
                break;
        }
        // Toggling refresh does not consume the event; the result comes from normal dispatch to
        // this layout and its children.
        return super.dispatchTouchEvent(ev);
    }
}
