package com.dalrifen.babyshow.data.cache;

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

    public synchronized void addBabyInfo(BabyInfoBean info) {
        infos.add(info);
    }

    /**
     * The first baby info added since the last clear.
     */
    public synchronized BabyInfoBean getBabyInfo() {
        return infos.isEmpty() ? empty : infos.get(0);
    }
}
