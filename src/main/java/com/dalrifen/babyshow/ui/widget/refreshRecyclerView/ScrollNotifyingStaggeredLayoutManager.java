package com.dalrifen.babyshow.ui.widget.refreshRecyclerView;

import android.content.Context;
import android.support.v7.widget.ah;
import android.support.v7.widget.ce;
import android.support.v7.widget.ck;

public class ScrollNotifyingStaggeredLayoutManager extends ah {
	private OverScrollListener scrollListener;
	public ScrollNotifyingStaggeredLayoutManager(Context context, int orientation) {
		super(context, orientation);
		
	}
	public void setScrollListener(OverScrollListener listener) {
		this.scrollListener = listener;
	}
	@Override
	public int b(int delta, ce recycler, ck state) {
		// The part of delta not consumed by the superclass call, delta minus its result, goes to
		// the listener; 0 when all is consumed.
		int scrollResult =  super.b(delta, recycler, state);
		if (scrollListener != null){
			scrollListener.onOverScroll(delta - scrollResult);
		}
		return scrollResult;
	}

	
}
