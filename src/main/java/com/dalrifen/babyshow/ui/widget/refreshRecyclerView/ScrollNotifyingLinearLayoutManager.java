/*
 * Linear layout manager that reports the unconsumed part of each vertical scroll to its listener,
 * which must be set before any scroll.
 */
package com.dalrifen.babyshow.ui.widget.refreshRecyclerView;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class ScrollNotifyingLinearLayoutManager extends LinearLayoutManager {
	private OverScrollListener scrollListener;
	public void setScrollListener(OverScrollListener listener) {
		this.scrollListener = listener;
	}
	@Override
	public int scrollVerticallyBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
		int scrollResult =  super.scrollVerticallyBy(delta, recycler, state);
		scrollListener.onOverScroll(delta - scrollResult);
		return scrollResult;
	}

	/**
	 * Protected, so only subclasses or this package create it; it uses LinearLayoutManager's
	 * default vertical orientation.
	 */
	protected ScrollNotifyingLinearLayoutManager() {
		super(null);
	}
	
}
