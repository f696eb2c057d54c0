package com.dalrifen.babyshow.data;

import com.dalrifen.babyshow.util.JobHandle;
import com.dalrifen.babyshow.util.TaskExecutor;

import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * A set of media items, possibly split into sub-sets, named by a MediaPath. getVersion brings the
 * set up to date and returns a number that grows whenever its content changed; content listeners
 * are told through reload() when they should ask again.
 */
public class MediaSet {

    private static final int BATCH_SIZE = 500;
    private static long versionSerial = 0;
    private static TaskExecutor syncExecutor;

    protected long dataVersion;
    private final MediaPath path;
    private final WeakHashMap contentListeners = new WeakHashMap();

    public MediaSet(MediaPath path, long version) {
        this.path = path;
        this.dataVersion = version;
        path.setObject(this);
    }

    public static synchronized long nextVersionNumber() {
        return ++versionSerial;
    }

    public MediaPath getPath() {
        return path;
    }

    public void addContentListener(Reloadable listener) {
        synchronized (contentListeners) {
            contentListeners.put(listener, null);
        }
    }

    /** Tells every content listener that this set has changed. */
    public void invalidate() {
        ArrayList<Reloadable> listeners;
        synchronized (contentListeners) {
            listeners = new ArrayList<Reloadable>(contentListeners.keySet());
        }
        for (Reloadable listener : listeners) {
            listener.reload();
        }
    }

    public void reload() {
        invalidate();
    }

    /** Items start..start+count-1, fewer at the end of the set. */
    public ArrayList loadItems(int start, int count) {
        return new ArrayList();
    }

    /** Sets that hold items themselves override this; getItemCount and getMediaItemCount follow it. */
    public int countItems() {
        return 0;
    }

    public int getItemCount() {
        return countItems();
    }

    public int getMediaItemCount() {
        return getItemCount();
    }

    public void forEachItem(ItemVisitor visitor) {
        int total = getItemCount();
        for (int start = 0; start < total; start += BATCH_SIZE) {
            ArrayList items = loadItems(start, Math.min(BATCH_SIZE, total - start));
            for (int i = 0; i < items.size(); i++) {
                visitor.onItem(start + i, (MediaItem) items.get(i));
            }
        }
    }

    public String getTitle() {
        return "";
    }

    public long getVersion() {
        return dataVersion;
    }

    public int getTypeCode() {
        return 0;
    }

    public MediaSet getSubSet(int index) {
        return null;
    }

    public int getSubSetCount() {
        return 0;
    }

    /**
     * Brings the set up to date with the device's gallery on a background thread. Local media
     * have nothing else to sync, so the handle is done once the set has looked again; the page
     * that asked polls it.
     */
    public JobHandle requestSync(Object listener) {
        synchronized (MediaSet.class) {
            if (syncExecutor == null) {
                syncExecutor = new TaskExecutor("MediaSync", 1);
            }
        }
        return syncExecutor.submit(new SyncTask(this));
    }
}
