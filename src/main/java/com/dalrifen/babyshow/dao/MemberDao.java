/*
 * Wraps ContentResolver calls on MemberUris.memberUri to read and write Member records. fromCursor
 * and toContentValues convert between a row and a Member. queryMembers and queryFirst run a query,
 * feed rows through fromCursor and close the cursor in every case. Single-row writes target the
 * member URI with the row id appended, so a Member needs its id, set by insert or read by
 * fromCursor, before saveBatch or delete can reach its row. All methods are static and use the
 * application context.
 */
package com.dalrifen.babyshow.dao;

import android.content.ContentProviderOperation;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import com.dalrifen.babyshow.app.GalleryAppImpl;
import com.dalrifen.babyshow.model.Member;
import com.dalrifen.babyshow.provider.MemberUris;

import java.util.ArrayList;
import java.util.List;

/**
 * 关联人数据库操作相关类。对ContentProvider调用的封装
 */
public class MemberDao {

    /**
     * The _id column is not written, so updates never change a row's id. dirty is stored as 1 or
     * 0, while deleted goes in as a Boolean.
     */
    public static ContentValues toContentValues(Member model) {
        ContentValues values = new ContentValues();
        values.put("album_local_id", model.getAlbumLocalId());
        values.put("album_remote_id", model.getAlbumRemoteId());
        values.put("nickname", model.getNickName());
        values.put("sex", model.getSex());
        values.put("country", model.getCountry());
        values.put("province", model.getProvince());
        values.put("city", model.getCity());
        values.put("avatar", model.getAvatarUrl());
        values.put("remote_id", model.getRemoteId());
        values.put("status", model.getStatus());
        values.put("dirty", model.isDirty()? 1 : 0);
        values.put("version", model.getVersion());
        values.put("deleted", model.isDeleted());
        return values;
    }

    /**
     * Returns null for a null or empty cursor; otherwise it reads the current row. dirty and
     * deleted become true only when the stored value is exactly 1.
     */
    public static Member fromCursor(Cursor cursor) {
        if (cursor == null || cursor.getCount() <= 0) return null;

        long id = cursor.getLong(cursor.getColumnIndex("_id"));
        long albumLocalId = cursor.getLong(cursor.getColumnIndex("album_local_id"));
        String albumRemoteId = cursor.getString(cursor.getColumnIndex("album_remote_id"));
        String nickName = cursor.getString(cursor.getColumnIndex("nickname"));
        int sex = cursor.getInt(cursor.getColumnIndex("sex"));
        String country = cursor.getString(cursor.getColumnIndex("country"));
        String province = cursor.getString(cursor.getColumnIndex("province"));
        String city = cursor.getString(cursor.getColumnIndex("city"));
        String avatarUrl = cursor.getString(cursor.getColumnIndex("avatar"));
        String remoteId = cursor.getString(cursor.getColumnIndex("remote_id"));
        int status = cursor.getInt(cursor.getColumnIndex("status"));
        boolean dirty = cursor.getInt(cursor.getColumnIndex("dirty")) == 1? true : false;
        long version = cursor.getLong(cursor.getColumnIndex("version"));
        boolean deleted = cursor.getInt(cursor.getColumnIndex("deleted")) == 1? true : false;

        Member model = new Member();
        model.setId(id);
        model.setAlbumLocalId(albumLocalId);
        model.setAlbumRemoteId(albumRemoteId);
        model.setNickName(nickName);
        model.setSex(sex);
        model.setCountry(country);
        model.setProvince(province);
        model.setCity(city);
        model.setAvatarUrl(avatarUrl);
        model.setRemoteId(remoteId);
        model.setStatus(status);
        model.setDirty(dirty);
        model.setVersion(version);
        model.setDeleted(deleted);
        return model;
    }

    /**
     * Has no selection or sort order, so every member comes back in the provider's default order.
     */
    public static List<Member> getAll() {
        return queryMembers(MemberUris.memberUri, null, null, null, null);
    }

    public static List<Member> getByAlbumLocalId(long albumId) {
        String selection = "album_local_id = ? ";
        String[] selectionArgs = new String[] { String.valueOf(albumId) };
        return queryMembers(MemberUris.memberUri, null, selection, selectionArgs, null);
    }

    /**
     * Walks every row from the start and returns an empty list when the query matches nothing.
     */
    public static List<Member> queryMembers(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        List<Member> list = new ArrayList<Member>();
        try {
            cursor = GalleryAppImpl.getAppContext().getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
            while (cursor.moveToNext()) {
                Member model = fromCursor(cursor);
                list.add(model);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Collects one update per member in the save list into a single batch. Returns false if the
     * provider call fails or rejects an operation, and true otherwise.
     */
    public static boolean saveBatch(List<Member> save, List<Member> delete) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

        if (save != null && !save.isEmpty()) {
            for (Member member : save) {
                ops.add(ContentProviderOperation
                        .newUpdate(ContentUris.withAppendedId(MemberUris.memberUri, member.getId()))
                        .withValues(toContentValues(member)).build());
            }
        }

        if (delete != null && !delete.isEmpty()) {
            for (Member member : delete) {
                // deletions are applied right away, not as part of the batch
                delete(member);
            }
        }

        // The deletions have already happened by this point, so a false result does not undo them.
        // The literal authority must match the provider that serves MemberUris.memberUri, and an
        // empty ops list is still sent.
        try {
            GalleryAppImpl.getAppContext().getContentResolver()
                    .applyBatch("com.dalrifen.babyshow.provider", ops);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        } catch (OperationApplicationException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * The URI the provider returns ends with the new row id, which parseId reads and stores in the
     * model.
     */
    public static void insert(Member model) {
        Uri uri = GalleryAppImpl.getAppContext().getContentResolver()
                .insert(MemberUris.memberUri, toContentValues(model));
        long id = ContentUris.parseId(uri);
        model.setId(id);
    }

    /**
     * Deletes by the model's id alone and returns the count reported by the provider.
     */
    public static int delete(Member model) {
        return GalleryAppImpl.getAppContext().getContentResolver().delete(
                ContentUris.withAppendedId(MemberUris.memberUri, model.getId()), null, null);
    }

    public static Member getById(long id) {
        return queryFirst(ContentUris.withAppendedId(MemberUris.memberUri, id), null, null, null, null);
    }

    /**
     * On an empty cursor, moveToFirst still leads to fromCursor, which returns null through its
     * count check. As a result, an id with no row gives null.
     */
    public static Member queryFirst(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        Member model = null;
        try {
            cursor = GalleryAppImpl.getAppContext().getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
            if (cursor != null) {
                cursor.moveToFirst();
                model = fromCursor(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return model;
    }

}
