/*
 * Keeps PhotoDetailFragment's currentIndex and its pager adapter in step with the selected page.
 * When an action listener is set, it reports the change as action_event 2 together with the index
 * and the photo count.
 */
package com.dalrifen.babyshow.ui.activity;

import android.os.Bundle;

/* package */ class PagerPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	final PhotoDetailFragment fragment;

	PagerPageChangeListener(PhotoDetailFragment photoDetailFragment) {
		this.fragment = photoDetailFragment;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
	
	@Override
	public void onPageSelected(int position) {
		fragment.currentIndex = position;
		fragment.pagerAdapter.setCurrentIndex(fragment.currentIndex);
		
		if (fragment.actionListener != null) {
			Bundle extras = new Bundle();
			extras.putInt("action_event", 2);
			extras.putInt("current_index", fragment.currentIndex);
			// E.g. selecting the third of five pages sends current_index 2 and count 5.
			extras.putInt("count", fragment.photos.size());
			fragment.actionListener.onStateChanged(extras);
		}
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
