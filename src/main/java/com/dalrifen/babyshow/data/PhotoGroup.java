package com.dalrifen.babyshow.data;

import com.dalrifen.babyshow.data.bean.MediaItem;
import com.dalrifen.babyshow.model.Member;
import com.dalrifen.babyshow.model.Photo;

import java.util.ArrayList;
import java.util.List;

/**
 * One timeline entry: photos of one creator and day (type 0), or a home-page notice: 3 new
 * notifications, 4 a recent camera photo, 5 the upload state. count holds the likes of a photo
 * group and the number behind a notice; mediaItems hold the comments.
 */
public class PhotoGroup implements Comparable<PhotoGroup> {

    private int type;
    private int count;
    private int status;
    private long timestamp;
    private String albumRemoteId;
    private Member creator;
    private boolean startsNewDay;
    private boolean selected;
    private ArrayList<Photo> photos = new ArrayList<Photo>();
    private ArrayList<MediaItem> mediaItems = new ArrayList<MediaItem>();

    /**
     * Notices are kept one per type, so the type is the key.
     */
    public int getKey() {
        return type;
    }

    public void addPhoto(Photo photo) {
        photos.add(photo);
    }

    public void addMediaItems(List items) {
        if (items != null) {
            mediaItems.addAll(items);
        }
    }

    public int getCommentCount() {
        return mediaItems.size();
    }

    /**
     * Newest first (timestamps in seconds), then by type.
     */
    @Override
    public int compareTo(PhotoGroup other) {
        if (timestamp != other.timestamp) {
            return timestamp > other.timestamp ? -1 : 1;
        }
        return type - other.type;
    }

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
    public String getAlbumRemoteId() { return albumRemoteId; }
    public void setAlbumRemoteId(String albumRemoteId) { this.albumRemoteId = albumRemoteId; }
    public Member getCreator() { return creator; }
    public void setCreator(Member creator) { this.creator = creator; }
    public boolean isStartsNewDay() { return startsNewDay; }
    public void setStartsNewDay(boolean startsNewDay) { this.startsNewDay = startsNewDay; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
    public ArrayList<Photo> getPhotos() { return photos; }
    public ArrayList<MediaItem> getMediaItems() { return mediaItems; }
}
