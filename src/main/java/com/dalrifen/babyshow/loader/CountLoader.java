/*
 * Counts the user's albums through the friend service on a background thread, forcing a fresh
 * count on every start and handing the result on only while started.
 */
package com.dalrifen.babyshow.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.dalrifen.babyshow.data.info.AlbumRepository;
import com.dalrifen.babyshow.model.User;

public class CountLoader extends AsyncTaskLoader<Integer> {
    private User user;

    public CountLoader(Context context, User user) {
        super(context);
        this.user = user;
    }

    public void deliverCount(Integer count) {
        // A count that arrives after the loader stops is dropped, not cached, so the next start
        // counts again.
        if (isStarted()) {
            super.deliverResult(count);
        }
    }

    @Override
    public void deliverResult(Integer data) {
        deliverCount(data);
    }

    @Override
    public Integer loadInBackground() {
        return loadCount();
    }

    public Integer loadCount() {
        return AlbumRepository.getFriendService().countAlbumsOf(this.user);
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
