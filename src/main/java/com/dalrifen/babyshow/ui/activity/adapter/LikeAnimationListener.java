/*
 * Animation callback attached by LikeClickListener. When the like animation finishes it hides the
 * holder's like icon, so the icon stays visible only while the animation runs; start and repeat do
 * nothing.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.view.View;
import android.view.animation.Animation;

class LikeAnimationListener
	implements android.view.animation.Animation.AnimationListener
{

	final LikeClickListener listener;
	private final DetailViewHolder holder;

	LikeAnimationListener(LikeClickListener likeclicklistener, DetailViewHolder detailviewholder)
	{
		super();
		listener = likeclicklistener;
		holder = detailviewholder;
	}

	public void onAnimationEnd(Animation animation)
	{
		holder.likeIcon.setVisibility(View.INVISIBLE);
	}

	public void onAnimationRepeat(Animation animation)
	{
	}

	public void onAnimationStart(Animation animation)
	{
	}
}
