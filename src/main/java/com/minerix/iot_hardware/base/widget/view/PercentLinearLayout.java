/*
 * A LinearLayout whose children can be sized by percentage attributes through the support
 * library's PercentLayoutHelper. Each child's LayoutParams reads its percent info from the XML
 * attributes when it is inflated. In onMeasure the helper first rewrites the child params from
 * those percentages and then the normal measure runs. After layout the helper puts the original
 * params back, so the next measure starts again from the XML values.
 */
package com.minerix.iot_hardware.base.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.percent.PercentLayoutHelper;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class PercentLinearLayout extends LinearLayout {
	private PercentLayoutHelper percentHelper;
	
	public PercentLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.percentHelper = new PercentLayoutHelper(this);
	}
	
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		this.percentHelper.adjustChildren(widthMeasureSpec, heightMeasureSpec);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// A second measure runs only when the helper reports a child that came out smaller than
		// its content and has already changed that child's params to fix it.
		if(this.percentHelper.handleMeasuredStateTooSmall()) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}

	}
	
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// This must run after super.onLayout, so the pixel sizes computed for this pass are used
		// for layout and then replaced by the saved originals.
		this.percentHelper.restoreOriginalParams();
	}
	
	public PercentLinearLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new PercentLinearLayout.LayoutParams(this.getContext(), attrs);
	}
	
	public static class LayoutParams extends LinearLayout.LayoutParams implements PercentLayoutHelper.PercentLayoutParams {
		private PercentLayoutHelper.PercentLayoutInfo percentInfo;
		
		public LayoutParams(Context context, AttributeSet attrs) {
			super(context, attrs);
			this.percentInfo = PercentLayoutHelper.getPercentLayoutInfo(context, attrs);
		}

		@Override
		public PercentLayoutHelper.PercentLayoutInfo getPercentLayoutInfo() {
			return this.percentInfo;
		}
		
		/**
		 * Delegating to the helper lets layout_width or layout_height be left out of XML when
		 * percentages supply the size, instead of failing on the missing attribute.
		 */
		protected void setBaseAttributes(TypedArray array, int widthAttr, int heightAttr) {
			PercentLayoutHelper.fetchWidthAndHeight(this, array, widthAttr, heightAttr);
		}
	}
}
