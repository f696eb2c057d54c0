/*
 * Creates and hands out the app's single SQLite helper. Its onCreate builds every table and the
 * album view the first time the babyshow.db file is opened at version 1. getInstance makes the
 * helper lazily under a class lock, and every caller after that gets the same object. The provider
 * tables key their rows by _id and the other tables by _nid. view_album adds two computed photo
 * counts to each album row.
 */
package com.dalrifen.babyshow.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The one database: the provider's tables (album, photo, member, friend, read through view_album
 * for albums) and the tables the direct DAOs use (babyinfo, comment, photofaver, notification,
 * viewhistory_v2, which insert with the null-column hack "_nid"). No unique key besides _id sits
 * on the provider tables, so a REPLACE there keeps the row id that photos and members link to.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * File name under the app's databases directory; changing it makes the helper open a separate,
     * empty database.
     */
    private static final String DATABASE_NAME = "babyshow.db";
    /**
     * SQLiteOpenHelper compares this with the version stored in the file: a higher value makes it
     * call onUpgrade on the next open, and onCreate runs only for a database that has no version
     * yet.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Set by the first getInstance call and then kept for the life of the process.
     */
    private static DatabaseHelper instance;

    /**
     * Synchronized so two threads calling at the same moment cannot each build a helper. The
     * application context is taken so the kept instance does not hold on to an Activity or another
     * short-lived context.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to get an instance. No database is opened here;
     * SQLiteOpenHelper opens it on the first getReadableDatabase or getWritableDatabase call.
     */
    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * SQLiteOpenHelper runs this inside a transaction on a brand-new database. If any statement
     * throws, all of the creation rolls back and the version stays unset, so onCreate runs again
     * on the next open.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The four privilege columns hold 0 when the privilege is held (AlbumDao).
        db.execSQL("CREATE TABLE album (_id INTEGER PRIMARY KEY AUTOINCREMENT, creator TEXT,"
                + " title TEXT, description TEXT, created_date INTEGER, remote_photo_count INTEGER,"
                + " photo_size INTEGER, state INTEGER, privilege_add_photo INTEGER,"
                + " privilege_delete_photo INTEGER, privilege_add_friend INTEGER,"
                + " privilege_delete_friend INTEGER, new_photo_count INTEGER, write_time INTEGER,"
                + " read_time INTEGER, remote_id TEXT, status INTEGER, dirty INTEGER,"
                + " version INTEGER, deleted INTEGER, new_add_time INTEGER, cover_url TEXT,"
                + " account TEXT, last_phototime INTEGER DEFAULT 0,"
                + " last_sociatime INTEGER DEFAULT 0, auto_share INTEGER DEFAULT 0)");
        // album_local_id holds the album row's _id, and view_album joins photos to albums on it.
        // AUTOINCREMENT keeps _id values from being reused after a delete. In the view, for album
        // 5 with photos whose upload_status is 0, 2 and NULL, local_photo_count is 1, because NULL
        // <> 0 is not true in SQL. An album whose account is NULL gets an upload_photo_count of 0.
        db.execSQL("CREATE TABLE photo (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " album_local_id INTEGER, album_remote_id TEXT, creator TEXT,"
                + " creator_avatar TEXT, creator_nickname TEXT, md5 TEXT, size INTEGER,"
                + " longitude REAL, latitude REAL, place TEXT, dateadded INTEGER,"
                + " datemodified INTEGER, datetaken INTEGER, orientation INTEGER, local_path TEXT,"
                + " thumb_url TEXT, sample_url TEXT, origin_url TEXT, upload_status INTEGER,"
                + " uploaded_bytes INTEGER, created_date INTEGER, remote_id TEXT, status INTEGER,"
                + " dirty INTEGER, version INTEGER, deleted INTEGER, description TEXT, babyid TEXT)");
        // Linked to its album by the same album_local_id column as photo, with the album's remote
        // id kept beside it.
        db.execSQL("CREATE TABLE member (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " album_local_id INTEGER, album_remote_id TEXT, nickname TEXT, sex INTEGER,"
                + " country TEXT, province TEXT, city TEXT, avatar TEXT, remote_id TEXT,"
                + " status INTEGER, dirty INTEGER, version INTEGER, deleted INTEGER)");
        // Unlike member, friend rows carry no album link, only an account column.
        db.execSQL("CREATE TABLE friend (_id INTEGER PRIMARY KEY AUTOINCREMENT, nickname TEXT,"
                + " sex INTEGER, country TEXT, province TEXT, city TEXT, avatar TEXT, account TEXT,"
                + " remote_id TEXT, status INTEGER, dirty INTEGER, version INTEGER,"
                + " deleted INTEGER)");
        // local_photo_count: photos not on the server yet; upload_photo_count: photos the
        // album's own account created, which a member may manage.
        db.execSQL("CREATE VIEW view_album AS SELECT album.*,"
                + " (SELECT COUNT(*) FROM photo WHERE photo.album_local_id = album._id"
                + " AND photo.upload_status <> 0) AS local_photo_count,"
                + " (SELECT COUNT(*) FROM photo WHERE photo.album_local_id = album._id"
                + " AND photo.creator = album.account) AS upload_photo_count FROM album");

        // These tables key rows by _nid. babyinfo and comment have no unique constraint, so
        // inserting the same values twice gives two rows.
        db.execSQL("CREATE TABLE babyinfo (_nid INTEGER PRIMARY KEY AUTOINCREMENT, openid TEXT,"
                + " babyid INTEGER, albumid TEXT, birthday TEXT, gender INTEGER, headurl TEXT,"
                + " nickname TEXT)");
        // Both comment_remoteid and upload_key are plain integers with no constraint, so nothing
        // here stops duplicates of either.
        db.execSQL("CREATE TABLE comment (_nid INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " album_remote_id TEXT, openid TEXT, photo_remoteid TEXT,"
                + " comment_remoteid INTEGER, content TEXT, timestamp INTEGER, isupload INTEGER,"
                + " upload_key INTEGER)");
        // UNIQUE (photoid, openid) allows one row per photo and openid. A second insert for the
        // same pair fails, or replaces the old row under the REPLACE conflict rule; the
        // replacement is a fresh insert and gets a new _nid.
        db.execSQL("CREATE TABLE photofaver (_nid INTEGER PRIMARY KEY AUTOINCREMENT, albumid TEXT,"
                + " openid TEXT, photoid TEXT, favoritetime INTEGER, isupload INTEGER,"
                + " isfaver INTEGER, UNIQUE (photoid, openid))");
        // No unique key besides _nid, so each insert adds a row even when all other values repeat.
        db.execSQL("CREATE TABLE notification (_nid INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " openid TEXT, albumName TEXT, albumid TEXT, msgtext TEXT, photoid TEXT,"
                + " readed INTEGER, timestamp INTEGER, messageType INTEGER)");
        // Same one-row-per-photo-and-openid rule as photofaver.
        db.execSQL("CREATE TABLE viewhistory_v2 (_nid INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " albumid TEXT, openid TEXT, photoid TEXT, viewtime INTEGER, isupload INTEGER,"
                + " UNIQUE (photoid, openid))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
