/*
 * Sums vertical scroll into the fragment's position and, when the fragment has a listener, reports
 * each scroll to it as a bundle holding the position and one state: near bottom, up, or down.
 */
package com.dalrifen.babyshow.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

class GalleryScrollListener extends RecyclerView.OnScrollListener{
	
	// 浏览监听
	final ShareAlbumFragment gallery;
	
	GalleryScrollListener(ShareAlbumFragment g){
		gallery = g;
	}
	
	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);
		
		// When the list cannot scroll up, the sum is reset to 0 instead of adding dy.
		if(!gallery.canScrollUp(recyclerView))
			gallery.scrollPosition = 0;
		else
			gallery.scrollPosition = gallery.scrollPosition + dy;
		
		Bundle msg = new Bundle();
		// Bottom takes priority. With 20 items, a last fully visible position of 18 or 19 counts
		// as bottom.
		if(gallery.layoutManager.findLastCompletelyVisibleItemPosition()  >= gallery.layoutManager.getItemCount() - 2)
		{
			msg.putInt("view_scroll_bottom", 0);
		}
		else if(gallery.scrollOffset > gallery.scrollPosition)
		{
			msg.putInt("view_up_scroll", 0);
		}
		else
		{
			msg.putInt("view_down_scroll", gallery.scrollPosition);
		}
		if(gallery.scrollListener != null)
		{
			msg.putInt("data_scroll_yaxis", gallery.scrollPosition);
			gallery.scrollListener.onScrollStateChanged(msg);
		}
		
		// Saved so the next call can tell whether the position dropped (up) or not (down).
		gallery.scrollOffset = gallery.scrollPosition;
	}

}
