/*
 * Keeps one ResultCache in step with EntityCache events, locking on the same map the cache uses.
 */
package com.dalrifen.babyshow.db.query;

import com.dalrifen.babyshow.db.cache.CacheEntity;
import com.dalrifen.babyshow.db.cache.CacheListener;

class ResultCacheListener implements CacheListener {

	final ResultCache cache;

	ResultCacheListener(ResultCache resultcache) {
		cache = resultcache;
	}

	@Override
	public void onAdded(CacheEntity cacheentity) {
		synchronized (cache.cache) {
			cache.cache.clear();
			cache.keys.clear();
		}
	}

	@Override
	public void onUpdated(CacheEntity cacheentity) {
	}

	@Override
	public void onRemoved(CacheEntity cacheentity) {
		cache.removeEntry(cacheentity);
	}
}
