/*
 * Loader callbacks that fill an invite fragment's adapter from a UniqueFriendsLoader built with
 * the fragment's user and album. After each load they pick which view state the fragment shows,
 * and a reset empties the adapter.
 */
package com.dalrifen.babyshow.ui.activity;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import java.util.List;

import com.dalrifen.babyshow.loader.UniqueFriendsLoader;

class FriendListLoaderCallbacks implements LoaderManager.LoaderCallbacks {
	
	final InviteFragment owner;
	
	FriendListLoaderCallbacks(InviteFragment fragment){
		this.owner = fragment;
	}
	
	@Override
	public Loader onCreateLoader(int id, Bundle args) {
		return new UniqueFriendsLoader(owner.getActivity(), owner.user, owner.album);
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		onPhotosLoaded(loader, (List) data);
	}

	@Override
	public void onLoaderReset(Loader loader) {
		owner.adapter.setItems(null);
		owner.adapter.notifyDataSetChanged();
	}

	public void onPhotosLoaded(Loader loader,
			List data) {
		

        owner.adapter.setItems(data);
        owner.adapter.notifyDataSetChanged();
		// An empty result while the fragment is still loading shows the loading view, and an empty
		// result otherwise hides everything. Both set the force flag on, while any data shows the
		// content with it off.
		if (data.size() == 0 && owner.loading) {
			owner.showLoading();
            owner.setForceAnyways(true);
		}
		else if (data.size() == 0) {
			owner.hideAll();
            owner.setForceAnyways(true);
		}
		else {
			owner.showContent();
            owner.setForceAnyways(false);
		}


	}
}
