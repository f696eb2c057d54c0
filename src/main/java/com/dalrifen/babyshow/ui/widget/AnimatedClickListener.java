/*
 * Delays a click until a short animation has played on the clicked view, then passes that view to
 * the subclass's onClickAnimated. One Animation instance serves every click, and a
 * ClickAnimationListener makes the call when the animation ends.
 */
package com.dalrifen.babyshow.ui.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.app.GalleryAppImpl;

/**
 * 用于点击图片时，先播放点击动画，动画结束后再回调
 */
public abstract class AnimatedClickListener implements View.OnClickListener {
  
  private final Animation animation;
  
  public AnimatedClickListener() {
    this(R.anim.image_click);
  }
  
  public AnimatedClickListener(int animationResId) {
    this(AnimationUtils.loadAnimation(GalleryAppImpl.getAppContext(), animationResId));
  }
  
  public AnimatedClickListener(Animation animation) {
    if (animation == null) {
      throw new IllegalArgumentException("animation can not be NULL!");
    }
    this.animation = animation;
  }
  
  public abstract void onClickAnimated(View v);
  
  @Override
  public void onClick(final View v) {
    // Each click attaches a new listener bound to this view and sets the duration to 50 ms,
    // replacing whatever duration the animation resource gave.
    animation.setAnimationListener(new ClickAnimationListener(this, v));
    animation.setDuration(50);
    v.startAnimation(animation);
  }
}
