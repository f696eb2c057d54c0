/*
 * Callback that receives a table name and that table's sync result.
 */
package com.dalrifen.babyshow.data.cache;

public interface ResultListener {
    public void onResult(String tableName,PhotoSocialState syncResult);
}
