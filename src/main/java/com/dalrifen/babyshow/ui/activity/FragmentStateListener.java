/*
 * Receives partial state bundles from AlbumListFragment, with one or two keys per call.
 */
package com.dalrifen.babyshow.ui.activity;

import android.os.Bundle;

public abstract interface FragmentStateListener
{
  public abstract void onStateChanged(Bundle paramBundle);
}
