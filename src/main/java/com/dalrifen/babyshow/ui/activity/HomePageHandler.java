/*
 * Turns HomePageActivity messages 3, 4 and 5 into a type-5 PhotoGroup with a status and count,
 * which is stored in the group manager's map under the group's key before the timeline is redrawn.
 * Message 4 also sends the add-photo request first. Message 1 only refreshes the view.
 */
package com.dalrifen.babyshow.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.dalrifen.babyshow.data.PhotoGroup;

class HomePageHandler extends Handler {
    final HomePageActivity activity;

    HomePageHandler(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dispatchMessage(Message paramMessage) {
        // Because dispatchMessage is overridden, super runs any message callback or handleMessage
        // before the switch below.
        super.dispatchMessage(paramMessage);
        // A fresh group is built on every message, even for 1 and unknown codes, where it is
        // simply dropped.
        PhotoGroup photoGroup = new PhotoGroup();
        photoGroup.setType(5);
        // Any what value other than 1, 3, 4 or 5 does nothing further here.
        switch (paramMessage.what) {
            case 3:
                photoGroup.setStatus(3);
                // arg1 of the message becomes the group's count.
                photoGroup.setCount(paramMessage.arg1);
                activity.photoGroupManager.getGroups().put(photoGroup.getKey(), photoGroup);
                activity.photoGroupManager.setBadgeCount(4);
                activity.refreshTimeline();
                return;
            case 4:
                activity.sendAddPhotoRequest();
                photoGroup.setStatus(1);
                photoGroup.setCount(paramMessage.arg1);
                activity.photoGroupManager.getGroups().put(photoGroup.getKey(), photoGroup);
                activity.photoGroupManager.setBadgeCount(4);
                activity.refreshTimeline();
                return;
            // Unlike cases 3 and 4, this leaves the recent-photo notice (type 4) in place.
            case 5:
                photoGroup.setStatus(2);
                photoGroup.setCount(paramMessage.arg1);
                activity.photoGroupManager.getGroups().put(photoGroup.getKey(), photoGroup);
                activity.refreshTimeline();
                return;
            case 1:
                activity.refreshView();
        }
    }
}
