package com.dalrifen.babyshow.data;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.dalrifen.babyshow.app.AppProvider;

import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * Finds media sets and items by path, building them on first use, and keeps the gallery change
 * watchers. The paths it knows:
 * <ul>
 * <li>"/local/time": the device's photos by day (ClusterAlbumSetForTime);</li>
 * <li>"/local/time/2016-05-01": one day (ClusterAlbumForTime);</li>
 * <li>"/local/time/2016-05-01/image-12" or ".../video-12": the gallery row with _id 12;</li>
 * <li>"/cluster/{path,path,}/...": a list of item paths (PathListMediaSet); what follows the
 * list only tells pages apart.</li>
 * </ul>
 */
public class DataManager {

    public static final String TIME_SET_PATH = "/local/time";

    private static final String[] URI_PROJECTION = {"_id", "mime_type", DateMediaPath.DAY_COLUMN};

    private final AppProvider app;
    private final WeakHashMap watchers = new WeakHashMap();
    private boolean paused;

    /** Starts a new path tree, so no set or item built for an earlier application is reused. */
    public DataManager(AppProvider app) {
        this.app = app;
        MediaPath.clearAll();
    }

    /** The local gallery needs no set-up: sets and items are built on first use. */
    public void init() {
    }

    /** While paused, gallery changes are only noted; resume tells the sets that changed. */
    public synchronized void pause() {
        paused = true;
    }

    public void resume() {
        ArrayList<MediaChangeWatcher> dirty = new ArrayList<MediaChangeWatcher>();
        synchronized (this) {
            paused = false;
            for (Object watcher : watchers.keySet()) {
                if (((MediaChangeWatcher) watcher).hasChanged()) {
                    dirty.add((MediaChangeWatcher) watcher);
                }
            }
        }
        for (MediaChangeWatcher watcher : dirty) {
            watcher.notifyOwner();
        }
    }

    synchronized void addWatcher(MediaChangeWatcher watcher) {
        watchers.put(watcher, null);
    }

    synchronized boolean isPaused() {
        return paused;
    }

    public Object peekObject(MediaPath path) {
        return path.getObject();
    }

    public MediaSet peekMediaSet(String path) {
        return (MediaSet) MediaPath.fromString(path).getObject();
    }

    public MediaSet getMediaSet(String path) {
        return getMediaSet(MediaPath.fromString(path));
    }

    public MediaSet getMediaSet(MediaPath path) {
        Object object = getMediaObject(path);
        return object instanceof MediaSet ? (MediaSet) object : null;
    }

    /** The live set or item of path, else one built from it; null for a path it does not know. */
    public synchronized Object getMediaObject(MediaPath path) {
        Object object = path.getObject();
        if (object != null) {
            return object;
        }
        String[] segments = path.split();
        if (segments.length >= 2 && segments[0].equals("cluster")) {
            return new PathListMediaSet(path, this, parsePathList(segments[1]));
        }
        if (segments.length < 2 || !segments[0].equals("local") || !segments[1].equals("time")) {
            return null;
        }
        if (segments.length == 2) {
            return new ClusterAlbumSetForTime(path, app, null, 0);
        }
        if (segments.length == 3) {
            ClusterAlbumForTime bucket = new ClusterAlbumForTime(path, this, getMediaSet(path.getParent()));
            bucket.setBucketDate(segments[2]);
            bucket.app = app;
            return bucket;
        }
        if (segments.length == 4) {
            return loadItem(path, segments[3]);
        }
        return null;
    }

    private MediaItem loadItem(MediaPath path, String name) {
        boolean isImage = name.startsWith("image-");
        if (!isImage && !name.startsWith("video-")) {
            return null;
        }
        long id = Long.parseLong(name.substring(6));
        Uri base = isImage ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = app.getContentResolver().query(ContentUris.withAppendedId(base, id),
                ImageItem.PROJECTION, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            return isImage ? new ImageItem(path, app, cursor) : new VideoItem(path, app, cursor);
        } finally {
            cursor.close();
        }
    }

    /** "{/a/1,/a/2,}" gives the paths /a/1 and /a/2. */
    private static ArrayList parsePathList(String segment) {
        ArrayList paths = new ArrayList();
        String list = segment.substring(1, segment.length() - 1);
        int depth = 0;
        int start = 0;
        for (int i = 0; i <= list.length(); i++) {
            char c = i < list.length() ? list.charAt(i) : ',';
            if (c == '{') {
                depth++;
            } else if (c == '}') {
                depth--;
            } else if (c == ',' && depth == 0) {
                if (i > start) {
                    paths.add(MediaPath.fromString(list.substring(start, i)));
                }
                start = i + 1;
            }
        }
        return paths;
    }

    /** The time-view path of a gallery photo or video Uri; null when the gallery has no such row. */
    public MediaPath findPathByUri(Uri uri) {
        Cursor cursor = app.getContentResolver().query(uri, URI_PROJECTION, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (!cursor.moveToFirst() || cursor.getString(2) == null) {
                return null;
            }
            String mime = cursor.getString(1);
            boolean isImage = mime == null || !mime.toLowerCase().contains("video");
            return DateMediaPath.forDate(cursor.getString(2)).getChild((isImage ? "image-" : "video-") + cursor.getLong(0));
        } finally {
            cursor.close();
        }
    }
}
