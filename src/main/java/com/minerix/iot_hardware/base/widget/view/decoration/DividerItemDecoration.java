/*
 * Draws a divider drawable between the items of a RecyclerView, laid out either vertically or
 * horizontally. The constructor loads the theme's listDivider drawable. getItemOffsets reserves
 * the drawable's intrinsic height below each item, or its width to the right of each item, and
 * onDraw paints the divider into that gap. Optional flags drop the divider after the last adapter
 * item and, in vertical mode, add one above the first adapter item. The bounds rect is scratch
 * space that is refilled for each child as it is drawn.
 */
package com.minerix.iot_hardware.base.widget.view.decoration;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * {@link RecyclerView.ItemDecoration} 分割线
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

	/**
	 * Passed to obtainStyledAttributes, so the resolved listDivider drawable sits at index 0 of
	 * the result.
	 */
	private static final int[] ATTRS = new int[] { android.R.attr.listDivider };
	/**
	 * drawFirstChildTop reads the values drawVertical just stored here for the same child, so the
	 * two calls must stay adjacent.
	 */
	private final Rect bounds = new Rect();
	private Drawable divider;
	private int orientation;
	private boolean showFirstDivider = true;
	private boolean showLastDivider = true;

	public DividerItemDecoration(Context context, int orientation) {
		final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
		this.divider = styledAttributes.getDrawable(0);
		styledAttributes.recycle();
		setOrientation(orientation);
	}

	/**
	 * Only the two LinearLayoutManager constants are accepted; any other value throws and leaves
	 * the current orientation unchanged.
	 */
	public void setOrientation(int orientation) {
		if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
			throw new IllegalArgumentException(
					"Invalid orientation. It should be either HORIZONTAL or VERTICAL");
		}
		this.orientation = orientation;
	}

	public void setDivider(Drawable divider) {
		if (divider == null) {
			throw new IllegalArgumentException("Drawable cannot be null.");
		}
		this.divider = divider;
	}

	public void setShowFirstDivider(boolean showFirstDivider) {
		this.showFirstDivider = showFirstDivider;
	}

	public void setShowLastDivider(boolean showLastDivider) {
		this.showLastDivider = showLastDivider;
	}

	/**
	 * True only when the last divider is switched off, an adapter exists and the child holds the
	 * final adapter position. With 5 items, position 4 is hidden; with no adapter this always
	 * returns false.
	 */
	private boolean isHiddenLast(View child, RecyclerView parent) {
		return !showLastDivider && parent.getAdapter() != null
				&& parent.getChildAdapterPosition(child) == parent.getAdapter().getItemCount() - 1;
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		// Without a layout manager nothing is drawn; drawHorizontal also calls getLayoutManager()
		// directly and relies on this check.
		if (parent.getLayoutManager() == null) {
			return;
		}
		if (orientation == LinearLayoutManager.VERTICAL) {
			drawVertical(c, parent);
		} else {
			drawHorizontal(c, parent);
		}
	}

	@SuppressLint("NewApi")
	private void drawVertical(Canvas canvas, RecyclerView parent) {
		canvas.save();
		final int left;
		final int right;
		//noinspection AndroidLintNewApi, NewApi
		if (parent.getClipToPadding()) {
			left = parent.getPaddingLeft();
			right = parent.getWidth() - parent.getPaddingRight();
			canvas.clipRect(left, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom());
		} else {
			left = 0;
			right = parent.getWidth();
		}

		final int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);
			parent.getDecoratedBoundsWithMargins(child, bounds);
			if (!isHiddenLast(child, parent)) {
				// Adding translationY keeps the divider attached to an animating item. For
				// example, bounds.bottom 200, translation 10.4 and a 2px drawable give bottom 210
				// and top 208.
				final int bottom = bounds.bottom + Math.round(ViewCompat.getTranslationY(child));
				final int top = bottom - divider.getIntrinsicHeight();
				divider.setBounds(left, top, right, bottom);
				divider.draw(canvas);
			}
			//绘制第一个项目顶部边框
			if (showFirstDivider && parent.getChildAdapterPosition(child) == 0) {
				// Only the first adapter item gets the top border, whichever child index it has
				// after scrolling.
				drawFirstChildTop(canvas, left, right, child);
			}
		}
		// Pairs with the save() above and undoes the padding clip before other decorations draw.
		canvas.restore();
	}

	/**
	 * 绘制第一个项目顶部边框
	 */
	private void drawFirstChildTop(Canvas canvas, int left, int right, View child) {
		// getItemOffsets reserves no space above any item, so this divider is drawn over the top
		// rows of the first item's decorated area.
		final int top = bounds.top + Math.round(ViewCompat.getTranslationY(child));
		final int bottom = top + divider.getIntrinsicHeight();
		divider.setBounds(left, top, right, bottom);
		divider.draw(canvas);
	}

	@SuppressLint("NewApi")
	private void drawHorizontal(Canvas canvas, RecyclerView parent) {
		canvas.save();
		final int top;
		final int bottom;
		//noinspection AndroidLintNewApi, NewApi
		if (parent.getClipToPadding()) {
			top = parent.getPaddingTop();
			bottom = parent.getHeight() - parent.getPaddingBottom();
			canvas.clipRect(parent.getPaddingLeft(), top,
					parent.getWidth() - parent.getPaddingRight(), bottom);
		} else {
			top = 0;
			bottom = parent.getHeight();
		}

		final int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);
			// The hidden last item is skipped before its bounds are read, which matches the zero
			// offsets getItemOffsets gives it.
			if (isHiddenLast(child, parent)) {
				continue;
			}
			parent.getLayoutManager().getDecoratedBoundsWithMargins(child, bounds);
			// For example, bounds.right 300, translationX 0 and a 4px-wide drawable give a divider
			// from x 296 to 300, the strip reserved on the right.
			final int right = bounds.right + Math.round(ViewCompat.getTranslationX(child));
			final int left = right - divider.getIntrinsicWidth();
			divider.setBounds(left, top, right, bottom);
			divider.draw(canvas);
		}
		canvas.restore();
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// A hidden last item gets no offset, so no empty gap is left where no divider is drawn.
		if (isHiddenLast(view, parent)) {
			outRect.set(0, 0, 0, 0);
			return;
		}
		if (orientation == LinearLayoutManager.VERTICAL) {
			// Space is reserved below (vertical) or to the right (horizontal) of every item,
			// including the last unless it is hidden; the draw methods fill exactly this area.
			outRect.set(0, 0, 0, divider.getIntrinsicHeight());
		} else {
			outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
		}
	}
}
