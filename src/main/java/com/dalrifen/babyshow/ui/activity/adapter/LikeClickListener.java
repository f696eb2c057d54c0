/*
 * Handles a tap on a timeline entry's like button. It logs the tap, resets the share button image
 * and finds the entry's photo group. If the group's first photo is not yet in a success state, it
 * plays the like animation, records the like through the adapter's favoriteStatus and sends a
 * second analytics event.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.analytics.UmengReporter;
import com.dalrifen.babyshow.data.PhotoGroup;
import com.dalrifen.babyshow.model.Photo;

import java.util.HashMap;

class LikeClickListener
	implements android.view.View.OnClickListener
{

	final TimelineAdapter host;
	private final DetailViewHolder holder;

	LikeClickListener(TimelineAdapter timelineadapter, DetailViewHolder detailviewholder)
	{
		super();
		host = timelineadapter;
		holder = detailviewholder;
	}

	public void onClick(View view)
	{
		UmengReporter.reportEventName("index_clickLike");
		holder.shareButton.setImageResource(R.drawable.f_button_share_selector);
		// Subtracting one maps the holder's adapter position to the items list, so position 3
		// reads items.get(2).
		PhotoGroup photogroup = (PhotoGroup)host.items.get(holder.getPosition() - 1);
		// Returns with nothing recorded when favoriteStatus is unset or the group has no first
		// photo.
		if(host.favoriteStatus == null || photogroup.getPhotos().size() == 0 || photogroup.getPhotos().get(0) == null)
			return;
		String s = ((Photo)photogroup.getPhotos().get(0)).getRemoteId();
		// The animation, the faver and the second event happen only when the item state for this
		// remote id reports no success.
		if(!host.favoriteStatus.getItemState(s).success)
		{
			Animation animation = AnimationUtils.loadAnimation(host.context, R.anim.f_timesline_tag);
			animation.setAnimationListener(new LikeAnimationListener(this, holder));
			holder.likeIcon.startAnimation(animation);
			if(s != null)
				host.favoriteStatus.addFaver(s, true);
			HashMap hashmap = new HashMap();
			hashmap.put("album_photoDetail_like", "\u6807\u51C6\u70B9\u8D5E");
			UmengReporter.reportEventWithParams("album_photoDetail_like", hashmap);
		}
	}
}
