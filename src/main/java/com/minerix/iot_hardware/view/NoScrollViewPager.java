/*
 * ViewPager whose swipe paging can be switched off. While noScroll is set it neither intercepts
 * nor handles touches, so drags reach its children and do not move pages, while setCurrentItem
 * still changes pages from code.
 */
package com.minerix.iot_hardware.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {

	private boolean noScroll = false;
	public NoScrollViewPager(Context context) {
		super(context);
	}

	public NoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setNoScroll( boolean noScroll ) {
		this.noScroll = noScroll;
	}


	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false reports the touch as unhandled, so the pager does not page.
		if (noScroll) {

			return false;  //不滚动
		} else {
			return super.onTouchEvent(event); //正常滚动
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (noScroll) {
			return  false;
		} else {
			return  super.onInterceptTouchEvent(event);
		}
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		super.setCurrentItem(item, smoothScroll);
	}

	@Override
	public void setCurrentItem(int item) {
		super.setCurrentItem(item);
	}
}
