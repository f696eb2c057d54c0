/*
 * Applies the frame chosen by index to FrameActivity's covered view. When the chosen entry has no
 * path, it clears the frame and marks the image unchanged.
 */
package com.dalrifen.babyshow.ui.activity;

import com.dalrifen.babyshow.data.bean.FrameBean;
import com.dalrifen.babyshow.ui.widget.photoeditview.IndexListener;
import com.dalrifen.babyshow.util.BitmapUtils;

class FrameSelectListener implements IndexListener {
	final FrameActivity activity;
	FrameSelectListener(FrameActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onIndexChanged(int index) {
		activity.selectedFrame = (FrameBean) activity.frames.get(index);

		if (activity.selectedFrame.getPath() == null) {
			activity.coveredView.updateCrop(null, null);
			activity.hasChanged = false;
		} else {
			activity.hasChanged = true;
			
			// The frame bitmap is loaded from its path on every selection; nothing is cached here.
			activity.coveredView.updateCrop(activity.selectedFrame, BitmapUtils.loadFrameBitmap(activity.context, activity.selectedFrame.getPath()));
		}
	}
}
