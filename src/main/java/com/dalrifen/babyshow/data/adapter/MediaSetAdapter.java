package com.dalrifen.babyshow.data.adapter;

import android.os.Handler;
import android.os.Looper;

import com.dalrifen.babyshow.app.ActivityHost;
import com.dalrifen.babyshow.app.ActivityLifecycle;
import com.dalrifen.babyshow.data.CaptionItem;
import com.dalrifen.babyshow.data.MediaItem;
import com.dalrifen.babyshow.data.MediaSet;
import com.dalrifen.babyshow.data.Reloadable;
import com.dalrifen.babyshow.ui.ActivityTrace;
import com.dalrifen.babyshow.ui.DataProvider;
import com.dalrifen.babyshow.util.JobContext;
import com.dalrifen.babyshow.util.JobHandle;
import com.dalrifen.babyshow.util.JobListener;
import com.dalrifen.babyshow.util.Task;

import java.util.ArrayList;

/**
 * The rows of a media set for a grid, in the set's order (for the time view: the title, the camera
 * tile, then each day's caption followed by its photos). While resumed, the rows are read again on
 * the app's thread pool whenever the set's version moves on; the new rows replace the old ones on
 * the main thread under the GL lock, then the model listener (the grid) is told. The loading
 * listener hears onShow when a load starts and onHide when it has ended.
 */
public class MediaSetAdapter implements DataProvider, Reloadable {
    private static final int PAGE_SIZE = 500;

    private final ActivityHost host;
    private final MediaSet mediaSet;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ArrayList items = new ArrayList();
    private long version = Long.MIN_VALUE;
    private ActivityLifecycle loadingListener;
    private Reloadable modelListener;
    private JobHandle loadJob;
    private boolean active;
    private boolean dirty;

    public MediaSetAdapter(ActivityHost host, MediaSet mediaSet) {
        this.host = host;
        this.mediaSet = mediaSet;
    }

    public void setLoadingListener(ActivityLifecycle listener) {
        loadingListener = listener;
    }

    public void setModelListener(Reloadable listener) {
        modelListener = listener;
    }

    @Override
    public MediaSet getRootSet() {
        return mediaSet;
    }

    public int size() {
        return items.size();
    }

    /**
     * Null for a position the last load did not reach.
     */
    public MediaItem getItem(int position) {
        ArrayList rows = items;
        return position >= 0 && position < rows.size() ? (MediaItem) rows.get(position) : null;
    }

    /**
     * The photos of one day, in grid order; empty for a null key.
     */
    public ArrayList<MediaItem> getItemsByTimeKey(String timeKey) {
        ArrayList<MediaItem> result = new ArrayList<MediaItem>();
        if (timeKey == null) {
            return result;
        }
        for (Object row : items) {
            MediaItem item = (MediaItem) row;
            if (!(item instanceof CaptionItem) && timeKey.equals(item.getTimeKey())) {
                result.add(item);
            }
        }
        return result;
    }

    public void resume() {
        active = true;
        mediaSet.addContentListener(this);
        startLoad();
    }

    public void pause() {
        active = false;
        dirty = false;
        if (loadJob != null) {
            loadJob.cancel();
            loadJob = null;
        }
    }

    /**
     * The set has changed (MediaSet.invalidate).
     */
    @Override
    public void reload() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (active) {
                    startLoad();
                }
            }
        });
    }

    private void startLoad() {
        if (loadJob != null) {
            dirty = true;
            return;
        }
        if (loadingListener != null) {
            loadingListener.onShow();
        }
        LoadTask task = new LoadTask();
        loadJob = host.getAppRuntime().submit(task, task);
    }

    /**
     * Reads the set's rows when its version has moved on; on the main thread, the rows replace
     * the old ones.
     */
    private class LoadTask implements Task, JobListener, Runnable {
        private long newVersion;
        private ArrayList rows;
        private JobHandle handle;

        @Override
        public Object execute(JobContext jc) {
            newVersion = mediaSet.getVersion();
            if (newVersion == version) {
                return null;
            }
            ArrayList result = new ArrayList();
            while (!jc.isCancelled()) {
                ArrayList page = mediaSet.loadItems(result.size(), PAGE_SIZE);
                result.addAll(page);
                if (page.size() < PAGE_SIZE) {
                    rows = result;
                    break;
                }
            }
            return null;
        }

        @Override
        public void onJobDone(JobHandle job) {
            handle = job;
            handler.post(this);
        }

        @Override
        public void run() {
            if (handle != loadJob) {
                return;
            }
            loadJob = null;
            if (rows != null) {
                ActivityTrace trace = host.getRootView();
                trace.lock();
                try {
                    items = rows;
                    version = newVersion;
                } finally {
                    trace.unlock();
                }
                if (modelListener != null) {
                    modelListener.reload();
                }
            }
            if (loadingListener != null) {
                loadingListener.onHide();
            }
            if (dirty) {
                dirty = false;
                startLoad();
            }
        }
    }
}
