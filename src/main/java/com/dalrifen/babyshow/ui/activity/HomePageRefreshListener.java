package com.dalrifen.babyshow.ui.activity;

import com.dalrifen.babyshow.ui.widget.refreshRecyclerView.RefreshCallback;

class HomePageRefreshListener implements RefreshCallback {
    final HomePageActivity activity;

    HomePageRefreshListener(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshView();
        // The cache may not exist yet. In that case a refresh only redraws the view.
        if (activity.albumCache != null) {
            activity.albumCache.load();
        }
    }

    /**
     * Nothing is paged in here, so this stays empty.
     */
    @Override
    public void onLoadMore() {

    }
}
