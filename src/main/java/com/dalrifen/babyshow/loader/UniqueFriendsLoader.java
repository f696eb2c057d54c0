/*
 * Fetches the friends for a user and album through the friend service, removes repeated remote ids
 * in place, and hands the list on only while started. Every start forces a fresh load.
 */
package com.dalrifen.babyshow.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.dalrifen.babyshow.data.info.AlbumRepository;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.Friend;
import com.dalrifen.babyshow.model.User;

import java.util.List;

public class UniqueFriendsLoader extends AsyncTaskLoader<List<Friend>> {
    private Album album;
    private User user;

    public UniqueFriendsLoader(Context context, User user, Album album) {
        super(context);
        this.user = user;
        this.album = album;
    }

    public void deliverUniqueFriends(List<Friend> data) {
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    public void deliverResult(List<Friend> data) {
        deliverUniqueFriends(data);
    }

    @Override
    public List<Friend> loadInBackground() {
        return loadUniqueFriends();
    }

    public List<Friend> loadUniqueFriends() {
        // The returned list is edited in place by the loop below, so the friend service must
        // return a modifiable list.
        List<Friend> friends = AlbumRepository.getFriendService().findAlbumsOf(this.user, this.album);
        if (friends != null && friends.size() > 0) {
            int i;
            int j;
            // Drop later entries that repeat an earlier friend's remote id
            for (i = 0; i < friends.size() - 1; i++) {
                for (j = friends.size() - 1; j > i; j--) {
                    // Remote ids are read from both entries, and the one at i has equals called on
                    // it, so every friend needs a non-null remote id.
                    if (((Friend) friends.get(j)).getRemoteId().equals(((Friend) friends.get(i)).getRemoteId())) {
                        friends.remove(j);
                    }
                }
            }
        }
        return friends;
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
    }

    @Override
    protected void onReset() {
        onStopLoading();
    }
}
