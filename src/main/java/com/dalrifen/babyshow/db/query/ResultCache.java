/*
 * Caches the result lists of up to 30 queries for one entity class, keyed by Query, and evicts the
 * least recently used through the keys list. init registers a ResultCacheListener with the shared
 * EntityCache, so entity events clear or prune the cached lists. put stores a result only when
 * every entity is found in EntityCache, and get returns copies. The cache map is the lock shared
 * with the listener.
 */
package com.dalrifen.babyshow.db.query;

import com.dalrifen.babyshow.db.cache.CacheEntity;
import com.dalrifen.babyshow.db.cache.EntityCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ResultCache {

	EntityCache engine;
	Class entityClass;
	/**
	 * Maps each Query to its stored list; every key also sits in keys, ordered from least to most
	 * recently used.
	 */
	Map cache;
	LinkedList keys;

	public ResultCache(Class class1) {
		entityClass = class1;
		init();
	}

	/**
	 * Removes the entity from each cached list in keys order, taking the lock per step; the size
	 * check guards against a key list that shrank meanwhile, and a missing list ends the scan.
	 */
	void removeEntry(CacheEntity cacheentity) {
		if (!cache.isEmpty()) {
			int i = keys.size();
			List list = null;
			for (int j = 0; j < i; j++) {
				synchronized (cache) {
					if (keys.size() > j) {
						list = (List) cache.get(keys.get(j));
					}
				}
				if (list != null) {
					synchronized (cache) {
						list.remove(cacheentity);
					}
				} else {
					return;
				}
			}

		}
	}

	public List get(Query query) {
		if (query != null) {
			List list = null;
			synchronized (cache) {
				if (cache.containsKey(query)) {
					list = (List) cache.get(query);
					// A list emptied by removeEntry counts as a miss, and its key is dropped.
					if (list == null || list.isEmpty()) {
						cache.remove(query);
						keys.remove(query);
						return null;
					}
				} else {
					return null;
				}
				// most recently used keys go to the end
				keys.remove(query);
				keys.addLast(query);
			}
			ArrayList arraylist = new ArrayList();
			CacheEntity cacheEntity;
			synchronized (cache) {
				// Each entry is copied so callers cannot change what is stored.
				for (Iterator iterator = list.iterator(); iterator.hasNext(); arraylist
						.add(cacheEntity.copy())) {
					cacheEntity = (CacheEntity) iterator.next();
				}
			}
			return arraylist;
		}
		return null;

	}

	@SuppressWarnings("unchecked")
	public void init() {
		engine = EntityCache.getInstance();
		cache = new HashMap();
		keys = new LinkedList();
		engine.unregisterListener(entityClass);
		engine.registerListener(entityClass, new ResultCacheListener(
				ResultCache.this));
	}

	@SuppressWarnings("unchecked")
	public void put(Query query, List list) {
		// Null or empty results are never stored, and an already cached query keeps its first
		// list.
		if (query != null && list != null && !list.isEmpty()) {
			synchronized (cache) {
				if (cache.containsKey(query)) {
					return;
				}
			}
			List arrayList = new ArrayList(0);
			Iterator iterator = list.iterator();
			do {
				if (!iterator.hasNext()) {
					break;
				}
				CacheEntity cacheentity = (CacheEntity) iterator.next();
				CacheEntity cacheentity1 = (CacheEntity) engine.getCachedPhoto(entityClass,
						cacheentity);
				if (cacheentity1 != null) {
					arrayList.add(cacheentity1.getModel());
				} else {
					// If any entity is missing from EntityCache, nothing is cached for this query.
					return;
				}
			} while (true);
			synchronized (cache) {
				cache.put(query, arrayList);
				keys.addLast(query);
				// evict least recently used queries beyond 30 entries
				for (; keys.size() > 30; cache.remove(keys.removeFirst()))
					;
			}

		}
	}

	@Override
	public String toString() {
		return (new StringBuilder("map size: ")).append(cache.size())
				.append(" queue size: ").append(keys.size()).toString();
	}
}
