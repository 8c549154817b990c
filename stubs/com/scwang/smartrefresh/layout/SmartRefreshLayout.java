// Replacement for SmartRefreshLayout 1.0 (scwang): a layout around one content view; pulling down refreshes, pulling up loads more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

/**
 * Lays out one content view between a header and a footer, made by the static creators or else the
 * Classics defaults, and shifts them by a drag offset of half the finger's travel. Releasing past
 * the header's or footer's height calls the refresh or load-more listener, and the view stays in
 * that state until finishRefresh or finishLoadmore is called. Positions change in one step through
 * requestLayout with no animation, and the header and footer get the int STATE_ values, whereas
 * the library animates these moves and passes its RefreshState enum.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static DefaultRefreshHeaderCreater headerCreater;
    private static DefaultRefreshFooterCreater footerCreater;

    private final RefreshHeader header;
    private final RefreshFooter footer;
    private final int touchSlop;

    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean enableLoadmoreWhenContentNotFull;
    private boolean enableHeaderTranslationContent = true;
    private boolean loadmoreFinished;
    private boolean refreshing;
    private boolean loading;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;

    // Pull in progress: > 0 pulls the header down, < 0 pulls the footer up.
    private int dragOffset;
    private boolean dragging;
    private boolean pullingDown;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = headerCreater != null ? headerCreater.createRefreshHeader(context, this) : new ClassicsHeader(context);
        footer = footerCreater != null ? footerCreater.createRefreshFooter(context, this) : new ClassicsFooter(context);
    }

    /** The header of every SmartRefreshLayout made afterwards. */
    public static void setDefaultRefreshHeaderCreater(DefaultRefreshHeaderCreater creater) {
        headerCreater = creater;
    }

    /** The footer of every SmartRefreshLayout made afterwards. */
    public static void setDefaultRefreshFooterCreater(DefaultRefreshFooterCreater creater) {
        footerCreater = creater;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addHeaderAndFooter();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        addHeaderAndFooter();
    }

    private void addHeaderAndFooter() {
        if (header.getView().getParent() == null) {
            addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (footer.getView().getParent() == null) {
            addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** The first child that is neither the header nor the footer. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header.getView() && child != footer.getView()) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
        }
        View content = content();
        if (content != null) {
            width = content.getMeasuredWidth();
            height = content.getMeasuredHeight();
        }
        setMeasuredDimension(
                resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View headerView = header.getView();
        View footerView = footer.getView();
        int offset = refreshing ? headerView.getMeasuredHeight()
                : loading ? -footerView.getMeasuredHeight() : dragOffset;
        int left = getPaddingLeft();
        int top = getPaddingTop();
        View content = content();
        if (content != null) {
            int contentTop = top + (offset > 0 && !enableHeaderTranslationContent ? 0 : offset);
            content.layout(left, contentTop, left + content.getMeasuredWidth(), contentTop + content.getMeasuredHeight());
        }
        headerView.layout(left, top + offset - headerView.getMeasuredHeight(),
                left + headerView.getMeasuredWidth(), top + offset);
        int footerTop = getHeight() - getPaddingBottom() + offset;
        footerView.layout(left, footerTop, left + footerView.getMeasuredWidth(), footerTop + footerView.getMeasuredHeight());
    }

    private boolean canPullDown() {
        View content = content();
        return enableRefresh && (content == null || !content.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        View content = content();
        return enableLoadmore && !loadmoreFinished && content != null && !content.canScrollVertically(1)
                && (enableLoadmoreWhenContentNotFull || content.canScrollVertically(-1));
    }

    /** Starts a pull once the finger has moved past the touch slop in a direction that may be pulled. */
    private boolean startDrag(float y) {
        float dy = y - downY;
        if (!dragging && !refreshing && !loading && Math.abs(dy) > touchSlop
                && (dy > 0 ? canPullDown() : canPullUp())) {
            dragging = true;
            pullingDown = dy > 0;
            downY = y;
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDrag(ev.getY());
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (startDrag(ev.getY())) {
                    // Half the finger's travel, never past the start line.
                    int pulled = (int) ((ev.getY() - downY) / 2);
                    dragOffset = pullingDown ? Math.max(pulled, 0) : Math.min(pulled, 0);
                    if (pullingDown) {
                        boolean armed = dragOffset >= header.getView().getMeasuredHeight();
                        header.onStateChanged(armed ? STATE_RELEASE_TO_START : STATE_PULLING);
                    } else {
                        boolean armed = -dragOffset >= footer.getView().getMeasuredHeight();
                        footer.onStateChanged(armed ? STATE_RELEASE_TO_START : STATE_PULLING);
                    }
                    requestLayout();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    boolean up = ev.getActionMasked() == MotionEvent.ACTION_UP;
                    int pulled = dragOffset;
                    dragOffset = 0;
                    if (up && pullingDown && pulled > 0 && pulled >= header.getView().getMeasuredHeight()) {
                        startRefresh();
                    } else if (up && !pullingDown && pulled < 0 && -pulled >= footer.getView().getMeasuredHeight()) {
                        startLoadmore();
                    } else {
                        header.onStateChanged(STATE_NONE);
                        footer.onStateChanged(loadmoreFinished ? STATE_NO_MORE : STATE_NONE);
                        requestLayout();
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void startRefresh() {
        refreshing = true;
        header.onStateChanged(STATE_WORKING);
        requestLayout();
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadmore() {
        loading = true;
        footer.onStateChanged(STATE_WORKING);
        requestLayout();
        if (loadmoreListener != null) {
            loadmoreListener.onLoadmore(this);
        }
    }

    @Override
    public boolean autoRefresh() {
        if (refreshing || loading) {
            return false;
        }
        startRefresh();
        return true;
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (refreshing) {
            refreshing = false;
            header.onStateChanged(STATE_NONE);
            requestLayout();
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        if (loading) {
            loading = false;
            footer.onStateChanged(loadmoreFinished ? STATE_NO_MORE : STATE_NONE);
            requestLayout();
        }
        return this;
    }

    @Override
    public RefreshLayout setLoadmoreFinished(boolean finished) {
        loadmoreFinished = finished;
        if (!loading) {
            footer.onStateChanged(finished ? STATE_NO_MORE : STATE_NONE);
        }
        return this;
    }

    @Override
    public RefreshHeader getRefreshHeader() {
        return header;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enable) {
        enableRefresh = enable;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadmoreWhenContentNotFull(boolean enable) {
        enableLoadmoreWhenContentNotFull = enable;
        return this;
    }

    @Override
    public RefreshLayout setEnableHeaderTranslationContent(boolean enable) {
        enableHeaderTranslationContent = enable;
        requestLayout();
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        refreshListener = listener;
        loadmoreListener = listener;
        return this;
    }
}
