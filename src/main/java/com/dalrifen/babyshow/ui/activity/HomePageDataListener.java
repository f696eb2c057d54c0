package com.dalrifen.babyshow.ui.activity;

import com.dalrifen.babyshow.data.cache.DataListener;

/**
 * Mirrors load start and end on the list's refresh indicator.
 */
class HomePageDataListener implements DataListener {
	
	final HomePageActivity activity;
	HomePageDataListener(HomePageActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onLoadStart() {
		// Load events may arrive while recyclerView is null; they are ignored then.
		if(activity.recyclerView != null){
			activity.recyclerView.setLoadingVisible(true);
		}
	}
	@Override
	public void onLoadComplete() {
		if(activity.recyclerView != null){
			activity.recyclerView.finishRefresh();
		}
	}

}
