/*
 * Keeps one process-wide map from an album's remote id to its AlbumViewModel, so each album's
 * favers, view history and comments are read from the DAOs once and then reused. getAlbumView
 * returns the cached model, or builds one through createAlbumView when there is none.
 * createAlbumView queries the three DAOs, populates a new model and stores it under the remote id.
 * An album that is null or has no remote id gets null and is never cached.
 */
package com.dalrifen.babyshow.data.cache;

import com.dalrifen.babyshow.app.GalleryAppImpl;
import com.dalrifen.babyshow.dao.CommentDao;
import com.dalrifen.babyshow.dao.FavoriteDao;
import com.dalrifen.babyshow.dao.ViewHistoryDao;
import com.dalrifen.babyshow.model.Album;

import java.util.HashMap;
import java.util.List;

public class AlbumViewCache
{

    private static final AlbumViewCache INSTANCE = new AlbumViewCache();
    /**
     * Keyed by album remote id; this class only adds or replaces entries and never removes them.
     */
    private HashMap viewsByAlbum;

    private AlbumViewCache()
    {
        viewsByAlbum = new HashMap();
    }

    public static AlbumViewCache getInstance()
    {
        return INSTANCE;
    }

    public AlbumViewModel getAlbumView(Album album)
    {
        AlbumViewModel albumviewmodel;
        if(album != null && album.getRemoteId() != null)
        {
            albumviewmodel = (AlbumViewModel)viewsByAlbum.get(album.getRemoteId());
            if(albumviewmodel == null)
                albumviewmodel = createAlbumView(album);
        }
        else
        {
            albumviewmodel = null;
        }
        return albumviewmodel;
    }

    /**
     * Queries the DAOs every time and overwrites any cached entry for the same remote id, so a
     * direct call refreshes the model. A null album or null remote id returns null without
     * touching the map.
     */
    public AlbumViewModel createAlbumView(Album album)
    {
        AlbumViewModel albumviewmodel = null;
        if(album != null)
        {
            if(album.getRemoteId() == null)
                return albumviewmodel;
            List list = FavoriteDao.getInstance().getByAlbumId(album.getRemoteId());
            List list1 = ViewHistoryDao.getInstance().queryByAlbumId(album.getRemoteId());
            List list2 = CommentDao.getInstance().queryByAlbumId(album.getRemoteId());
            albumviewmodel = new AlbumViewModel(GalleryAppImpl.getAppContext(), album);
            // The lists go in faver, view history, comment order, matching the parameter order of
            // AlbumViewModel.populate.
            albumviewmodel.populate(list, list1, list2);
            viewsByAlbum.put(album.getRemoteId(), albumviewmodel);
        }
        return albumviewmodel;
    }
}
