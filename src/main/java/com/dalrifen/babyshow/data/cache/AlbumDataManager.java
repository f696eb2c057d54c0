package com.dalrifen.babyshow.data.cache;

import android.content.Context;
import android.content.Loader;
import android.os.Handler;
import android.os.Looper;

import com.dalrifen.babyshow.data.PhotoGroup;
import com.dalrifen.babyshow.loader.AlbumPhotosLoader;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.Photo;
import com.dalrifen.babyshow.ui.activity.AlbumEventDispatcher;
import com.dalrifen.babyshow.ui.activity.AlbumListener;
import com.dalrifen.babyshow.ui.callback.OnProgressListener;
import com.dalrifen.babyshow.util.CallbackHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One album's photo groups, built by AlbumPhotosLoader, and the listeners told when they load.
 * While attached it reloads whenever AlbumEventDispatcher reports a change of the album's photos.
 * Callbacks run on the main thread.
 */
public class AlbumDataManager implements Loader.OnLoadCompleteListener<List<PhotoGroup>>, AlbumListener {

    Album album;
    private final List<AlbumChangeListener> albumListeners = new CopyOnWriteArrayList<AlbumChangeListener>();
    private final List<DataListener> dataListeners = new CopyOnWriteArrayList<DataListener>();
    private List<PhotoGroup> photoGroups = new ArrayList<PhotoGroup>();
    private List<Photo> photos = new ArrayList<Photo>();
    private AlbumPhotosLoader loader;
    private Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    AlbumDataManager(Album album) {
        this.album = album;
    }

    public void addAlbumChangeListener(AlbumChangeListener listener) {
        if (!albumListeners.contains(listener)) {
            albumListeners.add(listener);
        }
    }

    public void removeAlbumChangeListener(AlbumChangeListener listener) {
        albumListeners.remove(listener);
    }

    public void addDataListener(DataListener listener) {
        if (!dataListeners.contains(listener)) {
            dataListeners.add(listener);
        }
    }

    public void removeDataListener(DataListener listener) {
        dataListeners.remove(listener);
    }

    /**
     * The listener gets the upload queue's progress, which CallbackHolder hands on. Once the queue
     * is empty the album loads again, so that the photos just uploaded show.
     */
    public void addProgressListener(final OnProgressListener listener) {
        CallbackHolder.setListener(new OnProgressListener() {
            @Override
            public void onProgress(int current, int total) {
                listener.onProgress(current, total);
                if (current == 0 && total == 0) {
                    onAlbumPhotosChanged(album, 1, null);
                }
            }
        });
    }

    /**
     * Follows the album's photo changes from now on, and loads the album again, so that a screen
     * that attaches gets the photos stored since another screen loaded them.
     */
    public void attach(Context context) {
        AlbumEventDispatcher.addListener(this);
        load(context);
    }

    public void detach(Context context) {
        AlbumEventDispatcher.removeListener(this);
    }

    /**
     * Starts building the groups in the background; a load already running starts over.
     */
    public void load(Context context) {
        this.context = context.getApplicationContext();
        if (loader == null) {
            loader = new AlbumPhotosLoader(this.context, album);
            loader.registerListener(0, this);
        }
        for (DataListener listener : dataListeners) {
            listener.onLoadStart();
        }
        loader.startLoading();
    }

    @Override
    public void onLoadComplete(Loader<List<PhotoGroup>> source, List<PhotoGroup> groups) {
        List<Photo> all = new ArrayList<Photo>();
        for (PhotoGroup group : groups) {
            all.addAll(group.getPhotos());
        }
        photoGroups = groups;
        photos = all;
        for (AlbumChangeListener listener : albumListeners) {
            listener.onAlbumChanged(groups, album);
        }
        for (DataListener listener : dataListeners) {
            listener.onLoadComplete();
        }
    }

    public List<Photo> getAllPhotos() {
        return photos;
    }

    public List<PhotoGroup> getPhotoGroups() {
        return photoGroups;
    }

    @Override
    public void onAlbumUpdated(Album album, int eventType) {
    }

    /**
     * Events may come from any thread; the reload starts on the main thread.
     */
    @Override
    public void onAlbumPhotosChanged(Album changed, int eventType, List items) {
        if (loader != null && changed != null && changed.getId() == album.getId()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    load(context);
                }
            });
        }
    }

    @Override
    public void onAlbumPhotosLoaded(Album changed, int eventType, List items) {
    }
}
