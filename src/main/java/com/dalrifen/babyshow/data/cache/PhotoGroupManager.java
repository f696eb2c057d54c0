package com.dalrifen.babyshow.data.cache;

import android.content.Context;

import com.dalrifen.babyshow.api.ApiRequests;
import com.dalrifen.babyshow.data.PhotoGroup;
import com.dalrifen.babyshow.model.User;
import com.dalrifen.babyshow.request.RequestHelper;
import com.dalrifen.babyshow.util.AccountUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The home timeline's notices, one group per type: 3 new notifications (NotificationListener),
 * 4 a camera photo taken since the last refresh (RecentPhotoTask), 5 the upload state.
 * Groups arrive on the main thread and go to the items callback.
 */
public class PhotoGroupManager {

    private static PhotoGroupManager instance;

    final Context context;
    /**
     * Types being looked up by refresh.
     */
    final Set<Integer> pendingTypes = new HashSet<Integer>();
    private final Map<Integer, PhotoGroup> groups = new HashMap<Integer, PhotoGroup>();
    private ItemsCallback callback;
    /**
     * Seconds; a camera photo must be newer than the previous refresh to be offered.
     */
    private long lastRefresh;

    private PhotoGroupManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PhotoGroupManager getInstance(Context context) {
        if (instance == null) {
            instance = new PhotoGroupManager(context);
        }
        return instance;
    }

    public void setItemsCallback(ItemsCallback callback) {
        this.callback = callback;
    }

    public Map getGroups() {
        return groups;
    }

    /**
     * Looks for a new camera photo and asks the server for new notifications.
     */
    public void refresh() {
        pendingTypes.add(Integer.valueOf(4));
        // An Integer[] array, since the task casts its raw parameters to one.
        new RecentPhotoTask(this).execute(new Integer[] { Integer.valueOf((int) lastRefresh) });
        lastRefresh = System.currentTimeMillis() / 1000L;
        User user = AccountUtils.getCurrentUser(context);
        if (user != null) {
            pendingTypes.add(Integer.valueOf(3));
            RequestHelper.addRequest(ApiRequests.sendUserStatus(user, 0, new NotificationListener(this), null));
        }
    }

    /**
     * The user has seen the notice of this type, so it leaves the timeline.
     */
    public void setBadgeCount(int type) {
        groups.remove(Integer.valueOf(type));
    }

    static void dispatchGroup(PhotoGroupManager owner, PhotoGroup group) {
        owner.pendingTypes.remove(Integer.valueOf(group.getType()));
        owner.groups.put(Integer.valueOf(group.getKey()), group);
        if (owner.callback != null) {
            owner.callback.onItemsLoaded(group);
        }
    }
}
