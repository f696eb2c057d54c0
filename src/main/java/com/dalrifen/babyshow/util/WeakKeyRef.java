/*
 * A weak reference to a cache value that also holds a strong reference to its key. Once the value
 * is collected, the reference is enqueued and WeakValueCache can find and remove its map entry.
 */
package com.dalrifen.babyshow.util;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

class WeakKeyRef extends WeakReference {
    Object key;

    public WeakKeyRef(Object key, Object value, ReferenceQueue q) {
        super(value, q);
        this.key = key;
    }
}
