package com.dalrifen.babyshow.data.cache;

import android.os.Parcel;

import com.dalrifen.babyshow.data.bean.BabyInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The baby infos of the current album, in memory. getBabyInfo never returns null: with none held
 * it gives an empty bean.
 */
public class BabyInfoManager {

    private static BabyInfoManager instance;

    private final List<BabyInfoBean> infos = new ArrayList<BabyInfoBean>();
    private final BabyInfoBean empty = new BabyInfoBean();

    public static synchronized BabyInfoManager getInstance() {
        if (instance == null) {
            instance = new BabyInfoManager();
        }
        return instance;
    }

    public synchronized void clear() {
        infos.clear();
    }

    /**
     * Holds the info, in place of one held for the same baby (BabyInfoBean's gender is its id).
     */
    public synchronized void addBabyInfo(BabyInfoBean info) {
        for (int i = 0; i < infos.size(); i++) {
            if (infos.get(i).getGender() == info.getGender()) {
                infos.set(i, info);
                return;
            }
        }
        infos.add(info);
    }

    /**
     * A copy of the first baby info added since the last clear: a screen that edits its copy
     * changes what the others hold only once it adds it back, and a screen that keeps the copy it
     * drew sees a later change as a bean no longer equal to it.
     */
    public synchronized BabyInfoBean getBabyInfo() {
        Parcel parcel = Parcel.obtain();
        (infos.isEmpty() ? empty : infos.get(0)).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        BabyInfoBean copy = (BabyInfoBean) BabyInfoBean.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }
}
