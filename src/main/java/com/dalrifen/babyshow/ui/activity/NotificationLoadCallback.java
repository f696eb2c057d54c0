/*
 * Handles the user status response requested by syncFromServer. On code 0, each payload is wrapped
 * in a NotificationBean, and the number of beans is passed to the stored per-user notification
 * count. The list then goes to the save service, whose result reaches NotifyCountListener and
 * refreshes the badge. Any other code is ignored.
 */
package com.dalrifen.babyshow.ui.activity;

import com.dalrifen.babyshow.app.GalleryAppImpl;
import com.dalrifen.babyshow.data.bean.NotificationBean;
import com.dalrifen.babyshow.event.message.GetNotifyMessageResponse;
import com.dalrifen.babyshow.event.message.NotificationPayload;
import com.dalrifen.babyshow.service.SaveServiceStarter;
import com.dalrifen.babyshow.util.AccountUtils;
import com.dalrifen.babyshow.util.AppPrefs;

import java.util.ArrayList;

class NotificationLoadCallback
  implements com.android.volley.Response.Listener<GetNotifyMessageResponse>
{
  final AlbumListFragment fragment;

  NotificationLoadCallback(AlbumListFragment paramAlbumListFragment)
  {
    this.fragment = paramAlbumListFragment;
  }

  @Override
  public void onResponse(GetNotifyMessageResponse paramGetNotifyMessageResponse)
  {
    if (paramGetNotifyMessageResponse.code == 0)
    {
      NotificationPayload[] arrayOfNotificationPayload = paramGetNotifyMessageResponse.notifications;
      ArrayList localArrayList = new ArrayList();
      for (int i = 0; i < arrayOfNotificationPayload.length; i++)
        localArrayList.add(new NotificationBean(arrayOfNotificationPayload[i]));
      // Passes the number of beans, for example 3 for three payloads, before the service runs.
      AppPrefs.addNotifyCount(this.fragment.getActivity(), AccountUtils.getCurrentUser(this.fragment.getActivity()).getRemoteId(), localArrayList.size());
      // The callback is set before the service starts, so its result has a listener to reach.
      this.fragment.notificationReceiver.setCallback(this.fragment.notificationListener);
      SaveServiceStarter.startSavePhotos(GalleryAppImpl.getAppContext(), this.fragment.notificationReceiver, localArrayList);
    }
  }
}
