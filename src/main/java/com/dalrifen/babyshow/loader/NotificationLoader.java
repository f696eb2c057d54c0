/*
 * Loads every stored notification, fills in extra display data for some types, and marks all
 * notifications read before returning the list. The type decides the extra data: types up to 4
 * look up a friend avatar by title, and types 3 and 4 also take a photo thumbnail. Marking happens
 * inside the background load, so any load clears unread state even if its result is later dropped
 * because the loader stopped.
 */
package com.dalrifen.babyshow.loader;

import android.content.AsyncTaskLoader;
import android.content.Context;

import com.dalrifen.babyshow.dao.FriendDao;
import com.dalrifen.babyshow.dao.NotificationDao;
import com.dalrifen.babyshow.dao.PhotoDao;
import com.dalrifen.babyshow.data.bean.NotificationBean;
import com.dalrifen.babyshow.model.Friend;
import com.dalrifen.babyshow.model.Photo;
import com.dalrifen.babyshow.model.User;

import java.util.List;

public class NotificationLoader extends AsyncTaskLoader<List<NotificationBean>> {
    private User user;

    public NotificationLoader(Context context, User user) {
        super(context);
        this.user = user;
    }

    public List<NotificationBean> loadNotifications() {
        List<NotificationBean> notifications = NotificationDao.getInstance().getAll();
        for (NotificationBean bean : notifications) {
            int pushMessageId = bean.getType();
            // Type 2 gets only an avatar, type 3 gets an avatar and a thumbnail, and type 5 is
            // returned unchanged.
            if (pushMessageId <= 4) {
                // The friend table is queried once for each notification that qualifies, not once
                // per load.
                List<Friend> friends = FriendDao.queryAll();
                if (friends != null && friends.size() > 0) {
                    for (Friend friend : friends) {
                        String remoteId = friend.getRemoteId();
                        // The title is compared with each friend's remote id, and the first friend
                        // that matches supplies the avatar.
                        if (remoteId != null && remoteId.equals(bean.getTitle())) {
                            bean.avatarUrl = friend.getAvatarUrl();
                            break;
                        }
                    }
                }
                if (pushMessageId > 2) {
                    // The bean's image value is used as a photo remote id, and the thumbnail URL
                    // of the first photo found is stored in the bean's nickname field.
                    List<Photo> photoBeans = PhotoDao.getByRemoteId(bean.getImage());
                    if (photoBeans != null && photoBeans.size() > 0) {
                        bean.nickname = photoBeans.get(0).getThumbUrl();
                    }
                }
            }
        }
        // This runs after all enrichment and before the list is returned, so it marks the same set
        // that was just read.
        NotificationDao.getInstance().markAllRead();
        return notifications;
    }

    public void deliverNotifications(List<NotificationBean> data) {
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    public void deliverResult(List<NotificationBean> data) {
        deliverNotifications(data);
    }

    @Override
    public List<NotificationBean> loadInBackground() {
        return loadNotifications();
    }

    @Override
    protected void onReset() {
        onStopLoading();
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
    }
}
