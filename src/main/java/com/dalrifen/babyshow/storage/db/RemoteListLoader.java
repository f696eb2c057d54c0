/*
 * Loads one owner's items for requestByOwner: cache first, then the database, stamping and caching
 * each database item so the next call hits the cache.
 */
package com.dalrifen.babyshow.storage.db;

import com.dalrifen.babyshow.db.query.ListFetcher;

import java.util.Iterator;
import java.util.List;

class RemoteListLoader implements ListFetcher {
    final BaseSyncManager manager;

    RemoteListLoader(BaseSyncManager manager) {
        this.manager = manager;
    }

    @Override
    public List fetch(Object owner) {
        List list = null;

        // A null owner yields null without touching either layer.
        if(owner != null) {
            list = this.manager.getLocalByOwner(owner);
            if(list == null || list.isEmpty()) {
                list = this.manager.queryByOwner(owner);
                if(list != null && !list.isEmpty()) {
                    Iterator ite = list.iterator();
                    while(ite.hasNext()) {
                        Object item = ite.next();
                        // Rows are cached, not reinserted into the database.
                        this.manager.attachOwner(item, owner);
                        this.manager.cacheItem(item);
                    }
                }
            }
        }

        return list;
    }
}
