package com.dalrifen.babyshow.data.adapter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.dalrifen.babyshow.app.ActivityHost;
import com.dalrifen.babyshow.createalbum.PreviewContract;
import com.dalrifen.babyshow.data.MediaItem;
import com.dalrifen.babyshow.data.MediaPath;
import com.dalrifen.babyshow.data.MediaSet;
import com.dalrifen.babyshow.data.loader.DataListener;
import com.dalrifen.babyshow.ui.PhotoViewer;
import com.dalrifen.babyshow.util.JobContext;
import com.dalrifen.babyshow.util.JobHandle;
import com.dalrifen.babyshow.util.JobListener;
import com.dalrifen.babyshow.util.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The photo page's model over a media set: its items, the current one (getCount gives its index,
 * -1 while there is none) and the pictures of it and its neighbours, which it hands to the viewer.
 * While resumed, items and pictures are read on the app's thread pool and taken in on the main
 * thread. The current item is followed by path across reloads, else kept by index.
 */
public class PhotoSetDataAdapter implements PreviewContract {
    private final ActivityHost host;
    private final PhotoViewer viewer;
    private final MediaSet mediaSet;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int pictureSize;
    private ArrayList items = new ArrayList();
    private MediaPath currentPath;
    private int currentIndex;
    /** Pictures read for the items around the current one; null for one that can't be read. */
    private final HashMap<MediaItem, Bitmap> pictures = new HashMap<MediaItem, Bitmap>();
    private final HashMap<MediaItem, JobHandle> loading = new HashMap<MediaItem, JobHandle>();
    private DataListener dataListener;
    private JobHandle itemsJob;
    private boolean active;

    public PhotoSetDataAdapter(ActivityHost host, PhotoViewer viewer, MediaSet mediaSet,
            MediaPath path, int index) {
        this.host = host;
        this.viewer = viewer;
        this.mediaSet = mediaSet;
        currentPath = path;
        currentIndex = index;
        DisplayMetrics metrics = host.getResources().getDisplayMetrics();
        pictureSize = Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    public void setDataListener(DataListener listener) {
        dataListener = listener;
    }

    @Override
    public int getCount() {
        return items.isEmpty() ? -1 : currentIndex;
    }

    @Override
    public MediaItem getCurrentItem() {
        return items.isEmpty() ? null : (MediaItem) items.get(currentIndex);
    }

    /** True while there is nothing to show: before the first load, or for an empty set. */
    @Override
    public boolean isLoading() {
        return items.isEmpty();
    }

    @Override
    public void refresh() {
        reload();
    }

    /**
     * Makes the item at path current; a null path, or one not in the set, goes by index.
     */
    @Override
    public void selectItem(MediaPath path, int index) {
        int found = indexOf(path, index);
        if (found < 0 || found >= items.size() || found == currentIndex) {
            return;
        }
        currentIndex = found;
        currentPath = ((MediaItem) items.get(found)).getPath();
        if (dataListener != null) {
            dataListener.onSelect(currentIndex, currentPath);
        }
        updatePictures();
    }

    @Override
    public void showEmpty() {
        for (int offset = -1; offset <= 1; offset++) {
            viewer.setPicture(offset, null, null);
        }
    }

    @Override
    public void resume() {
        active = true;
        reload();
    }

    @Override
    public void pause() {
        active = false;
        if (itemsJob != null) {
            itemsJob.cancel();
            itemsJob = null;
            if (dataListener != null) {
                dataListener.onCancel();
            }
        }
        for (JobHandle job : loading.values()) {
            job.cancel();
        }
        loading.clear();
        pictures.clear();
    }

    public void destroy() {
        pause();
        showEmpty();
    }

    /**
     * Reads the set's items again, as after an edit.
     */
    public void reload() {
        if (itemsJob != null) {
            itemsJob.cancel();
        }
        if (dataListener != null) {
            dataListener.onProgress(items.size(), false);
        }
        pictures.clear();
        ItemsTask task = new ItemsTask();
        itemsJob = host.getAppRuntime().submit(task, task);
    }

    private int indexOf(MediaPath path, int hint) {
        if (path == null) {
            return hint;
        }
        for (int i = 0; i < items.size(); i++) {
            if (((MediaItem) items.get(i)).getPath() == path) {
                return i;
            }
        }
        return hint;
    }

    /**
     * Hands the viewer the current item and its neighbours with the pictures read so far, starts
     * reading the missing ones and forgets the others.
     */
    private void updatePictures() {
        ArrayList<MediaItem> window = new ArrayList<MediaItem>();
        for (int offset = -1; offset <= 1; offset++) {
            int i = currentIndex + offset;
            MediaItem item = i >= 0 && i < items.size() ? (MediaItem) items.get(i) : null;
            if (item != null) {
                window.add(item);
                if (!pictures.containsKey(item) && !loading.containsKey(item)) {
                    PictureTask task = new PictureTask(item);
                    loading.put(item, host.getAppRuntime().submit(task, task));
                }
            }
            viewer.setPicture(offset, item, item == null ? null : pictures.get(item));
        }
        pictures.keySet().retainAll(window);
        Iterator<MediaItem> it = loading.keySet().iterator();
        while (it.hasNext()) {
            MediaItem item = it.next();
            if (!window.contains(item)) {
                loading.get(item).cancel();
                it.remove();
            }
        }
    }

    private class ItemsTask implements Task, JobListener, Runnable {
        private ArrayList result;
        private JobHandle handle;

        @Override
        public Object execute(JobContext jc) {
            result = mediaSet == null ? new ArrayList() : mediaSet.loadItems(0, mediaSet.getMediaItemCount());
            return null;
        }

        @Override
        public void onJobDone(JobHandle job) {
            handle = job;
            handler.post(this);
        }

        @Override
        public void run() {
            if (handle != itemsJob || !active || result == null) {
                return;
            }
            itemsJob = null;
            items = result;
            if (items.isEmpty()) {
                currentPath = null;
                showEmpty();
            } else {
                currentIndex = Math.max(0, Math.min(indexOf(currentPath, currentIndex), items.size() - 1));
                currentPath = ((MediaItem) items.get(currentIndex)).getPath();
                updatePictures();
            }
            if (dataListener != null) {
                dataListener.onSelect(currentIndex, currentPath);
                dataListener.onConfirm();
            }
        }
    }

    private class PictureTask extends PictureLoader implements JobListener, Runnable {
        private Bitmap bitmap;

        PictureTask(MediaItem item) {
            super(item, pictureSize);
        }

        @Override
        public void onJobDone(JobHandle job) {
            if (!job.isCancelled()) {
                bitmap = (Bitmap) job.getResult();
                handler.post(this);
            }
        }

        @Override
        public void run() {
            if (!active || loading.remove(item) == null) {
                return;
            }
            pictures.put(item, bitmap);
            updatePictures();
        }
    }
}
