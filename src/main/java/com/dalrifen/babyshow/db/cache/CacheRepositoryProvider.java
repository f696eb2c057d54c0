/*
 * Lazily builds the single CacheRepositoryImpl; double-checked locking on the volatile field
 * creates it only once.
 */
package com.dalrifen.babyshow.db.cache;

public class CacheRepositoryProvider {
	private static volatile CacheRepository instance = null;
	
	public static CacheRepository getInstance(){
		if( instance == null ){
			synchronized (CacheRepositoryProvider.class) {
				if( instance == null )
					instance = new CacheRepositoryImpl();
			}
		}
		return instance;
	}
}
