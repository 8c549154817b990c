// Stand-in for the Baidu Map SDK (not rebuilt): a plain map view; it holds a BaiduMap, draws it, pans it with a finger, passes taps to it and places map-mode child views over their points.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.baidu.mapapi.standin.StandIn;

public class MapView extends FrameLayout {

    private final BaiduMap map;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        StandIn.setContext(context);
        map = new BaiduMap(this);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * The stand-in keeps no state across instances, so there is nothing to restore.
     */
    public void onCreate(Context context, Bundle savedInstanceState) {
    }

    /**
     * The stand-in only draws when Android draws the view, so pausing and resuming change nothing.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.onViewDestroyed();
    }

    /**
     * The stand-in draws no zoom buttons.
     */
    public void showZoomControls(boolean show) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(new Runnable() {
            @Override
            public void run() {
                map.onViewAttached();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        map.draw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Projection projection = map.getProjection();
        if (projection == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getLayoutParams() instanceof MapViewLayoutParams) {
                MapViewLayoutParams params = (MapViewLayoutParams) child.getLayoutParams();
                if (params.position == null) {
                    continue;
                }
                PointF p = projection.toScreen(params.position);
                int width = child.getMeasuredWidth();
                int height = child.getMeasuredHeight();
                int childLeft = Math.round(p.x - width / 2f);
                int childBottom = Math.round(p.y) + params.yOffset;
                child.layout(childLeft, childBottom - height, childLeft + width, childBottom);
            }
        }
    }

    /**
     * A drag pans the map; a touch that does not move past the touch slop is a tap.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(x - downX, y - downY) > touchSlop) {
                    dragging = true;
                    map.gestureStart();
                }
                if (dragging) {
                    map.gesturePan(x - lastX, y - lastY);
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    map.gestureFinish();
                } else {
                    map.tap(x, y);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    map.gestureFinish();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
