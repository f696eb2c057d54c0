/*
 * Two no-argument callbacks: one to refresh and one to load more.
 */
package com.dalrifen.babyshow.ui.widget.refreshRecyclerView;

public interface RefreshCallback {
    void onRefresh();
    void onLoadMore();
}
