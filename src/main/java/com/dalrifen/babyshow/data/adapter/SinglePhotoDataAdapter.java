/*
 * Shows one media item in the photo viewer's centre slot, offset 0. resume puts the item up at
 * once with no picture, then decodes its picture on the app runtime and posts the result to the
 * main thread. The picture goes up only if that job is still the current one and was not
 * cancelled. pause cancels and forgets the job, which is why refresh is simply pause then resume.
 */
package com.dalrifen.babyshow.data.adapter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.dalrifen.babyshow.app.ActivityHost;
import com.dalrifen.babyshow.createalbum.PreviewContract;
import com.dalrifen.babyshow.data.MediaItem;
import com.dalrifen.babyshow.data.MediaPath;
import com.dalrifen.babyshow.ui.PhotoViewer;
import com.dalrifen.babyshow.util.JobHandle;
import com.dalrifen.babyshow.util.JobListener;

/**
 * The photo page's model for one item: it is always current (index 0), and its picture is read on
 * the app's thread pool when the page resumes.
 */
public class SinglePhotoDataAdapter implements PreviewContract {
    private final ActivityHost host;
    private final PhotoViewer viewer;
    private final MediaItem item;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The decode in flight, or null after pause; the callback compares by identity against it.
     */
    private JobHandle job;

    public SinglePhotoDataAdapter(ActivityHost host, PhotoViewer viewer, MediaItem item) {
        this.host = host;
        this.viewer = viewer;
        this.item = item;
    }

    @Override
    public int getCount() {
        // With no item, -1 tells callers there is nothing current.
        return item == null ? -1 : 0;
    }

    @Override
    public MediaItem getCurrentItem() {
        return item;
    }

    @Override
    public boolean isLoading() {
        return item == null;
    }

    /** Reads the picture again. */
    @Override
    public void refresh() {
        pause();
        resume();
    }

    /** There is only the one item. */
    @Override
    public void selectItem(MediaPath mediaPath, int offset) {
    }

    @Override
    public void showEmpty() {
        viewer.setPicture(0, null, null);
    }

    @Override
    public void resume() {
        viewer.setPicture(0, item, null);
        if (item == null) {
            return;
        }
        DisplayMetrics metrics = host.getResources().getDisplayMetrics();
        // The shorter screen side is the target size, e.g. 1080 on a 1080x1920 display.
        final PictureLoader loader = new PictureLoader(item, Math.min(metrics.widthPixels, metrics.heightPixels));
        job = host.getAppRuntime().submit(loader, new JobListener() {
            @Override
            public void onJobDone(final JobHandle done) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // pause sets job to null and a second resume replaces it, so a stale
                        // result never matches and is dropped.
                        if (done == job && !done.isCancelled()) {
                            viewer.setPicture(0, item, (Bitmap) done.getResult());
                        }
                    }
                });
            }
        });
    }

    @Override
    public void pause() {
        if (job != null) {
            job.cancel();
            job = null;
        }
    }
}
