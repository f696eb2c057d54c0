package com.dalrifen.babyshow.data;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.dalrifen.babyshow.app.AppProvider;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Watches a gallery Uri for its media set. A change marks the set dirty and tells its content
 * listeners (at once, or on DataManager.resume when the app is paused). It starts dirty, so the
 * set's first getVersion loads it. The set is held weakly; once it is gone the watcher stops.
 */
public class MediaChangeWatcher extends ContentObserver {

    private final WeakReference owner;
    private final AppProvider app;
    private final AtomicBoolean dirty = new AtomicBoolean(true);

    public MediaChangeWatcher(MediaSet owner, Uri uri, AppProvider app) {
        super(new Handler(app.getMainLooper()));
        this.owner = new WeakReference(owner);
        this.app = app;
        app.getContentResolver().registerContentObserver(uri, true, this);
        app.getDataManager().addWatcher(this);
    }

    /** Whether the Uri changed since the last call. */
    public boolean isDirty() {
        return dirty.compareAndSet(true, false);
    }

    boolean hasChanged() {
        return dirty.get();
    }

    @Override
    public void onChange(boolean selfChange) {
        dirty.set(true);
        if (!app.getDataManager().isPaused()) {
            notifyOwner();
        }
    }

    void notifyOwner() {
        MediaSet set = (MediaSet) owner.get();
        if (set == null) {
            app.getContentResolver().unregisterContentObserver(this);
        } else {
            set.invalidate();
        }
    }
}
