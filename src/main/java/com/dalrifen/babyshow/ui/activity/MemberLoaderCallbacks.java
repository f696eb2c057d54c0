/*
 * Loads the album's members for AlbumMembersFragment using the static current user and the
 * fragment's album. It hands the list to memberListAdapter and redraws the grid.
 */
package com.dalrifen.babyshow.ui.activity;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.dalrifen.babyshow.loader.AlbumFriendsLoader;
import com.dalrifen.babyshow.model.Member;

import java.util.List;

final class MemberLoaderCallbacks implements LoaderManager.LoaderCallbacks<List<Member>> {
    final AlbumMembersFragment fragment;

    MemberLoaderCallbacks(AlbumMembersFragment fragment) { this.fragment = fragment; }

    @Override
    public Loader<List<Member>> onCreateLoader(int id, Bundle args) {
        return new AlbumFriendsLoader(fragment.getActivity(), AlbumMembersFragment.currentUser, fragment.album);
    }

    @Override
    public void onLoadFinished(Loader<List<Member>> loader, List<Member> data) {
        fragment.memberListAdapter.setMembers(data);
        fragment.memberListAdapter.notifyDataSetChanged();
        int size = data== null ? 0 : data.size();
        // A null list counts as zero members; with one member or fewer, edit mode is forced off.
        if (size <= 1) {
            fragment.setEditMode(false);
        }
    }
    @Override
    public void onLoaderReset(Loader<List<Member>> loader) {
    }
}
