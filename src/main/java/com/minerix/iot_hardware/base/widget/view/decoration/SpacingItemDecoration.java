/*
 * Adds fixed pixel gaps around RecyclerView items. It casts the layout manager to
 * LinearLayoutManager, so any other manager type fails at that cast. In vertical lists every item
 * gets top and side spacing, and the last item also gets bottom spacing. In horizontal lists every
 * item gets top and bottom spacing and left spacing, except that the first item has no left gap.
 * onDraw adds no drawing of its own.
 */
package com.minerix.iot_hardware.base.widget.view.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

	private int horizontalSpacing;
	private int verticalSpacing;

	public SpacingItemDecoration(int horizontalSpacing, int verticalSpacing){
		this.horizontalSpacing=horizontalSpacing;
		this.verticalSpacing=verticalSpacing;
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		super.onDraw(c, parent, state);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		LinearLayoutManager manager= (LinearLayoutManager) parent.getLayoutManager();
		if(manager.getOrientation()==LinearLayoutManager.VERTICAL){
			// Only the last item gets bottom spacing, so gaps between items stay single-sized.
			// With 3 items and spacing 8, each item has top 8 and item 2 also has bottom 8.
			if(parent.getChildAdapterPosition(view)==manager.getItemCount()-1){
				outRect.bottom=verticalSpacing;
			}
			outRect.top=verticalSpacing;
			outRect.left=outRect.right=horizontalSpacing;
		}else{
			outRect.bottom=outRect.top=verticalSpacing;
			outRect.left=horizontalSpacing;
			// The first adapter item sits flush with the start edge; every later item keeps
			// horizontalSpacing on its left as the gap before it.
			if(parent.getChildAdapterPosition(view)==0){
				outRect.left =0;
			}
			if(parent.getChildAdapterPosition(view)==manager.getItemCount()-1){
				outRect.right =0;
			}
		}
	}
}
