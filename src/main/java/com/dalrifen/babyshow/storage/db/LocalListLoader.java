/*
 * Loads every item of a manager for requestAll, from the cache once a full load has happened and
 * otherwise from fetchAllRemote, which then fills the cache.
 */
package com.dalrifen.babyshow.storage.db;

import com.dalrifen.babyshow.db.query.ListFetcher;

import java.util.List;

class LocalListLoader implements ListFetcher {
    final BaseSyncManager manager;

    LocalListLoader(BaseSyncManager manager) {
        this.manager = manager;
    }

    @Override
    public List fetch(Object user) {
        List list = null;
        if(this.manager.loaded) {
            list = this.manager.getLocalAll();
        }

        // An empty cache also refetches.
        if(list == null || list.isEmpty()) {
            list = this.manager.fetchAllRemote();
            if(list != null) {
                this.manager.loaded = true;
                this.manager.saveAllLocal(list);
            }
        }

        return list;
    }
}
