/*
 * Rebuilds NotificationBean from a Parcel through its protected constructor, reachable from this
 * package, and allocates typed arrays for unparceling.
 */
package com.dalrifen.babyshow.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

class NotificationBeanCreator implements Parcelable.Creator<NotificationBean> {

    @Override
    public NotificationBean createFromParcel(Parcel source) {
        return new NotificationBean(source);
    }

    @Override
    public NotificationBean[] newArray(int size) {
        return new NotificationBean[size];
    }
}
