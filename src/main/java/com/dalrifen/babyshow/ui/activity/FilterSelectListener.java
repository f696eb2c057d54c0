/*
 * Applies the filter at the chosen index to FilterActivity's preview. It also records whether the
 * choice differs from no filter, which is filter id -1.
 */
package com.dalrifen.babyshow.ui.activity;

import com.dalrifen.ImageFilter.BitmapFilter;
import com.dalrifen.babyshow.data.bean.FilterBean;
import com.dalrifen.babyshow.ui.widget.photoeditview.IndexListener;

class FilterSelectListener implements IndexListener {
	final FilterActivity activity;
	FilterSelectListener(FilterActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onIndexChanged(int index) {
		activity.selectedFilter = (FilterBean) activity.filters.get(index);

		if (activity.selectedFilter.getFilterId() == -1) {
			activity.hasChanged = false;
		} else {
			activity.hasChanged = true;
		}
		// Each call filters previewBitmap afresh, so filters never stack: picking two in a row
		// shows only the second.
		activity.sourceBitmap  = BitmapFilter.applyFilter(activity.previewBitmap, activity.selectedFilter.getFilterId());
		activity.previewImage.setImageBitmap(activity.sourceBitmap);
	}
}
