/*
 * Item decoration that draws divider lines for a RecyclerView with a linear layout. It uses the
 * theme's listDivider drawable and, when a size and colour are given, a filled rectangle in that
 * colour. getItemOffsets reserves space under each item. onDraw paints lines below the items of a
 * vertical list or at the right edge of the items of a horizontal one. Two flags decide whether a
 * line is drawn after the last attached child and before the first item.
 */
package com.minerix.iot_hardware.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    private Drawable divider;
    private int dividerSize = 2;
    private int orientation;
    private Paint dividerPaint;
    private int paddingLeft, paddingRight; //横向间距
    private boolean drawLastDivider = true;
    private boolean drawFirstDivider = false;

    public ListDividerDecoration(Context context, int orientation) {
        // Only the two LinearLayoutManager orientations are accepted; any other value throws.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        this.orientation = orientation;
        // The drawable comes from the theme's android:attr/listDivider; the draw methods skip it
        // when it is null.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
    }

    public ListDividerDecoration(Context context, int orientation, int size, int color) {
        this(context, orientation);
        dividerSize = size;
        // With this constructor both the theme drawable and the coloured rectangle are drawn, the
        // rectangle on top.
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(color);
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    public void setDrawLastDivider(boolean drawLastDivider) {
        this.drawLastDivider = drawLastDivider;
    }

    public void setDrawFirstDivider(boolean drawFirstDivider) {
        this.drawFirstDivider = drawFirstDivider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item reserves dividerSize pixels below itself and no space on other sides.
        outRect.set(0, 0, 0, dividerSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // A VERTICAL list gets lines below its items (drawVertical), a HORIZONTAL one lines at
        // their right edges (drawHorizontal).
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        final int left = parent.getPaddingLeft() + paddingLeft;
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight() - paddingRight;
        // Only attached children are counted, so the line skipped when drawLastDivider is false is
        // the one under the last visible row, not necessarily the last adapter item; for example,
        // 6 visible rows get 5 lines.
        int count = parent.getChildCount();
        if (!drawLastDivider) {
            count -= 1;
        }
        for (int i = 0; i < count; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // The line starts at the item's bottom margin edge and is dividerSize tall, filling
            // the gap reserved in getItemOffsets.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
            if (dividerPaint != null) {
                canvas.drawRect(left, top, right, bottom, dividerPaint);
            }
            // The line above the first adapter item is drawn only with the colour paint, never
            // with the drawable.
            if (drawFirstDivider && parent.getChildAdapterPosition(child) == 0 && dividerPaint != null) {
                canvas.drawRect(left, child.getTop() + params.topMargin, right,
                        child.getTop() + dividerSize + params.topMargin, dividerPaint);
            }
        }
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        // Lines in a horizontal list span the full padded height of the RecyclerView.
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        int count = parent.getChildCount();
        if (!drawLastDivider) {
            count -= 1;
        }
        // Without drawFirstDivider the first attached child gets no line; for example, 4 children
        // with both flags at their defaults get lines after children 2 to 4.
        for (int i = drawFirstDivider ? 0 : 1; i < count; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
            if (dividerPaint != null) {
                canvas.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }
}
