/*
 * ScrollView that forwards each scroll position change to one optional OnScrollChangedListener,
 * passing itself along with the new left and top offsets.
 */
package com.dalrifen.babyshow.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CustomerScrollView extends ScrollView {
	
	private OnScrollChangedListener listener;

    public CustomerScrollView(Context context) {
        super(context);
    }

    public CustomerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
        	// The old offsets are dropped, so a listener that needs a delta must keep the previous
        	// value itself.
        	listener.onScrollChanged(this, l, t);
        }
    }
    
    public void setOnScrollListener(OnScrollChangedListener l) {
    	// Replaces any earlier listener; passing null turns forwarding off.
    	listener = l;
    }
}
