/*
 * When the sticker index changes, adds the sticker whose id is at that position in the activity's
 * sticker data to the sticker view.
 */
package com.dalrifen.babyshow.ui.activity;

import com.dalrifen.babyshow.data.bean.StickerItem;
import com.dalrifen.babyshow.ui.widget.photoeditview.IndexListener;

// 滑动"贴图"
class StickerSelectListener implements IndexListener {
	
	final StickerActivity activity; 

	StickerSelectListener(StickerActivity a) {
		activity = a;
	}

	// 改变贴图
	@Override
	public void onIndexChanged(int index) {
		activity.stickerView.addPendant(((StickerItem)activity.stickerData.get(index)).getId());
	}

}
