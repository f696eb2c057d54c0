/*
 * Sends the end of a click animation back to the AnimatedClickListener that started it, with the
 * view that was clicked; start and repeat events are ignored.
 */
package com.dalrifen.babyshow.ui.widget;

import android.view.View;
import android.view.animation.Animation;

class ClickAnimationListener implements Animation.AnimationListener {
  
  final AnimatedClickListener owner;
  
  private final View clickedView;
  
  ClickAnimationListener(AnimatedClickListener owner, View clickedView) {
    this.owner = owner;
    this.clickedView = clickedView;
  }
  
  @Override
  public void onAnimationEnd(Animation animation) {
    owner.onClickAnimated(this.clickedView);
  }
  
  @Override
  public void onAnimationRepeat(Animation animation) {
  }
  
  @Override
  public void onAnimationStart(Animation animation) {
  }
  
}
