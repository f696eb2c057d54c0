/*
 * Posted with a delay by getVersion; it flags a reload and invalidates the set, so the next
 * getVersion call rebuilds the buckets.
 */
package com.dalrifen.babyshow.data;

class ReloadTask implements Runnable {

    final ClusterAlbumSetForTime owner;

    ReloadTask(ClusterAlbumSetForTime localalbumsetbytime) {
        this.owner = localalbumsetbytime;
    }

    @Override
    public void run() {
        owner.needsReload = true;
        owner.invalidate();
    }
}
