/*
 * Reloads the album for AlbumMembersFragment using the static current user and albumRemoteId, then
 * swaps the result into the fragment and redraws the grid.
 */
package com.dalrifen.babyshow.ui.activity;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.dalrifen.babyshow.loader.AlbumLoader;
import com.dalrifen.babyshow.model.Album;

final class AlbumReloadCallbacks implements LoaderManager.LoaderCallbacks<Album> {
    final AlbumMembersFragment fragment;

    AlbumReloadCallbacks(AlbumMembersFragment fragment) { this.fragment = fragment; }

    @Override
    public Loader<Album> onCreateLoader(int id, Bundle args) {
        return new AlbumLoader(fragment.getActivity(), AlbumMembersFragment.currentUser, AlbumMembersFragment.albumRemoteId);
    }

    @Override
    public void onLoadFinished(Loader<Album> loader, Album data) {
        // A null album closes the host activity. A loaded one replaces the fragment's album, which
        // the later callbacks then use.
        if (data != null) {
            fragment.album = data;
            fragment.membersAdapter.notifyDataSetChanged();
        } else {
            fragment.getActivity().finish();
        }
    }
    @Override
    public void onLoaderReset(Loader<Album> loader) {
    }
}
