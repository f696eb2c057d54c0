/*
 * An access-ordered map that keeps at most 16 entries. It holds the last evicted value until
 * takeEvicted hands it to the caller, who can then free it.
 */
package com.dalrifen.babyshow.ui;

import java.util.LinkedHashMap;
import java.util.Map;

class LruCache extends LinkedHashMap {
	private int maxSize = 16;
	private Object evicted;
	
	public LruCache() {
        super(4, 0.75f, true);
    }
	
	public Object takeEvicted() {
        Object result = evicted;
        evicted = null;
        return result;
    }
	
	@Override
    protected boolean removeEldestEntry(Map.Entry eldest) {
        if (size() > maxSize) {
            evicted = eldest.getValue();
            return true;
        }
        return false;
    }
}
