/*
 * Content provider over the app's SQLite tables photo, album, member and friend, addressed by URIs
 * under the provider root. uriMatcher turns each URI into a code, and insert, query, update and
 * delete switch on that code to pick a table and, for single-row URIs, an _id filter taken from
 * the path. Writes that change rows call ChangeNotifier, and query registers each cursor on its
 * URI, so the cursor hears those notifications. Album reads use view_album while writes use the
 * album table, and two extra URIs delete an account's albums and adjust an album's photo count.
 */
package com.dalrifen.babyshow.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.dalrifen.babyshow.db.DatabaseHelper;
import com.dalrifen.babyshow.util.AppLog;
import com.dalrifen.babyshow.util.TopNSelectionBuilder;

import java.util.ArrayList;

public class PSProvider extends ContentProvider {
    private static final String logTag;
    /**
     * Maps provider paths to integer codes and returns -1 for a URI that matches no pattern, which
     * every switch sends to its throwing default branch.
     */
    private static final UriMatcher uriMatcher;
    /**
     * Set in onCreate; every data method gets its database from this helper.
     */
    private DatabaseHelper dbHelper;

    static {
        logTag = PSProvider.class.getSimpleName();
        uriMatcher = new UriMatcher(-1);
        uriMatcher.addURI("com.dalrifen.babyshow.provider", "account", 1000);
        uriMatcher.addURI("com.dalrifen.babyshow.provider", "account/*", 1001);
        uriMatcher.addURI("com.dalrifen.babyshow.provider", "album", 4001);
        uriMatcher.addURI("com.dalrifen.babyshow.provider", "album/#", 4002);
        // Matches album/<id>/photo_count/<amount>, which only insert handles, by adding the amount
        // to the album's count.
        uriMatcher.addURI("com.dalrifen.babyshow.provider", "album/#/photo_count/*", 4003);
        uriMatcher.addURI("com.dalrifen.babyshow.provider", "photo", 3001);
        uriMatcher.addURI("com.dalrifen.babyshow.provider", "photo/#", 3002);
        // Matches photo/recent/<N>, which only query and getType handle.
        uriMatcher.addURI("com.dalrifen.babyshow.provider", "photo/recent/#", 3003);
        uriMatcher.addURI("com.dalrifen.babyshow.provider", "member", 5001);
        uriMatcher.addURI("com.dalrifen.babyshow.provider", "member/#", 5002);
        uriMatcher.addURI("com.dalrifen.babyshow.provider", "friend", 6001);
        uriMatcher.addURI("com.dalrifen.babyshow.provider", "friend/#", 6002);
    }

    /**
     * Runs all operations in one transaction. Each ContentProviderOperation.apply calls back into
     * this provider and receives the results so far, so later operations can refer to earlier
     * ones. If any operation throws, setTransactionSuccessful is skipped and the endTransaction in
     * finally rolls the whole batch back.
     */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            int numOperations = operations.size();
            ContentProviderResult[] results = new ContentProviderResult[numOperations];
            for (int i = 0; i < numOperations; i++) {
                results[i] = ((ContentProviderOperation) operations.get(i)).apply(this, results, i);
            }
            db.setTransactionSuccessful();
            return results;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Deletes by URI code. Collection URIs pass the caller's selection unchanged, so a null
     * selection removes every row. Item URIs add an _id = <path id> filter, and account/<name>
     * removes that account's albums. Unmatched or unsupported URIs, including photo/recent and
     * photo_count, throw IllegalArgumentException.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        boolean isSyncAdapter = ChangeNotifier.isSyncAdapter(uri);
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        String table = null;
        String idSelection;
        switch (uriMatcher.match(uri)) {
            case 1001:
                // Path segment 1 is the account name, bound as an argument. This branch returns 1
                // and sends both notifications whatever number of albums was removed.
                String accountName = (String) uri.getPathSegments().get(1);
                db.delete("album", "account = ? ", new String[]{accountName});
                ChangeNotifier.notifyChange(getContext().getContentResolver(), uri);
                // path() replaces only the path, so the album notification keeps this URI's query,
                // including any sync-adapter flag.
                ChangeNotifier.notifyChange(getContext().getContentResolver(), uri.buildUpon().path("album").build());
                return 1;
            case 3001:
                table = "photo";
                break;
            case 3002:
                table = "photo";
                // Example: photo/12 with the selection state = ? becomes _id = 12 AND state = ?;
                // without a selection only the id filter is used.
                idSelection = "_id = " + ((String) uri.getPathSegments().get(1));
                if (!TextUtils.isEmpty(selection)) {
                    selection = idSelection + " AND " + selection;
                    break;
                }
                selection = idSelection;
                break;
            case 4001:
                table = "album";
                break;
            case 4002:
                table = "album";
                idSelection = "_id = " + ((String) uri.getPathSegments().get(1));
                if (!TextUtils.isEmpty(selection)) {
                    selection = idSelection + " AND " + selection;
                    break;
                }
                selection = idSelection;
                break;
            case 5001:
                table = "member";
                break;
            case 5002:
                table = "member";
                idSelection = "_id = " + ((String) uri.getPathSegments().get(1));
                if (!TextUtils.isEmpty(selection)) {
                    selection = idSelection + " AND " + selection;
                    break;
                }
                selection = idSelection;
                break;
            case 6001:
                table = "friend";
                break;
            case 6002:
                table = "friend";
                idSelection = "_id = " + ((String) uri.getPathSegments().get(1));
                if (!TextUtils.isEmpty(selection)) {
                    selection = idSelection + " AND " + selection;
                    break;
                }
                selection = idSelection;
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        int count = db.delete(table, selection, selectionArgs);
        // Observers are only notified when at least one row was removed.
        if (count > 0) {
            ChangeNotifier.notifyChange(getContext().getContentResolver(), uri);
        }
        return count;
    }

    /**
     * Reports dir MIME types for URIs that can yield many rows, photo/recent included, and item
     * types for single-row URIs, the photo_count URI included. The account collection code is
     * handled only here.
     */
    @Override
    public String getType(Uri uri) {
        String str;
        switch (uriMatcher.match(uri)) {
            case 1000:
                str = "vnd.android.cursor.dir/vnd.tencent.account";
                break;
            case 1001:
                str = "vnd.android.cursor.item/vnd.tencent.account";
                break;
            case 3001:
                str = "vnd.android.cursor.dir/vnd.tencent.photo";
                break;
            case 3002:
                str = "vnd.android.cursor.item/vnd.tencent.photo";
                break;
            case 3003:
                str = "vnd.android.cursor.dir/vnd.tencent.photo";
                break;
            case 4001:
                str = "vnd.android.cursor.dir/vnd.tencent.album";
                break;
            case 4002:
                str = "vnd.android.cursor.item/vnd.tencent.album";
                break;
            case 4003:
                str = "vnd.android.cursor.item/vnd.tencent.album";
                break;
            case 5001:
                str = "vnd.android.cursor.dir/vnd.tencent.member";
                break;
            case 5002:
                str = "vnd.android.cursor.item/vnd.tencent.member";
                break;
            case 6001:
                str = "vnd.android.cursor.dir/vnd.tencent.friend";
                break;
            case 6002:
                str = "vnd.android.cursor.item/vnd.tencent.friend";
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return str;
    }

    /**
     * Inserts into the collection URI's table with conflict algorithm 5, SQLiteDatabase's replace,
     * so a row that clashes on a unique key replaces the old one. On success it notifies and
     * returns the URI with the new row id appended. On failure it returns null without notifying.
     * Item URIs throw UnsupportedOperationException and account URIs throw
     * IllegalArgumentException.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri uri2 = null;
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        long rowId;
        switch (uriMatcher.match(uri)) {
            case 3001:
                rowId = db.insertWithOnConflict("photo", null, values, 5);
                // insertWithOnConflict returns -1 on error, so only positive ids count as success;
                // for example, row 42 gives .../photo/42.
                if (rowId > 0) {
                    AppLog.logInfo(logTag, "notifyChange " + uri.toString());
                    ChangeNotifier.notifyChange(getContext().getContentResolver(), uri);
                    uri2 = ContentUris.withAppendedId(uri, rowId);
                    break;
                }
                break;
            case 3002:
                throw new UnsupportedOperationException("Cannot insert into that URI: " + uri);
            case 4001:
                rowId = db.insertWithOnConflict("album", null, values, 5);
                if (rowId > 0) {
                    AppLog.logInfo(logTag, "notifyChange " + uri.toString());
                    ChangeNotifier.notifyChange(getContext().getContentResolver(), uri);
                    uri2 = ContentUris.withAppendedId(uri, rowId);
                    break;
                }
                break;
            case 4002:
                throw new UnsupportedOperationException("Cannot insert into that URI: " + uri);
            case 4003:
                // Increments the album's remote photo count; the amount defaults to 1
                String albumLocalId = (String) uri.getPathSegments().get(1);
                int photoCount = 1;
                // Segment 3 of the matched path is the amount. Example: album/7/photo_count/3 adds
                // 3 to remote_photo_count where _id is 7. A non-numeric amount keeps the default
                // 1, and a negative one such as -2 lowers the count.
                if (uri.getPathSegments().size() >= 4) {
                    try {
                        photoCount = Integer.valueOf((String) uri.getPathSegments().get(3)).intValue();
                    } catch (NumberFormatException e) {
                    }
                }
                // Runs as raw SQL, so values is not used. The given URI is returned as is, and the
                // notification is sent even when no album has that id.
                db.execSQL("UPDATE album SET remote_photo_count = remote_photo_count + " + photoCount + " WHERE _id = " + albumLocalId);
                ChangeNotifier.notifyChange(getContext().getContentResolver(), uri);
                uri2 = uri;
                break;
            case 5001:
                rowId = db.insertWithOnConflict("member", null, values, 5);
                if (rowId > 0) {
                    AppLog.logInfo(logTag, "notifyChange " + uri.toString());
                    ChangeNotifier.notifyChange(getContext().getContentResolver(), uri);
                    uri2 = ContentUris.withAppendedId(uri, rowId);
                    break;
                }
                break;
            case 5002:
                throw new UnsupportedOperationException("Cannot insert into that URI: " + uri);
            case 6001:
                rowId = db.insertWithOnConflict("friend", null, values, 5);
                if (rowId > 0) {
                    AppLog.logInfo(logTag, "notifyChange " + uri.toString());
                    ChangeNotifier.notifyChange(getContext().getContentResolver(), uri);
                    uri2 = ContentUris.withAppendedId(uri, rowId);
                    break;
                }
                break;
            case 6002:
                throw new UnsupportedOperationException("Cannot insert into that URI: " + uri);
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return uri2;
    }

    /**
     * Only obtains the shared DatabaseHelper; returning true reports the provider as loaded.
     */
    @Override
    public boolean onCreate() {
        this.dbHelper = DatabaseHelper.getInstance(getContext());
        return true;
    }

    /**
     * Sets the matched table on a SQLiteQueryBuilder and adds any id or recent-photo filter with
     * appendWhere, which the builder ANDs with the caller's selection. It then runs the query on
     * the readable database.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor c;
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        int uriType = uriMatcher.match(uri);
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        switch (uriType) {
            case 3001:
                qb.setTables("photo");
                break;
            case 3002:
                qb.setTables("photo");
                qb.appendWhere("_id = " + ((String) uri.getPathSegments().get(1)));
                break;
            case 3003:
                // N comes from the last path segment. TopNSelectionBuilder receives the photo
                // table, album_local_id, created_date and N, and its WHERE fragment filters the
                // photo table. An N too large for an int makes Integer.valueOf throw
                // NumberFormatException.
                String recentSelection = TopNSelectionBuilder.buildTopNSelection("photo", "album_local_id", "created_date", Integer.valueOf(uri.getLastPathSegment()), null);
                qb.setTables("photo");
                qb.appendWhere(recentSelection);
                break;
            case 4001:
                // Album reads go through view_album, while insert, update and delete use the album
                // table.
                qb.setTables("view_album");
                break;
            case 4002:
                qb.setTables("view_album");
                qb.appendWhere("_id = " + ((String) uri.getPathSegments().get(1)));
                break;
            case 5001:
                qb.setTables("member");
                break;
            case 5002:
                qb.setTables("member");
                qb.appendWhere("_id = " + ((String) uri.getPathSegments().get(1)));
                break;
            case 6001:
                qb.setTables("friend");
                break;
            case 6002:
                qb.setTables("friend");
                qb.appendWhere("_id = " + ((String) uri.getPathSegments().get(1)));
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        // Registering the request URI lets the notifyChange calls in the write methods reach this
        // cursor.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    /**
     * Updates with the replace conflict algorithm. Collection URIs use the caller's selection as
     * given, where null means every row. Item URIs require _id = <path id> plus any selection.
     * Observers are notified only when rows changed, and account, photo/recent and photo_count
     * URIs throw IllegalArgumentException.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        String finalWhere = null;
        String table = null;
        switch (uriMatcher.match(uri)) {
            case 3001:
                table = "photo";
                finalWhere = selection;
                break;
            case 3002:
                table = "photo";
                finalWhere = "_id = " + ((String) uri.getPathSegments().get(1));
                if (!TextUtils.isEmpty(selection)) {
                    finalWhere = finalWhere + " AND " + selection;
                }
                break;
            case 4001:
                table = "album";
                finalWhere = selection;
                break;
            case 4002:
                table = "album";
                finalWhere = "_id = " + ((String) uri.getPathSegments().get(1));
                if (!TextUtils.isEmpty(selection)) {
                    finalWhere = finalWhere + " AND " + selection;
                }
                break;
            case 5001:
                table = "member";
                finalWhere = selection;
                break;
            case 5002:
                table = "member";
                finalWhere = "_id = " + ((String) uri.getPathSegments().get(1));
                if (!TextUtils.isEmpty(selection)) {
                    finalWhere = finalWhere + " AND " + selection;
                }
                break;
            case 6001:
                table = "friend";
                finalWhere = selection;
                break;
            case 6002:
                table = "friend";
                finalWhere = "_id = " + ((String) uri.getPathSegments().get(1));
                if (!TextUtils.isEmpty(selection)) {
                    finalWhere = finalWhere + " AND " + selection;
                }
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        int count = db.updateWithOnConflict(table, values, finalWhere, selectionArgs, 5);
        if (count > 0) {
            ChangeNotifier.notifyChange(getContext().getContentResolver(), uri);
        }
        return count;
    }
}
