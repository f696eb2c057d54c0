/*
 * Keeps AlbumListFragment.scrollY as a running vertical offset and reports it after every scroll
 * event.
 */
package com.dalrifen.babyshow.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.dalrifen.babyshow.util.AppLog;

class ScrollOffsetListener extends RecyclerView.OnScrollListener
{
  final AlbumListFragment fragment;

  ScrollOffsetListener(AlbumListFragment paramAlbumListFragment)
  {
    this.fragment = paramAlbumListFragment;
  }

  @Override
  public void onScrolled(RecyclerView paramRecyclerView, int paramInt1, int paramInt2)
  {
    super.onScrolled(paramRecyclerView, paramInt1, paramInt2);
    // At the top the offset is reset to 0 rather than summed. For example, scrolling down 40 and
    // then 25 gives 65, and returning to the top gives 0 whatever the sum was.
    if (!this.fragment.canScrollUp(paramRecyclerView))
    {
      this.fragment.scrollY = 0;
    }
    else
    {
      AlbumListFragment localAlbumListFragment = this.fragment;
      localAlbumListFragment.scrollY = (localAlbumListFragment.scrollY + paramInt2);
    }
    if (this.fragment.stateListener != null)
    {
      Bundle localBundle = new Bundle();
      AppLog.logInfo(AlbumListFragment.TAG, "onscrolled");
      localBundle.putInt("data_scroll_yaxis", this.fragment.scrollY);
      this.fragment.stateListener.onStateChanged(localBundle);
    }
  }
}
