/*
 * Turns a notification response into saved notification beans and an updated unread count.
 * Responses with a nonzero code are ignored. Each payload is wrapped in a NotificationBean, and
 * types 5, 6 and 2 are dropped. The number kept is added to the current user's stored notify
 * count, and the list is passed to SaveServiceStarter. When at least one bean is kept, a type 3
 * PhotoGroup carrying that count is dispatched through the owning PhotoGroupManager.
 */
package com.dalrifen.babyshow.data.cache;

import com.android.volley.Response;
import com.dalrifen.babyshow.app.GalleryAppImpl;
import com.dalrifen.babyshow.data.PhotoGroup;
import com.dalrifen.babyshow.data.bean.NotificationBean;
import com.dalrifen.babyshow.event.message.GetNotifyMessageResponse;
import com.dalrifen.babyshow.event.message.NotificationPayload;
import com.dalrifen.babyshow.service.SaveServiceStarter;
import com.dalrifen.babyshow.util.AccountUtils;
import com.dalrifen.babyshow.util.AppPrefs;

import java.util.ArrayList;

/**
 * Forwards each delivered object to handleNotifications and keeps the owning PhotoGroupManager for
 * context and dispatch.
 */
class NotificationListener implements Response.Listener {
        final PhotoGroupManager owner;

        NotificationListener(PhotoGroupManager manager) {
            owner = manager;
        }

        public void handleNotifications(GetNotifyMessageResponse getnotifymessageresponse) {
            if(getnotifymessageresponse.code != 0)
                return;
            NotificationPayload anotificationpayload[] = getnotifymessageresponse.notifications;
            ArrayList<NotificationBean> arraylist = new ArrayList<NotificationBean>();
            int i = 0;
            // Walks the payload array once. On reaching the end it runs the finishing steps and
            // breaks out. A null notifications array throws NullPointerException at the length
            // read.
            do {
                int j = anotificationpayload.length;
                if(i >= j) {
                    int k;
                    // Runs even when nothing was kept, adding zero. Example: payloads of types 1,
                    // 5, 3 and 2 keep two beans, so the count grows by 2 and the dispatched group
                    // has count 2.
                    AppPrefs.addNotifyCount(owner.context, AccountUtils.getCurrentUser(owner.context).getRemoteId(), arraylist.size());
                    SaveServiceStarter.startSavePhotos(GalleryAppImpl.getAppContext(), null, arraylist);
                    k = arraylist.size();
                    if(k > 0) {
                        PhotoGroup photogroup = new PhotoGroup();
                        photogroup.setCount(k);
                        photogroup.setType(3);
                        PhotoGroupManager.dispatchGroup(owner, photogroup);
                    }
                    break;
                }
                NotificationPayload notificationpayload = anotificationpayload[i];
                NotificationBean notificationbean = new NotificationBean(notificationpayload);
                if(notificationbean.getType() != 5 && notificationbean.getType() != 6 && notificationbean.getType() != 2)
                    arraylist.add(notificationbean);
                i++;
            } while(true);
        }

        @Override
        public void onResponse(Object obj) {
            handleNotifications((GetNotifyMessageResponse)obj);
        }
    }
