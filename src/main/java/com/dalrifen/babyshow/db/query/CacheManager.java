/*
 * Hands out one ResultCache per entity class. The weakly keyed map and each cache are created
 * lazily on first request, so repeated calls for a class share one instance.
 */
package com.dalrifen.babyshow.db.query;

import java.util.Map;
import java.util.WeakHashMap;

public class CacheManager {

	public static Map caches;

	@SuppressWarnings("unchecked")
	public static ResultCache forClass(Class clazz) {
		if (caches == null) {
			caches = new WeakHashMap(1);
		}
		ResultCache resultcache = (ResultCache) caches.get(clazz);
		if (resultcache == null) {
			resultcache = new ResultCache(clazz);
			caches.put(clazz, resultcache);
		}
		return resultcache;
	}
}
