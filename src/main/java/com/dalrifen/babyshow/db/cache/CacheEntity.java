/*
 * Contract for cached entities: a copy, a lookup key and a model.
 */
package com.dalrifen.babyshow.db.cache;

/**
 * 定义了缓存实体
 */
public interface CacheEntity {
	Object copy();
	String getKey();
	Object getModel();
}
