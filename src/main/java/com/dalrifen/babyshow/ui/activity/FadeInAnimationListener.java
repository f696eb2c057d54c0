/*
 * When the fade-in animation ends, makes the activity's share button visible (0 is View.VISIBLE);
 * the start and repeat callbacks do nothing.
 */
package com.dalrifen.babyshow.ui.activity;

import android.view.animation.Animation;

class FadeInAnimationListener
  implements Animation.AnimationListener
{
  final ShareAlbumActivity activity;

  FadeInAnimationListener(ShareAlbumActivity paramShareAlbumActivity)
  {
    this.activity = paramShareAlbumActivity;
  }

  public void onAnimationEnd(Animation paramAnimation)
  {
    this.activity.shareButton.setVisibility(0);
  }

  public void onAnimationRepeat(Animation paramAnimation)
  {
  }

  public void onAnimationStart(Animation paramAnimation)
  {
  }
}
