package com.dalrifen.babyshow.ui.activity;

import com.dalrifen.babyshow.data.PhotoGroup;
import com.dalrifen.babyshow.data.cache.ItemsCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

class HomePageItemsCallback implements ItemsCallback {
	final HomePageActivity activity;
	HomePageItemsCallback(HomePageActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemsLoaded(PhotoGroup group) {
		// The cache is keyed by group key, so reloading a group replaces its old entry.
		activity.photoGroupManager.getGroups().put(group.getKey(), group);
		
		activity.timelineItems.clear();
		// The photo items go in first and the sorted groups are inserted at index 0, so groups
		// always come before the photo items.
		activity.timelineItems.addAll(activity.photoItems);
		List list = new ArrayList<PhotoGroup>();
		for (Map.Entry entry : (Set<Map.Entry>) activity.photoGroupManager.getGroups().entrySet()) {
			list.add((PhotoGroup) entry.getValue());
		}
		// PhotoGroup's natural ordering decides the order of the groups.
		Collections.sort(list);
		activity.timelineItems.addAll(0, list);
		activity.timelineAdapter.setData(activity.timelineItems, activity.album);

		activity.recyclerView.getAdapter().notifyDataSetChanged();
	}
	
}
