/*
 * Serves one day of local images as a media set: rows whose day equals bucketDate, where the day
 * comes from date_modified or, when that is null or 0, from datetaken, both in local time.
 * ClusterAlbumSetForTime creates or reuses each instance and sets count, bucketDate and app on it.
 * loadItems and countItems both query through app, so that assignment has to happen before either
 * is called. Pages come from a LIMIT query and are cached by absolute position in itemCache.
 * getVersion follows the source set and drops the page cache whenever the source version moves
 * past this one.
 */
package com.dalrifen.babyshow.data;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.dalrifen.babyshow.app.AppProvider;
import com.dalrifen.babyshow.common.Check;
import com.dalrifen.babyshow.common.Config;
import com.dalrifen.babyshow.util.AppLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class ClusterAlbumForTime extends MediaSet {

    private static final String TAG = "ClusterAlbumForTime";

    private final int modeAll = 0;
    private final int modeImage = 1;
    private final int modeVideo = 2;

    protected MediaSet sourceSet;
    protected DataManager parentSet;

    public AppProvider app;

    /**
     * Zero means not yet counted. countItems queries again on every call while it is 0, even for a
     * day that really has no rows.
     */
    public int count = 0;
    /**
     * Maps an Integer position within the day to the MediaItem loaded there. loadItems fills it,
     * and both getVersion and the parent set's reload clear it.
     */
    public Map itemCache = Collections.synchronizedMap(new LinkedHashMap());

    private static final String[] countProjection = {"count(*)"};

    /**
     * A literal "0" selects a constant 0 column when the media store lacks the column; initColumns
     * puts in the real names.
     */
    private static String widthColumn = "0";
    private static String heightColumn = "0";
    private static String resolutionColumn = "0";

    static {
        // Static initialisers run in source order, so this runs after the "0" defaults above and
        // its assignments are kept.
        initColumns();
    }

    private String bucketDate = "";

    public ClusterAlbumForTime(MediaPath mediaPath, DataManager olderManager, MediaSet localImageSet) {
        super(mediaPath, nextVersionNumber());
        parentSet = olderManager;
        sourceSet = localImageSet;
        contentUri = getBaseUri();
    }

    private Uri contentUri;

    /**
     * The Files table holds more than images, so queries against it add a media_type filter; the
     * Images table needs none.
     */
    private Uri getBaseUri(){
        if(Config.HAS_FILES_TABLE) {
            return MediaStore.Files.getContentUri("external");
        } else {
            return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }
    }

    private static void initColumns() {
        if (Config.HAS_WIDTH_HEIGHT) {
            widthColumn = "width";
            heightColumn = "height";
        }

        if (Config.HAS_RESOLUTION) {
            resolutionColumn = "resolution";
        }
    }

    /**
     * Reuses the object already registered at path, refreshed from the current cursor row, so
     * repeated loads keep one object per path. Otherwise it builds a new image or video item from
     * the row. Whatever peekObject returns for path must be a CursorItem for the cast to hold.
     */
    public static MediaItem createItem(MediaPath path, Cursor cursor, DataManager dataManager,
                                       AppProvider app, boolean isImage) {
        CursorItem item = (CursorItem)dataManager.peekObject(path);

        if (item == null) {
            if(isImage) {
                item = new ImageItem(path, app, cursor);
            } else {
                item = new VideoItem(path, app, cursor);
            }
        } else {
            item.updateFromCursor(cursor);
        }
        return item;
    }

    /**
     * Returns a clause that starts with AND, for appending to a selection: mode 1 keeps media_type
     * 1, mode 2 keeps 3, and any other value keeps both.
     */
    public String mediaTypeClause(int mode){
        String clause = " AND (media_type=1 or media_type =3 )";

        if(modeImage == mode){
            clause = " AND  media_type =1 ";
        } else if(modeVideo == mode){
            clause = " AND media_type =3 ";
        }

        return  clause;
    }

    @Override
    public ArrayList loadItems(int start, int count) {
        if(start < 0) {
            start = 0;
        }

        DataManager dataManager = parentSet;
        ArrayList<MediaItem> list = new ArrayList();

        boolean isLoadFromCache = true;
        // The page is served from cache only if every position from start to start+count-1 is
        // present. With count 0 or less the loop never runs and an empty list comes back.
        for (int i = start; i < start + count; ++i) {
            MediaItem item = (MediaItem) itemCache.get(i);
            if (item == null) {
                isLoadFromCache = false;
                break;
            } else {
                list.add(item);
            }
        }

        if (!isLoadFromCache) {
            // A partial cache hit is thrown away and the whole page is queried again.
            list.clear();

            Cursor cursor = null;
            if(Config.HAS_FILES_TABLE) {
                // The first ) closes the date comparison and the second closes the parenthesis the
                // provider wraps round the selection, which lets ORDER BY and LIMIT follow. The
                // trailing -- turns whatever the provider appends into a comment. bucketDate,
                // start and count bind to the three ? marks in that order. datetaken is in
                // milliseconds and date_modified in seconds, hence the /1000.
                String where = " _data != '' AND _size > " + 30720 + mediaTypeClause(modeImage)
                        + " AND " + "(case ifnull(date_modified,0) when 0 then date(datetaken/1000,'unixepoch','localtime') else date(date_modified,'unixepoch','localtime') end = ?  ) ) "
                        + "order by case ifnull(date_modified,0) when 0 then datetaken/1000  else date_modified  end desc,_id desc "
                        + " limit ? , ? --";
                cursor = app.getContentResolver().query(contentUri, ImageItem.PROJECTION, where, new String[]{bucketDate,String.valueOf(start), String.valueOf(count)}, null);
            }
            else {
                // the WHERE clause is carried inside the last projection column
                String where = " _data != '' AND _size > 30720"
                        + " AND " + "(case ifnull(date_modified,0) when 0 then date(datetaken/1000,'unixepoch','localtime') else date(date_modified,'unixepoch','localtime') end = '" + bucketDate + "'  ) "
                        + "order by case ifnull(date_modified,0) when 0 then datetaken/1000  else date_modified  end desc,_id desc "
                        + " limit " + start + " , " + count + " --";
                // The last column expands to "0 from images where ..." so the statement reads the
                // images table directly. bucketDate, start and count are written into the text,
                // and the selection stays null.
                cursor = app.getContentResolver().query(contentUri,
                        new String[]{
                                "_id", "title", "mime_type", "latitude", "longitude",
                                "datetaken", "date_added", "date_modified",
                                "_data", "bucket_id", "_size", "orientation", widthColumn, heightColumn,
                                " 0 from images where " + where
                        },
                        null,
                        null,
                        null);
            }

            if (cursor == null) {
                AppLog.logWarning(TAG, "query fail");
            } else {
                try {
                    while (cursor.moveToNext()) {
                        int id = cursor.getInt(INDEX_ID);
                        String mime = cursor.getString(INDEX_MIME_TYPE);
                        // A null MIME type counts as an image; any type containing "video", such
                        // as video/mp4, gets a video path.
                        boolean isImage = mime == null ? true : !mime.toLowerCase().contains("video");
                        MediaPath mediaPath;
                        if(isImage) {
                            mediaPath = getPath().getChild("image-" + id);
                        } else {
                            mediaPath = getPath().getChild("video-" + id);
                        }

                        MediaItem item = createItem(mediaPath, cursor, dataManager, app, isImage);
                        list.add(item);

                        // Keys are absolute positions: start 20 with three rows caches keys 20, 21
                        // and 22.
                        itemCache.put(start, item);
                        start++;
                    }
                } finally {
                    cursor.close();
                }
            }
        }

        return list;
    }

    public void setBucketDate(String date) {
        bucketDate = date;
    }

    @Override
    public int countItems() {
        if(count != 0){
            return count;
        }

        Cursor cursor = null;
        if(Config.HAS_FILES_TABLE) {
            // Uses the same filters as loadItems but without ordering or a limit. The -- drops
            // whatever the provider appends after the closing parenthesis.
            String where = " _data != '' AND _size > " + 30720 + mediaTypeClause(modeImage)
                    + " AND " + "(case ifnull(date_modified,0) when 0 then date(datetaken/1000,'unixepoch','localtime') else date(date_modified,'unixepoch','localtime') end = ? ) ) --";
            cursor = app.getContentResolver().query(contentUri, countProjection,
                    where, new String[]{bucketDate}, null);
        }
        else {
            String where = " _data != '' AND _size >  30720"
                    + " AND " + "(case ifnull(date_modified,0) when 0 then date(datetaken/1000,'unixepoch','localtime') else date(date_modified,'unixepoch','localtime') end = '" + bucketDate + "'  ) ";
            cursor = app.getContentResolver().query(contentUri,
                    new String[]{" count(*) from images where " + where + "--"},
                    null,
                    null,
                    null);
        }

        if (cursor == null) {
            AppLog.logWarning(TAG, "query fail");
            // A failed query returns 0 and leaves count at 0, so the next call queries again.
            return 0;
        } else {
            try {
                // A count(*) query yields exactly one row.
                Check.assertTrue(cursor.moveToNext());

                count = cursor.getInt(0);
                return count;
            } finally {
                cursor.close();
            }
        }
    }

    @Override
    public int getItemCount() {
        return countItems();
    }

    @Override
    public String getTitle() {
        return bucketDate;
    }

    @Override
    public long getVersion() {
        // The day-grouping set passes itself as sourceSet. Only the page cache is dropped here;
        // count keeps its value.
        if (sourceSet.getVersion() > dataVersion) {
            dataVersion = nextVersionNumber();
            itemCache.clear();
        }
        return dataVersion;
    }

    /**
     * Positions of _id and mime_type in the inline projection used by loadItems.
     */
    private static final int INDEX_ID = 0;
    private static final int INDEX_MIME_TYPE = 2;

    @Override
    public int getTypeCode() {
        return 0x405;
    }
}
