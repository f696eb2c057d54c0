/*
 * Template for the sync managers: subclasses supply typed hooks for the cache store and the
 * database, and this class fixes the order in which they run. Single items are read cache first,
 * falling back to the database and caching the hit; writes touch both layers. List requests hand a
 * loader to createRequest: LocalListLoader for all items, RemoteListLoader for one owner's items.
 */
package com.dalrifen.babyshow.storage.db;

import com.dalrifen.babyshow.db.cache.CacheRepository;
import com.dalrifen.babyshow.db.cache.CacheRepositoryProvider;
import com.dalrifen.babyshow.db.query.ListFetcher;

import java.util.List;

/**
 * 数据同步、存储管理器的模板父类
 */
public abstract class BaseSyncManager implements SyncOperations {

    /**
     * Each manager instance takes the repository from CacheRepositoryProvider when constructed;
     * every cache hook in the subclasses goes through it.
     */
    protected CacheRepository store = CacheRepositoryProvider.getInstance();
    /**
     * Package-private and set only by LocalListLoader, after a full fetch returns a non-null list;
     * until then requestAll skips the cache.
     */
    boolean loaded = false;

    /**
     * Package-private, so subclasses must live in this package.
     */
    BaseSyncManager() {}

    protected abstract RequestBuilder createRequest(ListFetcher localFetcher, Object ownerKey);

    protected abstract List getLocalAll();
    protected abstract List getLocalByOwner(Object owner);

    protected abstract void attachOwner(Object item, Object owner);
    protected abstract void saveAllLocal(List data);
    protected abstract List fetchAllRemote();
    protected abstract void deleteLocal(Object item);

    /**
     * 同步拥有关系并落库保存
     * @param owner     所有者
     * @param item      当前可用的项目内容
     */
    @Override
    public void attachAndSave(Object owner, Object item) {
        if(owner != null && item != null) {
            // The owner is attached before the insert so the stored row and the cached copy carry
            // the owner ids.
            this.attachOwner(item, owner);
            this.insertDb(item);
            this.cacheItem(item);
        } // end if not null param
    }

    /**
     * 获取全部内容，不区分所有者；已加载过时优先取缓存
     */
    public RequestBuilder requestAll() {
        LocalListLoader loader = new LocalListLoader(this);
        return this.createRequest(loader, null);
    }

    /* *********************************
     * 单个元素操作相关抽象方法
     ***********************************
     * 1、先从缓存中找
     * 2、如果没找到，从本地库中找，同时将本地库的内容加入缓存中
     * 3、保存时，先保存本地库，并保存缓存项
     */
    protected abstract Object getDbById(long id);
    protected abstract void insertDb(Object item);

    protected abstract Object getCachedById(long id);
    protected abstract void deleteDb(Object item);

    @Override
    public Object getById(long id) {
        Object item = this.getCachedById(id);
        if(item == null) {
            // A miss in both layers returns null and caches nothing.
            item = this.getDbById(id);
            if(item != null)
                this.cacheItem(item);
        }

        return item;
    }

    protected abstract void cacheItem(Object item);
    protected abstract List queryByOwner(Object ownerKey);
    protected abstract void updateDb(Object item);

    protected abstract void saveLocal(Object item);
    public RequestBuilder requestByOwner(Object ownerKey) {
        ListFetcher fetcher = new RemoteListLoader(this);
        return this.createRequest(fetcher, ownerKey);
    }

    /**
     * Updates: the cached copy, then the existing database row.
     */
    @Override
    public void promoteToLocal(Object item) {
        if(item != null) {
            this.saveLocal(item);
            this.updateDb(item);
        }  // end if not null param
    }

    /**
     * Deletes: the cached copy, then the database row.
     */
    @Override
    public void demoteFromLocal(Object item) {
        if(item != null) {
            deleteLocal(item);
            deleteDb(item);
        }
    }
}
