/*
 * Groups local images into days, one ClusterAlbumForTime per date, and presents them as a single
 * flat list. The list starts with a title row and a camera entry, then each day appears as a
 * caption row followed by its images. getVersion drives reloading: it rebuilds the excluded paths
 * (local paths of photos in the chosen album) and re-runs a grouped count query that fills
 * buckets. That happens when ReloadTask asked for it, the watcher reports a change, or on the
 * first call, and is throttled by lastLoadTime. loadItems maps a flat position to a bucket and a
 * SQL row offset with computeRange, then runs one paged query across all days. It walks the rows,
 * inserting captions where a bucket's block begins. The bucket query and the page query must use
 * matching filters and ordering, because loadItems reads bucket counts to decide where each day's
 * rows end.
 */
package com.dalrifen.babyshow.data;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;

import com.dalrifen.babyshow.app.AppProvider;
import com.dalrifen.babyshow.common.Config;
import com.dalrifen.babyshow.dao.PhotoDao;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.Photo;
import com.dalrifen.babyshow.util.AppLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ClusterAlbumSetForTime extends FilteredAlbumSet implements Reloadable {

    private final int modeAll = 0;
    private final int modeImage = 1;
    private final int modeVideo = 2;

    /**
     * Millisecond time of the last reload; getVersion reloads only when more than 1000 ms
     * separates it from now.
     */
    private long lastLoadTime;

    /**
     * Local paths of the album's photos, kept out of every query. It is set on each reload before
     * buckets is filled, and loadItems returns early while buckets is empty, so the page queries
     * never see it unset.
     */
    private ArrayList excludedPaths;

    private ContentResolver resolver;

    private MediaChangeWatcher mediaObserver;
    private long albumId;

    /**
     * Number of images summed over the buckets from the last reload; captions and the two leading
     * rows are not included.
     */
    private int totalCount;

    private String cachedDirectory;

    /**
     * Album whose photos are excluded; null means nothing is excluded.
     */
    private Album album;

    private AppProvider app2;

    /**
     * Column positions matter: INDEX_ID, INDEX_MIME_TYPE and INDEX_IMAGE_PATH read 0, 2 and 8. The
     * "0" entries select a constant 0 until initColumns writes real column names into positions 12
     * to 14.
     */
    public static final String[] PROJECTION =
            {
                    "_id",    // 0
                    "title",  // 1
                    "mime_type",  // 2
                    "latitude",    // 3
                    "longitude",   // 4
                    "datetaken", // 5
                    "date_added",
                    "date_modified",
                    "_data",  // 8
                    "bucket_id",  //9
                    "_size", //10
                    "orientation", //11

                    "0", // 12 width
                    "0", // 13 height
                    "0", // 14 resolution
                    "duration", // 15
            };

    private static String widthColumn = "0";
    private static String heightColumn = "0";
    private static String resolutionColumn = "0";

    static {
        // Runs after PROJECTION and the column fields are initialised, so the names it writes
        // stay.
        initColumns();
    }

    public ClusterAlbumSetForTime(MediaPath mediapath, AppProvider AppProvider, MediaSet mediaset, int i) {
        super(mediapath, AppProvider, mediaset, i);
        buckets = Collections.synchronizedList(new ArrayList());
        needsReload = false;
        // Handler() binds to the Looper of the constructing thread, so the set must be built on a
        // thread that has one; ReloadTask runs on that thread.
        handler = new Handler();
        reloadTask = new ReloadTask(this);

        app2 = AppProvider;

        contentUri = getBaseUri();

        // Watches the Images URI, whichever table the queries themselves use.
        mediaObserver = new MediaChangeWatcher(
                this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, AppProvider);
        resolver = app2.getContentResolver();
    }

    /**
     * Package-private so ReloadTask can request a reload on the next getVersion call.
     */
    boolean needsReload;
    private Handler handler;
    private Runnable reloadTask;
    private Uri contentUri;

    private Uri getBaseUri(){
        if(Config.HAS_FILES_TABLE) {
            return MediaStore.Files.getContentUri("external");
        } else {
            return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }
    }

    private static void initColumns() {
        if(Config.HAS_WIDTH_HEIGHT) {
            widthColumn = "width";
            heightColumn = "height";
            PROJECTION[12] = "width";
            PROJECTION[13] = "height";
        }

        if(Config.HAS_RESOLUTION) {
            resolutionColumn = "resolution";
            PROJECTION[14] = "resolution";
        }
    }

    /**
     * Returns an empty list when no album is set; photos without a local path are skipped.
     */
    private ArrayList collectExcludedPaths() {
        ArrayList ArrayList = new ArrayList(0);

        if(album != null) {
            List<Photo> items = PhotoDao.getByAlbumLocalId(album.getId());
            for (Photo photo : items) {
                String path = photo.getLocalPath();
                if (path != null) {
                    ArrayList.add(path);
                }
            }

            return ArrayList;
        } else {
            return ArrayList;
        }
    }

    /**
     * One ClusterAlbumForTime per day, newest first as the grouping query returns them; replaced
     * on each reload.
     */
    private List buckets;

    /**
     * Counts images per day in the Files table with one grouped query and rebuilds buckets from
     * the rows. The filter must stay identical to the one in queryPageExcluding.
     */
    private void loadBucketsByDate() {
        String exclusionClause = toSqlList(excludedPaths);

        String mediaTypeClause = mediaTypeClause(modeImage);
        // Keeps rows that have a path and are either larger than 30720 bytes or have orientation
        // 20. The exclusion list is added only when it is non-empty, since toSqlList of an empty
        // list gives " ( ) ".
        String clause = " _data != '' AND (_size > 30720 or orientation = 20) ";
        if (excludedPaths.size() > 0) {
            clause = " _data != '' AND _data NOT IN " + exclusionClause +
                    " AND (_size > 30720 or orientation = 20) ";
        }
        // The leading ) closes the provider's parenthesis so GROUP BY and ORDER BY can follow, and
        // -- comments out the rest. Rows are grouped by day, using datetaken only when
        // date_modified is null or 0.
        clause += mediaTypeClause
                + " ) group by case ifnull(date_modified,0) when 0 then date(datetaken/1000,'unixepoch','localtime') "
                + " else date(date_modified,'unixepoch','localtime') "
                + " end order by case ifnull(date_modified,0) when 0 then datetaken/1000  else date_modified  end desc --";

        // Column 0 is the date_modified day or null, column 1 the row count, column 2 the
        // datetaken day.
        Cursor cursor = resolver.query(contentUri,
                new String[]{"case ifnull(date_modified,0) when 0 then null else date(date_modified,'unixepoch','localtime') end", " count(*) ",
                        "date(datetaken/1000,'unixepoch','localtime')"},
                clause, null, null);

        if(cursor == null){
            AppLog.logWarning(TAG, "query fail: " + contentUri);
        }
        else {
            ArrayList<ClusterAlbumForTime> importantSet = new ArrayList();
            DataManager dataManager = app2.getDataManager();

            try {
                // Reset on each reload and rebuilt from the rows below.
                totalCount = 0;
                while (cursor.moveToNext()) {
                    String date = cursor.getString(0);
                    // Falls back to the taken date when the modification date is null or 0. A row with
                    // neither is skipped.
                    if (date == null) {
                        date = cursor.getString(2);
                    }

                    if (date == null) {
                        continue;
                    }

                    int count = cursor.getInt(1);

                    // Reuses the object already at this day's path, so a day keeps the same bucket
                    // across reloads; its count, date and app are refreshed and its page cache is
                    // cleared.
                    MediaPath mediaPath = DateMediaPath.forDate(date);
                    ClusterAlbumForTime clusterAlbumForTime = (ClusterAlbumForTime)dataManager.peekObject(mediaPath);
                    if(clusterAlbumForTime == null){
                        clusterAlbumForTime = new ClusterAlbumForTime(mediaPath, dataManager, this);
                    }
                    clusterAlbumForTime.count = count;
                    clusterAlbumForTime.setBucketDate(date);
                    clusterAlbumForTime.app = app2;
                    clusterAlbumForTime.itemCache.clear();

                    totalCount += count;

                    importantSet.add(clusterAlbumForTime);
                }
            } finally {
                cursor.close();
            }

            // The swap happens under the list's lock, the same lock getItemCount holds while
            // iterating.
            synchronized(buckets) {
                buckets.clear();
                buckets.addAll(importantSet);
            }
        }
    }

    /**
     * Images-table variant of loadBucketsByDate. The whole query rides in the first projection
     * column after "from images where", and no media_type filter is needed. Rows are handled as in
     * loadBucketsByDate.
     */
    private void loadBucketsByDateImages() {
        String exclusionClause = toSqlList(excludedPaths);

        String clause = " _data != '' AND (_size > 30720 or orientation = 20) ";
        if (excludedPaths.size() > 0) {
            clause = " _data != '' AND _data NOT IN " + exclusionClause
                    + " AND (_size > 30720 or orientation = 20) ";
        }

        // the WHERE clause is carried inside the projection
        Cursor cursor = resolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            new String[]{" case ifnull(date_modified,0) when 0 then null else date(date_modified,'unixepoch','localtime') end,  count(*) , date(datetaken/1000,'unixepoch','localtime') "
                    + " from images where " + clause
                    + "group by case ifnull(date_modified,0) when 0 then date(datetaken/1000,'unixepoch','localtime')  else date(date_modified,'unixepoch','localtime')  end "
                    + "order by case ifnull(date_modified,0) when 0 then datetaken/1000  else date_modified  end desc --"
            },
            null, null, null);

        if(cursor == null){
            AppLog.logWarning(TAG, "query fail: " + contentUri);
        }
        else {
            ArrayList<ClusterAlbumForTime> importantSet = new ArrayList();
            DataManager dataManager = app2.getDataManager();

            try {
                totalCount = 0;
                while (cursor.moveToNext()) {
                    String date = cursor.getString(0);
                    if (date == null) {
                        date = cursor.getString(2);
                    }

                    if (date == null) {
                        continue;
                    }

                    int count = cursor.getInt(1);

                    MediaPath mediaPath = DateMediaPath.forDate(date);
                    ClusterAlbumForTime clusterAlbumForTime = (ClusterAlbumForTime)dataManager.peekObject(mediaPath);
                    if(clusterAlbumForTime == null){
                        clusterAlbumForTime = new ClusterAlbumForTime(mediaPath, dataManager, this);
                    }
                    clusterAlbumForTime.count = count;
                    clusterAlbumForTime.setBucketDate(date);
                    clusterAlbumForTime.app = app2;
                    clusterAlbumForTime.itemCache.clear();

                    totalCount += count;

                    importantSet.add(clusterAlbumForTime);
                }
            } finally {
                cursor.close();
            }

            buckets.clear();
            buckets.addAll(importantSet);
        }
    }

    // maps a position in the flat list (one title row per bucket) to a bucket and a query offset
    private QueryRange computeRange(int startIndex, int s) {
        // Each bucket takes count + 1 flat positions: its caption, then its items. offset is
        // startIndex minus the captions before it, which is the SQL row to start from. innerOffset
        // is the position inside the bucket's block, with 0 meaning its caption. With counts 3 and
        // 2, startIndex 5 gives index 1, offset 3 and innerOffset 1, while startIndex 4 gives
        // index 1, offset 3 and innerOffset 0. Past the last bucket, index, offset and innerOffset
        // keep their default 0.
        QueryRange queryInfo = new QueryRange();
        queryInfo.limit = s;
        int i = 0;

        for (int index = 0; index < buckets.size(); index++) {
            MediaSet mediaSet = (MediaSet) buckets.get(index);
            // Null entries are skipped without taking a position.
            if (mediaSet == null) {
                continue;
            }
            // May run a count query for a bucket whose count is still 0.
            int count = mediaSet.countItems();

            if (startIndex == i) {
                queryInfo.offset = startIndex - index;
                queryInfo.index = index;
                queryInfo.innerOffset = 0;
                return queryInfo;
            }
            i += count + 1;
            if (startIndex < i) {
                queryInfo.offset = startIndex - (index + 1);
                queryInfo.index = index;
                queryInfo.innerOffset = (count + 1) - (i - startIndex);
                return queryInfo;
            }
        }
        return queryInfo;
    }

    /**
     * Quotes each path with its single quotes doubled: "/a/b'c.jpg" and "/d.jpg" give " (
     * '/a/b''c.jpg','/d.jpg' ) ". The substring drops the last comma. An empty list gives " ( ) ",
     * so callers add the clause only for a non-empty list.
     */
    private String toSqlList(ArrayList arrayList) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(" ( ");

        for(String s : (ArrayList<String>)arrayList){
            stringBuilder.append("'" + s.replace("'", "''") + "'" + ",");
        }
        String result = stringBuilder.substring(0,stringBuilder.length()-1);

        result += " ) ";

        return result;
    }

    @Override
    public ArrayList loadItems(int startIndex, int currentSize) {
        if(startIndex < 0) {
            startIndex = 0;
        }

        ArrayList result = new ArrayList();

        if (currentSize <= 0) {
            return result;
        }

        int limit = currentSize;

        // Until a reload fills buckets, nothing is returned, not even the leading rows.
        if(buckets.size() == 0) {
            return result;
        }

        // The first page spends two slots on the leading rows, so two fewer image rows are
        // requested. Later pages subtract those two rows from startIndex before it is mapped to
        // buckets.
        if(startIndex == 0){
            limit = currentSize - 2;

            MediaPath cameraPath = MediaPath.fromString("/local/image/-10000002");
            CameraAlbum cameraAlbum;
            if(cameraPath.getObject() == null) {
                cameraAlbum = new CameraAlbum(cameraPath, this.app2);
            } else {
                cameraAlbum = (CameraAlbum) cameraPath.getObject();
            }
            cameraAlbum.isCameraEntry = true;

            // Both rows are inserted at 0, so the title row ends up first and the camera entry
            // second.
            result.add(0, cameraAlbum);

            MediaPath titlePath = MediaPath.fromString("/local/image/title/-10000001");
            TitleAlbum titleAlbum ;
            if(titlePath.getObject() == null){
                titleAlbum = new TitleAlbum(titlePath);
            } else {
                titleAlbum = (TitleAlbum)titlePath.getObject();
            }

            titleAlbum.isTitle = true;
            titleAlbum.title = "\u62cd\u7167\u4e0a\u4f20";
            titleAlbum.setTargetPath(titlePath);

            result.add(0, titleAlbum);
        } else {
            startIndex = startIndex - 2;
        }
        QueryRange queryInfo = computeRange(startIndex, limit);
        AppLog.logError("ClusterAlbumSetForTime getMediaItem queryInfo", "" + queryInfo.offset + " " + queryInfo.limit);

        Cursor cursor = null;
        // Chosen by the same flag as the bucket load in getVersion, so table and filters match the
        // counts in buckets.
        if(Config.HAS_FILES_TABLE) {
            cursor = queryPageExcluding(queryInfo);
        }else{
            cursor = queryPage(queryInfo);
        }

        if (cursor == null) {
            AppLog.logWarning(TAG, "query fail");
            return result;
        }

        try {
            DataManager dataManager = app2.getDataManager();
            // offset tracks the flat position relative to the start of bucket index, beginning at
            // innerOffset. total is the size of the blocks already passed.
            int offset = queryInfo.innerOffset;
            int index = queryInfo.index;
            MediaSet bucket = null;

            if(index >= buckets.size()){
                return result;
            }

            int total = 0;

            bucket = (ClusterAlbumForTime)buckets.get(index);
            if (bucket == null) {
                return result;
            }
            int bucketTotal = bucket.countItems();

            StringBuffer imagePathBuffer = new StringBuffer();
            imagePathBuffer.append("image-");
            int imageBufferSize = imagePathBuffer.length();

            StringBuffer videoPathBuffer = new StringBuffer();
            videoPathBuffer.append("video-");
            int videoBufferSize = videoPathBuffer.length();

            cursor.getCount();
            while (cursor.moveToNext()) {
                if(cachedDirectory == null){
                    String imagePath = cursor.getString(INDEX_IMAGE_PATH);
                    cachedDirectory = new File(imagePath).getParent();
                }

                // deta is the position inside the current block. Once it reaches bucketTotal + 1,
                // the row belongs to the next bucket, which starts at its caption. With counts 3
                // and 2 from position 0, rows 0 to 2 give deta 0, 2 and 3. Row 3 gives deta 4 and
                // moves to bucket 1 with deta 0.
                int deta = offset - total;
                if(deta >= bucketTotal + 1) {
                    index += 1;        // next bucket
                    total += bucketTotal + 1;
                    if(index >= buckets.size()){
                        break;
                    }

                    bucket = (ClusterAlbumForTime)buckets.get(index);
                    if (bucket == null) {
                        break;
                    }

                    bucketTotal = bucket.countItems();
                    // A bucket reporting zero items ends the page.
                    if(bucketTotal == 0){
                        break;
                    }
                    deta = 0;
                }

                int id = cursor.getInt(INDEX_ID);
                String mime = cursor.getString(INDEX_MIME_TYPE);
                boolean isImage = mime == null ? true : !mime.toLowerCase().contains("video");
                MediaPath mediaPath = null;
                if(isImage) {
                    imagePathBuffer.setLength(imageBufferSize);
                    mediaPath = bucket.getPath().getChild(imagePathBuffer.append(id).toString());
                } else {
                    videoPathBuffer.setLength(videoBufferSize);
                    mediaPath = bucket.getPath().getChild(videoPathBuffer.append(id).toString());
                }

                MediaItem item = ClusterAlbumForTime.createItem(mediaPath, cursor, dataManager, app2, isImage);

                if(deta == 0){
                    // The caption path comes from the int sum of both hash codes, which wraps on
                    // overflow before the widening to long. The same set and bucket give the same
                    // path, so the caption object is reused.
                    MediaPath captionPath = MediaPath.fromString("/local/image/title/" + (long) (hashCode() + bucket.hashCode()));
                    CaptionItem captionItem;
                    if(captionPath.getObject() == null){
                        captionItem = new CaptionItem(app2, captionPath);
                    } else {
                        captionItem = (CaptionItem)captionPath.getObject();
                    }
                    captionItem.isTitle = true;
                    captionItem.title = bucket.getTitle();
                    captionItem.setTargetPath(bucket.getPath());

                    result.add(captionItem);
                    offset++;
                    // result already includes the leading rows, so the page stops once its total
                    // reaches currentSize; a caption can therefore end a page without its item.
                    if(result.size() >= currentSize){
                        break;
                    }
                }
                result.add(item);
                offset++;
                if(result.size() >= currentSize){
                    break;
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            cursor.close();
        }

        AppLog.logError("ClusterAlbumSetForTime getMediaItem resultList", String.valueOf(result.size()));
        return result;

    }

    private static final String TAG = "ClusterAlbumSetForTime";

    private static final int INDEX_ID = 0;
    private static final int INDEX_MIME_TYPE = 2;
    private static final int INDEX_IMAGE_PATH = 8;

    @Override
    public MediaSet getSubSet(int index) {
        // An index outside 0 to size-1 throws, as List.get does.
        return buckets == null? null : (MediaSet)buckets.get(index);
    }

    /**
     * photoAlbum must be non-null; the new exclusions take effect on the next reload in
     * getVersion.
     */
    public void setAlbum(Album photoAlbum) {
        album = photoAlbum;
        albumId = photoAlbum.getId();
    }

    public String mediaTypeClause(int mode){
        String clause = " AND (media_type=1 or media_type =3 )";

        if(modeImage == mode){
            clause = " AND  media_type =1 ";
        } else if(modeVideo == mode){
            clause = " AND media_type =3 ";
        }

        return  clause;
    }

    /**
     * Files-table page using the same filter as loadBucketsByDate. The " )" closes the provider's
     * parenthesis so ORDER BY and LIMIT offset, limit can follow, and -- comments out the rest.
     * Ordering by the same timestamp the days are grouped by keeps each day's rows together,
     * newest day first.
     */
    private Cursor queryPageExcluding(QueryRange queryInfo){
        String mediaTypeClause = mediaTypeClause(modeImage);
        String exclusionClause = toSqlList(excludedPaths);
        String clause = " _data != ''";
        if (excludedPaths.size() > 0) {
            clause += " AND _data NOT IN " + exclusionClause +
                    " AND (_size > 30720 or orientation = 20) " + mediaTypeClause + " )";
        }
        else {
            clause += " AND (_size > 30720 or orientation = 20) " + mediaTypeClause + " )";
        }
        clause += "order by case ifnull(date_modified,0) when 0 then datetaken/1000  else date_modified  end desc,_id desc "
                + " limit " + queryInfo.offset + " , " + queryInfo.limit + " --";

        return app2.getContentResolver().query(contentUri, PROJECTION , clause,
                null,
                null);
    }

    /**
     * Images-table page with WHERE, ORDER BY and LIMIT placed after "0 from images where" in the
     * last column; the filter matches loadBucketsByDateImages. This projection ends with the
     * height column and a constant 0, so it has no duration column.
     */
    private Cursor queryPage(QueryRange queryInfo){
        String exclusionClause = toSqlList(excludedPaths);
        String clause = " _data != ''";
        if (excludedPaths.size() > 0) {
            clause += " AND _data NOT IN " + exclusionClause + " AND (_size > 30720 or orientation = 20)";
        }
        else {
            clause += " AND (_size > 30720 or orientation = 20)";
        }
        clause += " order by case ifnull(date_modified,0) when 0 then datetaken/1000  else date_modified  end desc,_id desc "
                + " limit " + queryInfo.offset + " , " + queryInfo.limit + " --";

        // the WHERE clause is carried inside the last projection column
        return app2.getContentResolver().query(contentUri,
                new String[]{
                        "_id", "title", "mime_type", "latitude", "longitude",
                        "datetaken", "date_added", "date_modified",
                        "_data", "bucket_id", "_size", "orientation",widthColumn, heightColumn,
                        " 0 from images where " + clause
                },
                null,
                null,
                null);
    }

    @Override
    public int getItemCount() {
        // totalCount is 0 before the first reload or when no image passed the filters. In that
        // case the bucket counts are summed, which may query each bucket.
        if (totalCount > 0) {
            return  totalCount;
        } else {
            int total = 0;
            synchronized(buckets) {
                for (MediaSet mediaSet : (List<MediaSet>)buckets) {
                    total += mediaSet.countItems();
                }

                return total;
            }
        }

    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public long getVersion() {
        // Reloads when ReloadTask asked for it, when the watcher reports a change, or while
        // dataVersion is still 0. A reload needs more than 1000 ms, in either direction, between
        // now and lastLoadTime. Otherwise one ReloadTask is scheduled 2000 ms out, replacing any
        // pending one.
        long now = System.currentTimeMillis();

        if(needsReload || mediaObserver.isDirty() || dataVersion == 0) {
            mediaObserver.isDirty();
            if(Math.abs(now - lastLoadTime) > 1000) {
                lastLoadTime = now;

                needsReload = false;

                // lastLoadTime sits 3000 ms ahead while the load runs and is set back to now once
                // it ends.
                lastLoadTime += 3000;
                // The version moves before the load, so even a load that throws reports a new
                // version.
                dataVersion = nextVersionNumber();

                try {
                    excludedPaths = this.collectExcludedPaths();
                    if(Config.HAS_FILES_TABLE) {
                        loadBucketsByDate();
                    } else {
                        loadBucketsByDateImages();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                lastLoadTime = now;
            } else {
                handler.removeCallbacks(reloadTask);
                handler.postDelayed(reloadTask, 2000);
            }
        }

        return dataVersion;
    }

    @Override
    public int getSubSetCount() {
        return buckets == null? 0 : buckets.size();
    }

    @Override
    public void reload() {
        invalidate();
    }

    @Override
    public void invalidate() {
        super.invalidate();
    }

}
