/*
 * Callbacks EntityCache fires after adding, updating or removing an entity.
 */
package com.dalrifen.babyshow.db.cache;

public interface CacheListener {
	void onAdded(CacheEntity entity);
	void onUpdated(CacheEntity entity);
	void onRemoved(CacheEntity entity);
}
