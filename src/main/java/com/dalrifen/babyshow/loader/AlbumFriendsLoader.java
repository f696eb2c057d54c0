/*
 * Runs a member query for one user and album on a background thread and passes the list on only
 * while the loader is started. Starting forces a load and registers an AlbumFriendsListener with
 * AlbumEventDispatcher, so each photo-load event triggers another load. Reset stops loading and
 * removes that same listener, so starts and resets need to pair up for the listener to be removed.
 */
package com.dalrifen.babyshow.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.dalrifen.babyshow.data.info.AlbumRepository;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.Member;
import com.dalrifen.babyshow.model.User;
import com.dalrifen.babyshow.ui.activity.AlbumEventDispatcher;
import com.dalrifen.babyshow.ui.activity.AlbumListener;

import java.util.List;

/**
 * Loads the album's members, the current user's first, and loads them again whenever the album's
 * photos finish loading.
 */
public class AlbumFriendsLoader extends AsyncTaskLoader<List<Member>> {
    private Album album;
    private AlbumListener listener;
    private User user;

    public AlbumFriendsLoader(Context context, User user, Album album) {
        super(context);
        this.user = user;
        this.album = album;
        // One listener instance is kept for the loader's lifetime, so the object removed in
        // onReset is the same one added in onStartLoading.
        this.listener = new AlbumFriendsListener(this);
    }

    public void deliverFriends(List<Member> friendList) {
        // A result that finishes after the loader has stopped is dropped rather than kept, and the
        // next start loads again.
        if (isStarted()) {
            super.deliverResult(friendList);
        }
    }

    @Override
    public void deliverResult(List<Member> data) {
        deliverFriends(data);
    }

    @Override
    public List<Member> loadInBackground() {
        return loadAlbumFriends();
    }

    public List<Member> loadAlbumFriends() {
        // The user's remote id, not the User object, goes to the member service together with the
        // album.
        return AlbumRepository.getMemberService().findMembersByName(this.user.getRemoteId(), this.album);
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
        // The load is forced before the listener is registered, so a photo-load event can force a
        // second load right after the first.
        AlbumEventDispatcher.addListener(this.listener);
    }

    @Override
    protected void onReset() {
        onStopLoading();
        AlbumEventDispatcher.removeListener(this.listener);
    }
}
