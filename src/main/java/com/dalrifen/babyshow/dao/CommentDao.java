/*
 * Keeps comments in the "comment" table of the DatabaseHelper database, using a singleton's
 * writable SQLiteDatabase directly. Local comments travel as MediaItem objects whose general
 * fields carry comment columns: thumbUrl is album_remote_id, path is photo_remoteid, status is
 * comment_remoteid, coverUrl is content, size is timestamp, count is isupload and timestamp is
 * upload_key. Uploaded comments arrive as BatchItemResult. Updates find a row by upload_key, the
 * upload paths here write isupload as 1, and album queries hide rows whose isupload is 3.
 * replaceUploads swaps an album's uploaded set inside one transaction.
 */
package com.dalrifen.babyshow.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalrifen.babyshow.app.GalleryAppImpl;
import com.dalrifen.babyshow.data.bean.MediaItem;
import com.dalrifen.babyshow.db.DatabaseHelper;
import com.dalrifen.babyshow.event.message.BatchItemResult;

import java.util.ArrayList;
import java.util.List;

public class CommentDao {

    DatabaseHelper dbHelper;
    SQLiteDatabase database;



    static CommentDao instance;

    /**
     * Locking on the class creates a single instance even when threads race, using the application
     * context.
     */
    public static CommentDao getInstance() {
        synchronized (CommentDao.class) {
            if (instance == null) {
                instance = new CommentDao(GalleryAppImpl.getAppContext());
            }
        }
        return instance;
    }

    public CommentDao(Context context) {
        dbHelper = DatabaseHelper.getInstance(context);
        database = dbHelper.getWritableDatabase();
    }


    /**
     * Mirrors toValues column for column, so a saved MediaItem reads back with the same fields.
     */
    private MediaItem fromCursor(Cursor cursor) {
        MediaItem item = new MediaItem();
        item.setThumbUrl(cursor.getString(cursor.getColumnIndex("album_remote_id")));
        item.setName(cursor.getString(cursor.getColumnIndex("openid")));
        item.setPath(cursor.getString(cursor.getColumnIndex("photo_remoteid")));
        item.setStatus(cursor.getInt(cursor.getColumnIndex("comment_remoteid")));
        item.setCoverUrl(cursor.getString(cursor.getColumnIndex("content")));
        item.setSize(cursor.getLong( cursor.getColumnIndex("timestamp") ));
        item.setCount(cursor.getInt( cursor.getColumnIndex("isupload")));
        item.setTimestamp( cursor.getLong( cursor.getColumnIndex("upload_key") ) );
        return item;
    }
    private ContentValues toValues(MediaItem item) {
        ContentValues values = new ContentValues();
        values.put("album_remote_id", item.getThumbUrl());
        values.put("comment_remoteid", item.getStatus());
        values.put("photo_remoteid" , item.getPath());
        values.put("openid", item.getName());
        values.put("content", item.getCoverUrl());
        values.put("timestamp", item.getSize());
        values.put( "upload_key", item.getTimestamp() );
        values.put( "isupload", item.getCount() );
        return values;
    }

    /**
     * For comments received as uploaded: each row gets a fresh upload_key from the current time in
     * milliseconds, and isupload is set to 1. commentRemoteId is cast to int, so a value such as
     * 2147483648 is stored as -2147483648.
     */
    private ContentValues toUploadValues(BatchItemResult item ) {
        ContentValues values = new ContentValues();
        values.put("album_remote_id", item.albumRemoteId);
        values.put("comment_remoteid", (int)item.commentRemoteId );
        values.put("photo_remoteid" , item.photoRemoteId );
        values.put("openid", item.openId );
        values.put("content", item.content );
        values.put("timestamp", item.timestamp );
        values.put( "upload_key", System.currentTimeMillis() );
        values.put("isupload", 1);
        return values;
    }

    /**
     * Same columns as toUploadValues except upload_key, so an updated row keeps the key it was
     * found by.
     */
    private ContentValues toUpdateValues(BatchItemResult item ) {
        ContentValues values = new ContentValues();
        values.put("album_remote_id", item.albumRemoteId);
        values.put("comment_remoteid", (int)item.commentRemoteId );
        values.put("photo_remoteid" , item.photoRemoteId );
        values.put("openid", item.openId );
        values.put("content", item.content );
        values.put("timestamp", item.timestamp );
        values.put("isupload", 1);
        return values;
    }
    /**
     * 更新comment信息
     */
    public int updateComment(MediaItem mediaItem, String[] where) {
        ContentValues values = toValues(mediaItem);
        int updateResult = database.updateWithOnConflict("comment",values,"upload_key = ? ",
                where, SQLiteDatabase.CONFLICT_REPLACE);
        return updateResult;
    }
    /**
     * 更新上传成功的评论
     */
    public int updateUploaded(BatchItemResult item ,String[] where ){

        ContentValues values = toUpdateValues(item);
        int updateResult = database.updateWithOnConflict("comment",values,"upload_key = ? ",
                where, SQLiteDatabase.CONFLICT_REPLACE);
        return updateResult;
    }

    /**
     * 删除评论
     */
    public int deleteComment(String selection ,String[] selectionArgs ){
        int result = database.delete("comment",selection,selectionArgs);
        return result;
    }

    /**
     * Both insert methods return the new row id, or -1 on failure. With CONFLICT_REPLACE, a row
     * that clashes on a unique constraint is replaced.
     */
    public Long insert(MediaItem mediaItem) {
        ContentValues values = toValues(mediaItem);
        Long rowId = database.insertWithOnConflict("comment", "_nid", values, SQLiteDatabase.CONFLICT_REPLACE);
        return rowId;
    }

    public Long insertUpload(BatchItemResult result){
        ContentValues values = toUploadValues(result);
        Long rowId = database.insertWithOnConflict("comment", "_nid", values, SQLiteDatabase.CONFLICT_REPLACE);
        return rowId;
    }

    public List queryByUploadKey(long passId) {
        String selection = "upload_key = ? ";
        // The key is passed as its decimal string, e.g. 42 becomes "42", and the results are
        // ordered by the timestamp column.
        String[] selectionArgs = new String[]{ ((Long) passId).toString() };
        return query(null, selection, selectionArgs, null, null, "timestamp");
    }

    /**
     * 根据专辑id查询评论
     */
    public List queryByAlbumId(String passId) {
        // Leaves out rows with isupload 3 and orders by the timestamp column, which holds the
        // item's size field.
        String selection = "album_remote_id = ? AND isupload <> ?";
        String[] selectionArgs = new String[]{ passId, "3" };
        return query(null, selection, selectionArgs, null, null, "timestamp");
    }
    public List query(String[] columns, String selection,
                      String[] selectionArgs, String groupby, String having,
                      String orderby) {
        // An empty list means no matching rows. The cursor is closed after all rows are converted.
        Cursor c = database.query("comment", columns, selection, selectionArgs, groupby, having, orderby);
        ArrayList result = new ArrayList();
        while (c.moveToNext()) {
            MediaItem photo = new MediaItem();
            photo = CommentDao.this.fromCursor(c);
            result.add(photo);
        }
        if (c != null) {
            c.close();
        }
        return result;
    }

    /**
     * 保存评论信息数组
     */
    public void replaceUploads(String passId , BatchItemResult[] items ){
        database.beginTransaction();
        try{
            String where = "isupload = ? AND album_remote_id = ?" ;
            deleteComment( where, new String[]{"1", passId} );
            for( int pos = 0; pos < items.length; ++pos ){
                BatchItemResult item = items[pos];
                insertUpload( item );
            }
            database.setTransactionSuccessful();
        }catch(Exception e){
            // 出错时不标记成功，事务回滚
        } finally{
            database.endTransaction();
        }
    }

}
