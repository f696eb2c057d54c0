/*
 * Handles a tap on a page's like button. If the store says the photo is not liked yet, it plays
 * the like animation on moveImage, records the like through addFaver and reports two analytics
 * events.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.analytics.UmengReporter;
import com.dalrifen.babyshow.data.cache.PhotoSocialState;

import java.util.HashMap;

class PhotoPagerLikeClickListener implements View.OnClickListener {
	private final String remoteId;
	private final EditViewHolder holder;
	final PhotoPagerAdapter adapter;
	PhotoPagerLikeClickListener(PhotoPagerAdapter adapter, String remoteId, EditViewHolder holder) {
		this.adapter = adapter;
		this.remoteId = remoteId;
		this.holder = holder;
	}
	@Override
	public void onClick(View v) {
		PhotoSocialState item = adapter.photoStore.getItemState(remoteId);

		// The state is read from the store at click time rather than at bind time; when success is
		// already true, the tap does nothing.
		if (!item.success) {
			UmengReporter.reportEventName("photoDetails_clickLike");

			Animation animation = AnimationUtils.loadAnimation(adapter.context, R.anim.great_move);
			animation.setAnimationListener(new PhotoPagerLikeAnimationListener(this, holder));
			holder.moveImage.startAnimation(animation);
			// addFaver is skipped for a null remote id, although the animation and the analytics
			// events still run.
			if (remoteId != null) {
				adapter.photoStore.addFaver(remoteId, true);
			}
			
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("album_photoDetail_like", "标准点赞");
			UmengReporter.reportEventWithParams(
					"album_photoDetail_like", map);
		}
	}
}
