/*
 * Connects the pull-to-refresh widget to the fragment: a refresh calls syncFromServer, and
 * load-more does nothing, so the grid has no paging.
 */
package com.dalrifen.babyshow.ui.activity;

import com.dalrifen.babyshow.ui.widget.refreshRecyclerView.RefreshCallback;

class RefreshListener
  implements RefreshCallback
{
  final AlbumListFragment fragment;

  RefreshListener(AlbumListFragment paramAlbumListFragment)
  {
    this.fragment = paramAlbumListFragment;
  }

  @Override
  public void onLoadMore()
  {
  }

  @Override
  public void onRefresh()
  {
    this.fragment.syncFromServer();
  }
}
