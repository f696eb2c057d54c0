/*
 * Grid layout manager that, after each vertical scroll, reports to an optional listener the part
 * of the requested distance the grid could not scroll.
 */
package com.dalrifen.babyshow.ui.widget.refreshRecyclerView;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

public class ScrollNotifyingGridLayoutManager extends GridLayoutManager {
	private OverScrollListener scrollListener;
	public ScrollNotifyingGridLayoutManager(Context context, int orientation) {
		super(context, orientation);
		
	}
	public void setScrollListener(OverScrollListener listener) {
		this.scrollListener = listener;
	}
	@Override
	public int scrollVerticallyBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
		int scrollResult =  super.scrollVerticallyBy(delta, recycler, state);
		if (scrollListener != null){
			// Leftover distance: asking for -30 at the top, where nothing is consumed, reports
			// -30.
			scrollListener.onOverScroll(delta - scrollResult);
		}
		return scrollResult;
	}

	
}
