package com.dalrifen.babyshow.ui;

/**
 * Gives the transform an item starts its move from, by item id, with its layout transform as a
 * hint; the returned object may be reused by the next call.
 */
public interface ItemPositioner {

    public Transform getPosition(long id, Transform previous);
}
