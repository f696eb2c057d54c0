/*
 * A synchronized map from keys to weakly held values. Entries whose values were collected are
 * removed lazily, by draining the reference queue at the start of each get and put.
 */
package com.dalrifen.babyshow.util;

import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class WeakValueCache {
    private final HashMap entries = new HashMap();
    private ReferenceQueue referenceQueue = new ReferenceQueue();

    /**
     * An entry is removed only if the map still holds this exact reference, so a newer put under
     * the same key survives.
     */
    private void purgeCleared() {
        WeakKeyRef r = (WeakKeyRef) referenceQueue.poll();
        while (r != null) {
            if (entries.get(r.key) == r)
                entries.remove(r.key);

            // Get the next cleared reference.
            r = (WeakKeyRef) referenceQueue.poll();
        }
    }

    synchronized public Object get(Object key) {
        purgeCleared();
        WeakKeyRef r = (WeakKeyRef) entries.get(key);
        if (r == null) {
            return null;
        } else {
            // Can be null when the value was collected but its reference is not yet queued.
            Object v = r.get();
            return v;
        }
    }

    synchronized public Object put(Object key, Object value) {
        purgeCleared();
        WeakKeyRef r = new WeakKeyRef(key, value, referenceQueue);
        WeakKeyRef prev = (WeakKeyRef) entries.put(key, r);
        // Returns the replaced value, or null if none existed or it was already collected.
        return (prev == null) ? null : prev.get();
    }

    synchronized public void clear() {
        this.entries.clear();
        // A fresh queue keeps references from the dropped entries from being purged later against
        // new entries.
        this.referenceQueue = new ReferenceQueue();
    }

    /**
     * Returns a copied snapshot. It may include keys whose values were already collected, because
     * no purge runs here.
     */
    synchronized public ArrayList keys() {
        Set keys = this.entries.keySet();
        return new ArrayList(keys);
    }
}
