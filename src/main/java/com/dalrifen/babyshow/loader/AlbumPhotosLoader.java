/*
 * Turns an album's pending photos into PhotoGroup objects for display. GlobalSettings.isEnabled()
 * picks one of two modes: photos fetched in date-taken order with one group per photo and a
 * new-day flag, or photos grouped by creation day and creator. Each group collects social state
 * from the album view cache. Photos in a group are then sorted newest-created first and media
 * items by size, and the groups themselves are sorted by date taken or by timestamp.
 */
package com.dalrifen.babyshow.loader;

import android.content.AsyncTaskLoader;
import android.content.Context;

import com.dalrifen.babyshow.app.GlobalSettings;
import com.dalrifen.babyshow.dao.PhotoDao;
import com.dalrifen.babyshow.data.PhotoGroup;
import com.dalrifen.babyshow.data.cache.AlbumViewCache;
import com.dalrifen.babyshow.data.cache.AlbumViewModel;
import com.dalrifen.babyshow.data.cache.MemberCache;
import com.dalrifen.babyshow.data.cache.PhotoSocialState;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.Photo;
import com.dalrifen.babyshow.util.DateFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlbumPhotosLoader extends AsyncTaskLoader<List<PhotoGroup>> {
    /**
     * Static, so it is shared by every instance, and only one loader at a time builds groups from
     * an AlbumViewCache view.
     */
    private static final Object lock = new Object();
    private Album album;
    Context context;

    public AlbumPhotosLoader(Context context, Album album) {
        super(context);
        this.context = context;
        this.album = album;
    }

    public List<PhotoGroup> loadPhotoGroups() {
        List<PhotoGroup> result;
        List<Photo> photos;
        Map<String, PhotoGroup> photoGroups = new HashMap();

        // The setting is read three times, here for the query and member loading, again for the
        // grouping and again for the final sort, and each step uses its own read.
        if (GlobalSettings.isEnabled()) {
            photos = PhotoDao.getPendingByDateTaken(this.album.getId());
            MemberCache.getInstance().loadMembers();
        } else {
            photos = PhotoDao.getPendingByAlbum(album.getId());
            MemberCache.getInstance().ensureLoaded();
        }

        synchronized (lock) {
            AlbumViewModel view = AlbumViewCache.getInstance().createAlbumView(album);

            if (GlobalSettings.isEnabled()) {
                // One group per photo, marked where a new day begins
                long previousDateTaken = -1;
                for (int index = 0; index < photos.size(); index++) {
                    Photo photo = photos.get(index);
                    // The key is the loop index, so keys never collide and every photo gets a
                    // group of its own.
                    String key = "" + index;

                    PhotoSocialState itemView = view.getItemState(photo.getRemoteId());
                    PhotoGroup group = new PhotoGroup();
                    group.setAlbumRemoteId(this.album.getRemoteId());
                    group.setTimestamp(photo.getCreatedDate());
                    group.setCreator(MemberCache.getInstance().findMember(photo.getAlbumRemoteId(), photo.getCreator()));
                    // Both values are date-taken values scaled by 1000, the same scaling used for
                    // previousDateTaken below, so the day comparison sees matching units.
                    group.setStartsNewDay(!DateFormatter.isSameDay(previousDateTaken, 1000L * photo.getDateTaken()));
                    photoGroups.put(key, group);
                    group.addPhoto(photo);
                    // The count grows by the number of updated entries in this photo's social
                    // state, on top of whatever the group already held.
                    group.setCount(group.getCount() + itemView.updated.size());
                    group.addMediaItems(itemView.added);

                    previousDateTaken = 1000L * photo.getDateTaken();
                }
            } else {
                // Group photos by creation day and creator
                for (Photo photo : photos) {
                    // The key joins the compact creation date (created date times 1000) with the
                    // creator, so one creator's photos on the same formatted day share a group.
                    // Timestamp and creator come from the first photo that creates the group.
                    String key = DateFormatter.formatCompactDate(photo.getCreatedDate() * 1000L) + photo.getCreator();
                    PhotoSocialState itemView = view.getItemState(photo.getRemoteId());
                    PhotoGroup group = photoGroups.get(key);

                    if (group == null) {
                        group = new PhotoGroup();
                        group.setAlbumRemoteId(this.album.getRemoteId());
                        group.setTimestamp(photo.getCreatedDate());
                        group.setCreator(MemberCache.getInstance().findMember(photo.getAlbumRemoteId(), photo.getCreator()));
                        photoGroups.put(key, group);
                    }

                    group.addPhoto(photo);
                    group.setCount(group.getCount() + itemView.updated.size());
                    group.addMediaItems(itemView.added);
                }
            }
        }

        // Raw comparators. Photos are ordered newest created date first, and media items by
        // ascending size.
        Comparator photoComparator = new PhotoDateComparator(this);
        Comparator memberScoreComparator = new MemberScoreComparator(this);
        result = new ArrayList();
        // HashMap iteration order is unspecified, so only the sort below decides the order of the
        // result.
        for (String key : photoGroups.keySet()) {
            PhotoGroup group = photoGroups.get(key);
            Collections.sort(group.getPhotos(), photoComparator);
            Collections.sort(group.getMediaItems(), memberScoreComparator);
            result.add(group);
        }

        if (GlobalSettings.isEnabled()) {
            // Date mode adds one photo per group, so ordering by the first photo's date taken puts
            // the most recently taken photos first.
            Collections.sort(result, new PhotoGroupDateComparator(this));
        } else {
            // The timestamp compared here is the created date of the first photo added to each
            // group.
            Collections.sort(result, new PhotoGroupRecencyComparator(this));
        }

        return result;
    }

    public void deliverPhotoGroups(List<PhotoGroup> data) {
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    public void deliverResult(List<PhotoGroup> data) {
        deliverPhotoGroups(data);
    }

    @Override
    public List<PhotoGroup> loadInBackground() {
        return loadPhotoGroups();
    }

    @Override
    protected void onReset() {
        onStopLoading();
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
    }
}
