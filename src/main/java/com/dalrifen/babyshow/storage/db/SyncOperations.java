/*
 * Single-item operations shared by BaseSyncManager and all four store interfaces.
 */
package com.dalrifen.babyshow.storage.db;

public interface SyncOperations {

    void attachAndSave(Object ownerKey, Object object);
    Object getById(long id);
    void promoteToLocal(Object item);
    void demoteFromLocal(Object item);
}
