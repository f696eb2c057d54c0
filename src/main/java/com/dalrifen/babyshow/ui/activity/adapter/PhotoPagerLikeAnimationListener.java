/*
 * PhotoPagerLikeClickListener attaches a new instance to each great_move animation it loads before
 * starting it on the holder's moveImage. Of the three callbacks, only the end one acts.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the moving like icon once its animation ends. instantiateView starts it invisible.
 */
class PhotoPagerLikeAnimationListener  implements Animation.AnimationListener {
	final PhotoPagerLikeClickListener clickListener;
	private final EditViewHolder holder;
	PhotoPagerLikeAnimationListener(PhotoPagerLikeClickListener clickListener, EditViewHolder holder) {
		this.clickListener = clickListener;
		this.holder = holder;
	}
	@Override
	public void onAnimationEnd(Animation arg0) {
		// GONE, unlike INVISIBLE, also takes the icon out of the layout.
		holder.moveImage.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
