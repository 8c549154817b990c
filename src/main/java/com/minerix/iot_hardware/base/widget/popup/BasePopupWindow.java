/*
 * Wraps a PopupWindow whose content comes from a layout supplied by subclasses. The window is
 * created lazily on the first call to showAbove or showAlignedRight. Those calls inflate the
 * layout, let initView fill it, and measure it so its size is known before it is placed.
 * showAsDropDown, showAtLocation and dismiss use the window directly. They need one of those two
 * methods to have run first, or they throw NullPointerException.
 */
package com.minerix.iot_hardware.base.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 封装了弹出窗口
 */
public abstract class BasePopupWindow {
    private Context context;
    /**
     * Null until createWindow runs; after that one instance is reused for every later show.
     */
    private PopupWindow popupWindow;

    public BasePopupWindow(Context context) {
        this.context = context;
    }


    /**
     * 设置popupWindow的布局Id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化窗口内部控件
     * @param rootView
     */
    protected abstract void initView(View rootView);

    /**
     * 创建窗口
     */
    private void createWindow() {

        View rootView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        //初始化内部控件
        initView(rootView);
        // The last argument makes the window focusable, so it takes key and touch focus while
        // shown.
        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // The interceptor only logs and returns false, so touches still reach the PopupWindow's
        // own handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("devuser", "onTouch : ");
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        // Passing 0 for both specs measures the content unconstrained, so getMeasuredWidth and
        // getMeasuredHeight hold real sizes for the offset maths in the show methods.
        rootView.measure(0, 0);

    }


    public void showAsDropDown(View anchor, int xoff, int yoff) {
        popupWindow.showAsDropDown(anchor, xoff, yoff);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * Show the view above the anchor view, and horizontally centered.
     *
     * @param anchor
     */
    public void showAbove(View anchor) {

        if (popupWindow == null) {
            createWindow();
        }

        int[] position = new int[2];
        anchor.getLocationOnScreen(position);
        //水平居中
        int xoff = (anchor.getMeasuredWidth() - popupWindow.getContentView().getMeasuredWidth()) / 2;
        int x = position[0] + xoff;
        // Subtracting the content height from the anchor's screen top puts the popup's bottom edge
        // on the anchor's top edge.
        int y = position[1] - popupWindow.getContentView().getMeasuredHeight();
        showAtLocation(anchor, Gravity.NO_GRAVITY,
                x,
                y);
    }

    /**
     * Show the view below and align the anchor view to right.
     *
     * @param anchor
     */
    public void showAlignedRight(View anchor) {

        if (popupWindow == null) {
            createWindow();
        }

        // Example: content 160px and anchor 100px give xoff -60, so the popup's right edge lines
        // up with the anchor's right edge.
        int xoff = -popupWindow.getContentView().getMeasuredWidth() +
                anchor.getMeasuredWidth();
        // The y offset is 5dp converted to pixels, leaving a small gap below the anchor.
        showAsDropDown(anchor,
                xoff, com.blankj.utilcode.util.ConvertUtils.dp2px(5.0F));
    }

}
