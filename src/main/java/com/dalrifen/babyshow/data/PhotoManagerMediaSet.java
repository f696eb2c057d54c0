package com.dalrifen.babyshow.data;

import android.text.TextUtils;

import com.dalrifen.babyshow.dao.PhotoDao;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.Photo;

import java.util.ArrayList;

/**
 * An album's photos from the local database, newest first, for the album photo grids. Mode 0
 * (choosing a cover) keeps only photos the server has, mode 1 (managing photos) keeps all. The
 * list starts with an empty Photo that stands for the grid's header row.
 */
public class PhotoManagerMediaSet {

    public static final int MODE_UPLOADED = 0;
    public static final int MODE_ALL = 1;

    private final Album album;
    private final int mode;
    private ArrayList photos;

    public PhotoManagerMediaSet(Album album, int mode) {
        this.album = album;
        this.mode = mode;
    }

    /** The photos of the last load, loading them the first time. */
    public ArrayList getPhotos() {
        return photos != null ? photos : loadPhotos();
    }

    public ArrayList loadPhotos() {
        ArrayList list = new ArrayList();
        list.add(new Photo());
        for (Photo photo : PhotoDao.getByAlbumLocalId(album.getId())) {
            if (mode == MODE_ALL || !TextUtils.isEmpty(photo.getRemoteId())) {
                list.add(photo);
            }
        }
        photos = list;
        return list;
    }
}
