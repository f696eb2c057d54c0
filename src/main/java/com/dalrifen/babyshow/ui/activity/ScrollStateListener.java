/*
 * Callback that receives scroll and load state as Bundle keys; ShareAlbumFragment sends
 * "data_scroll_yaxis" and "data_on_loaded".
 */
package com.dalrifen.babyshow.ui.activity;

import android.os.Bundle;

public abstract interface ScrollStateListener
{
  public abstract void onScrollStateChanged(Bundle paramBundle);
}
