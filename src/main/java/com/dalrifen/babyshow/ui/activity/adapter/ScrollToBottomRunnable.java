/*
 * Deferred call to adapter.scrollToBottom, posted 200 ms after toggleComments opens the comment
 * panel.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

class ScrollToBottomRunnable implements Runnable {
	private final EditViewHolder holder;
	final PhotoPagerAdapter adapter;
	ScrollToBottomRunnable(PhotoPagerAdapter adapter, EditViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}
	@Override
	public void run() {
		adapter.scrollToBottom(holder);
	}
}
