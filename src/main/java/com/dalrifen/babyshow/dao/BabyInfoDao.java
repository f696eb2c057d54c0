/*
 * Stores baby info records in the "babyinfo" table by calling SQLiteDatabase directly, not through
 * the content provider. A lazily created shared instance keeps the writable database from the
 * DatabaseHelper singleton. toValues and fromCursor map bean fields to columns whose names differ
 * from the getters (name goes to openid, note to albumid, birthday to nickname and so on). The two
 * mappings mirror each other, so a saved bean reads back with the same fields.
 */
package com.dalrifen.babyshow.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalrifen.babyshow.app.GalleryAppImpl;
import com.dalrifen.babyshow.data.bean.BabyInfoBean;
import com.dalrifen.babyshow.db.DatabaseHelper;
import com.dalrifen.babyshow.util.AppLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 宝宝信息管理者
 */
public class BabyInfoDao {
    DatabaseHelper dbHelper;
    /**
     * Opened once in the constructor and kept for the life of this object.
     */
    SQLiteDatabase database;
    public BabyInfoDao(Context context) {
        dbHelper =  DatabaseHelper.getInstance(context);
        database = dbHelper.getWritableDatabase();
    }
    static BabyInfoDao instance;
    /**
     * Locking on the class means threads that race here still create only one instance, built from
     * the application context.
     */
    public static BabyInfoDao getInstance() {
        synchronized (BabyInfoDao.class) {
            if (instance == null) {
                instance = new BabyInfoDao(GalleryAppImpl.getAppContext());
            }
        }
        return instance;
    }
    /**
     * The cursor must already be on a row. Each column goes to the same setter that toValues reads
     * it from, e.g. albumid back into note.
     */
    private BabyInfoBean fromCursor(Cursor cursor) {
        BabyInfoBean info = new BabyInfoBean();
        info.setName(cursor.getString(cursor.getColumnIndex("openid")));
        info.setGender(cursor.getInt(cursor.getColumnIndex("babyid")));
        info.setNote(cursor.getString(cursor.getColumnIndex("albumid")));
        info.setWeight(cursor.getString(cursor.getColumnIndex("birthday")));
        info.setAge(cursor.getInt(cursor.getColumnIndex("gender")));
        info.setHeight(cursor.getString(cursor.getColumnIndex("headurl")));
        info.setBirthday(cursor.getString(cursor.getColumnIndex("nickname")));
        return info;
    }
    private ContentValues toValues(BabyInfoBean babyInfoBean) {
        ContentValues values = new ContentValues();
        values.put("openid" , babyInfoBean.getName());
        values.put("babyid", babyInfoBean.getGender());
        values.put("birthday", babyInfoBean.getWeight());
        values.put("albumid", babyInfoBean.getNote());
        values.put("gender", babyInfoBean.getAge());
        values.put("headurl", babyInfoBean.getHeight());
        values.put("nickname", babyInfoBean.getBirthday());
        return values;
    }
    /**
     * 保存宝宝信息
     */
    public Long insert(BabyInfoBean bean){
        ContentValues values = new ContentValues();
        values = toValues(bean);
        // CONFLICT_REPLACE removes any existing row that clashes with this one on a unique
        // constraint before inserting it. The result is the new row id, or -1 if the insert fails.
        Long rowId = database.insertWithOnConflict("babyinfo", "_nid", values,
                SQLiteDatabase.CONFLICT_REPLACE);
        AppLog.logInfo("BabyInfoDao",rowId+"Sava");
        return rowId;
    }


    /**
     * 根据相册id查询宝宝信息
     */
    public List queryByAlbumId( String passId  )
    {
        // albumid is the column that holds the bean's note field.
        String selection = "albumid = ? ";
        String[] selectionArgs = new String[]{ passId };
        return query( null ,selection ,selectionArgs  , null, null, null );
    }
    /**
     * 返回查询到的宝宝信息列表
     */
    public List query(String[] columns,
                      String selection,
                      String[] selectionArgs,
                      String groupby,
                      String having,
                      String orderby
    )
    {

        // Returns beans in orderby order, or an empty list when nothing matches. The cursor is
        // closed after the loop.
        Cursor c = database.query("babyinfo", columns, selection, selectionArgs, groupby, having, orderby);

        ArrayList result = new ArrayList();

        while( c.moveToNext() )
        {

            BabyInfoBean item = new BabyInfoBean();
            item = BabyInfoDao.this.fromCursor(c);

            result.add( item );

        }

        if(c != null){
            c.close();
        }

        return result;

    }

}
