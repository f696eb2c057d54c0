/*
 * Loader callbacks for NotifyCenterActivity. onCreateLoader builds a NotificationLoader.
 * onLoadFinished casts the result to a List and gives it to the adapter, which is then redrawn. An
 * empty result reveals the empty layout, and loader resets are ignored.
 */
package com.dalrifen.babyshow.ui.activity;

import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;
import android.view.View;

import com.dalrifen.babyshow.loader.NotificationLoader;
import com.dalrifen.babyshow.util.AccountUtils;

import java.util.List;

class NotifyCenterLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    final NotifyCenterActivity activity;

    NotifyCenterLoaderCallbacks(NotifyCenterActivity activity) {
        this.activity = activity;
    }

    public void onNotificationsLoaded(Loader paramLoader, List notificationList) {
        activity.adapter.setNotifications(notificationList);
        activity.adapter.notifyDataSetChanged();
        // Only the empty case touches the empty layout; a non-empty result leaves its visibility
        // as it was.
        if (notificationList.size() == 0) {
            activity.emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The loader id and bundle are ignored. Notifications are loaded for the current user.
     */
    @Override
    public Loader onCreateLoader(int id, Bundle bundle) {
        return new NotificationLoader(activity.context, AccountUtils.getCurrentUser(activity.context));
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    @Override
    public void onLoadFinished(Loader paramLoader, Object paramObject) {
        // The result arrives as Object because these callbacks are untyped.
        onNotificationsLoaded(paramLoader, (List) paramObject);
    }
}
