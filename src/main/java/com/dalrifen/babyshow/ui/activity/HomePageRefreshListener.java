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
        // The album is fetched again; its response saves it and reloads the timeline.
        activity.requestBabyInfo();
        // The data manager may not exist yet. In that case a refresh only redraws the view.
        if (activity.albumDataManager != null) {
            activity.albumDataManager.load(activity);
        }
    }

    /**
     * Nothing is paged in here, so this stays empty.
     */
    @Override
    public void onLoadMore() {

    }
}
