package com.dalrifen.babyshow.ui.widget.refreshRecyclerView;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.ce;
import android.support.v7.widget.ck;

public class ScrollNotifyingLinearLayoutManager extends LinearLayoutManager {
	private OverScrollListener scrollListener;
	public void setScrollListener(OverScrollListener listener) {
		this.scrollListener = listener;
	}
	@Override
	public int b(int delta, ce recycler, ck state) {
		int scrollResult =  super.b(delta, recycler, state);
		// No null check here, so setScrollListener must be called before any scroll reaches this.
		scrollListener.onOverScroll(delta - scrollResult);
		return scrollResult;
	}

	protected ScrollNotifyingLinearLayoutManager() {
		super(null);
	}
	
}
