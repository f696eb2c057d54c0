/*
 * Rebuilds BabyInfoBean from a Parcel through its protected constructor, which is reachable from
 * this package, and allocates typed arrays for unparceling.
 */
package com.dalrifen.babyshow.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

class BabyInfoBeanCreator implements Parcelable.Creator<BabyInfoBean> {

    @Override
    public BabyInfoBean createFromParcel(Parcel source) {
        return new BabyInfoBean(source);
    }

    @Override
    public BabyInfoBean[] newArray(int size) {
        return new BabyInfoBean[size];
    }
}
