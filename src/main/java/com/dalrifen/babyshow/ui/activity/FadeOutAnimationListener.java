/*
 * When the fade-out animation ends, sets the share button to View.GONE (8), which also removes its
 * layout space; the start and repeat callbacks do nothing.
 */
package com.dalrifen.babyshow.ui.activity;

import android.view.animation.Animation;

class FadeOutAnimationListener
  implements Animation.AnimationListener
{
  final ShareAlbumActivity activity;

  FadeOutAnimationListener(ShareAlbumActivity paramShareAlbumActivity)
  {
    this.activity = paramShareAlbumActivity;
  }

  public void onAnimationEnd(Animation paramAnimation)
  {
    this.activity.shareButton.setVisibility(8);
  }

  public void onAnimationRepeat(Animation paramAnimation)
  {
  }

  public void onAnimationStart(Animation paramAnimation)
  {
  }
}
