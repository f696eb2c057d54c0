/*
 * Parcelable model of an album that carries Syncable's sync state plus its own identity, text,
 * counts, times and flags. The Parcel constructor and writeToParcel handle the superclass fields
 * first and then every own field in one fixed order, which must stay identical on both sides, with
 * booleans travelling as 1 or 0. update copies a whole album into this one and copy builds on it,
 * so a new field must be added to the constructor, writeToParcel and update. Albums sort by remote
 * id and are keyed in the cache by local id.
 */
package com.dalrifen.babyshow.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrifen.babyshow.db.cache.CacheEntity;

/**
 * An album row of view_album. The four privilege flags are stored inverted by AlbumDao.
 */
public class Album extends Syncable implements CacheEntity, Comparable<Album> {

    /**
     * Local database id, which getKey turns into the cache key.
     */
    private long id;
    private String creator;
    private String title;
    private String description;
    private String coverUrl;
    private String userId;
    private long createdDate;
    private long photoSize;
    private long newAddTime;
    private long writeTime;
    private long readTime;
    /**
     * Count of photos held only locally. hasUploadPhoto tests this count, not uploadPhotoCount.
     */
    private int localPhotoCount;
    /**
     * Server-side photo count, which getPhotoCount reports.
     */
    private int remotePhotoCount;
    private int state;
    private int newPhotoCount;
    private int uploadPhotoCount;
    private int lastphotoTime;
    private int lastsociaTime;
    private boolean autoShare;
    private boolean hasPrivilegeAddPhoto;
    private boolean hasPrivilegeDeletePhoto;
    private boolean hasPrivilegeAddFriend;
    private boolean hasPrivilegeDeleteFriend;

    public Album() {
    }

    protected Album(Parcel in) {
        // Syncable reads its own fields first, matching super.writeToParcel coming first in
        // writeToParcel.
        super(in);
        id = in.readLong();
        creator = in.readString();
        title = in.readString();
        description = in.readString();
        coverUrl = in.readString();
        userId = in.readString();
        createdDate = in.readLong();
        photoSize = in.readLong();
        newAddTime = in.readLong();
        writeTime = in.readLong();
        readTime = in.readLong();
        localPhotoCount = in.readInt();
        remotePhotoCount = in.readInt();
        state = in.readInt();
        newPhotoCount = in.readInt();
        uploadPhotoCount = in.readInt();
        lastphotoTime = in.readInt();
        lastsociaTime = in.readInt();
        // Only 1 reads back as true, and any other int becomes false.
        autoShare = in.readInt() == 1;
        hasPrivilegeAddPhoto = in.readInt() == 1;
        hasPrivilegeDeletePhoto = in.readInt() == 1;
        hasPrivilegeAddFriend = in.readInt() == 1;
        hasPrivilegeDeleteFriend = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order defines the Parcel layout. Changing a line here without the same change in
        // the Parcel constructor shifts every later field; for example, swapping title and
        // description would swap them on the receiving side.
        super.writeToParcel(dest, flags);
        dest.writeLong(id);
        dest.writeString(creator);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(coverUrl);
        dest.writeString(userId);
        dest.writeLong(createdDate);
        dest.writeLong(photoSize);
        dest.writeLong(newAddTime);
        dest.writeLong(writeTime);
        dest.writeLong(readTime);
        dest.writeInt(localPhotoCount);
        dest.writeInt(remotePhotoCount);
        dest.writeInt(state);
        dest.writeInt(newPhotoCount);
        dest.writeInt(uploadPhotoCount);
        dest.writeInt(lastphotoTime);
        dest.writeInt(lastsociaTime);
        // Booleans are written as 1 or 0 because the constructor compares with 1.
        dest.writeInt(autoShare ? 1 : 0);
        dest.writeInt(hasPrivilegeAddPhoto ? 1 : 0);
        dest.writeInt(hasPrivilegeDeletePhoto ? 1 : 0);
        dest.writeInt(hasPrivilegeAddFriend ? 1 : 0);
        dest.writeInt(hasPrivilegeDeleteFriend ? 1 : 0);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Required by the Parcelable contract; Android uses it to rebuild Album instances and arrays
     * from a Parcel.
     */
    public static final Parcelable.Creator<Album> CREATOR = new Parcelable.Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel in) {
            return new Album(in);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };

    /**
     * Copies every field, the sync fields and the id included.
     */
    public void update(Album o) {
        // Sync state is copied first through the accessors, so the result matches o in remote id,
        // status, dirty flag, version and deletion as well as in its own fields. Strings are
        // shared by reference, which is enough because String is immutable.
        setRemoteId(o.getRemoteId());
        setStatus(o.getStatus());
        setDirty(o.isDirty());
        setVersion(o.getVersion());
        setDeleted(o.isDeleted());
        // Copying the id as well means the target takes o's identity and cache key, not just its
        // content.
        id = o.id;
        creator = o.creator;
        title = o.title;
        description = o.description;
        coverUrl = o.coverUrl;
        userId = o.userId;
        createdDate = o.createdDate;
        photoSize = o.photoSize;
        newAddTime = o.newAddTime;
        writeTime = o.writeTime;
        readTime = o.readTime;
        localPhotoCount = o.localPhotoCount;
        remotePhotoCount = o.remotePhotoCount;
        state = o.state;
        newPhotoCount = o.newPhotoCount;
        uploadPhotoCount = o.uploadPhotoCount;
        lastphotoTime = o.lastphotoTime;
        lastsociaTime = o.lastsociaTime;
        autoShare = o.autoShare;
        hasPrivilegeAddPhoto = o.hasPrivilegeAddPhoto;
        hasPrivilegeDeletePhoto = o.hasPrivilegeDeletePhoto;
        hasPrivilegeAddFriend = o.hasPrivilegeAddFriend;
        hasPrivilegeDeleteFriend = o.hasPrivilegeDeleteFriend;
    }

    @Override
    public Album copy() {
        // Starts from defaults and then lets update overwrite every field. The result equals this
        // album field for field but is a separate object that can change independently.
        Album a = new Album();
        a.update(this);
        return a;
    }

    /**
     * The local id, which owns the album's photos and members in queries.
     */
    @Override
    public String getKey() {
        // Decimal form of the id; for example, id 42 gives "42" and an id of 0 gives "0".
        return String.valueOf(id);
    }

    @Override
    public Object getModel() {
        // The album is its own model, so cache readers get this instance back.
        return this;
    }

    /**
     * By remote id, null first, as the album sync merges local and remote lists.
     */
    @Override
    public int compareTo(Album other) {
        // Delegates to Syncable's comparison of remote ids, so two albums with the same remote id
        // compare equal whatever their other fields.
        return compareText(getRemoteId(), other.getRemoteId());
    }

    public int getPhotoCount() {
        // Returns the remote count only; photos that are still local are not included.
        return remotePhotoCount;
    }

    /**
     * Photos of this album not yet on the server.
     */
    public boolean hasUploadPhoto() {
        // Tests localPhotoCount rather than uploadPhotoCount; a count of 0 or below gives false.
        return localPhotoCount > 0;
    }

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getCreator() { return creator; }
    public void setCreator(String creator) { this.creator = creator; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getCoverUrl() { return coverUrl; }
    public void setCoverUrl(String coverUrl) { this.coverUrl = coverUrl; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public long getCreatedDate() { return createdDate; }
    public void setCreatedDate(long createdDate) { this.createdDate = createdDate; }
    public long getPhotoSize() { return photoSize; }
    public void setPhotoSize(long photoSize) { this.photoSize = photoSize; }
    public long getNewAddTime() { return newAddTime; }
    public void setNewAddTime(long newAddTime) { this.newAddTime = newAddTime; }
    public long getWriteTime() { return writeTime; }
    public void setWriteTime(long writeTime) { this.writeTime = writeTime; }
    public long getReadTime() { return readTime; }
    public void setReadTime(long readTime) { this.readTime = readTime; }
    public int getLocalPhotoCount() { return localPhotoCount; }
    public void setLocalPhotoCount(int localPhotoCount) { this.localPhotoCount = localPhotoCount; }
    public int getRemotePhotoCount() { return remotePhotoCount; }
    public void setRemotePhotoCount(int remotePhotoCount) { this.remotePhotoCount = remotePhotoCount; }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    public int getNewPhotoCount() { return newPhotoCount; }
    public void setNewPhotoCount(int newPhotoCount) { this.newPhotoCount = newPhotoCount; }
    public int getUploadPhotoCount() { return uploadPhotoCount; }
    public void setUploadPhotoCount(int uploadPhotoCount) { this.uploadPhotoCount = uploadPhotoCount; }
    public int getLastphotoTime() { return lastphotoTime; }
    public void setLastphotoTime(int lastphotoTime) { this.lastphotoTime = lastphotoTime; }
    public int getLastsociaTime() { return lastsociaTime; }
    public void setLastsociaTime(int lastsociaTime) { this.lastsociaTime = lastsociaTime; }
    public boolean isAutoShare() { return autoShare; }
    public void setAutoShare(boolean autoShare) { this.autoShare = autoShare; }
    public boolean isHasPrivilegeAddPhoto() { return hasPrivilegeAddPhoto; }
    public void setHasPrivilegeAddPhoto(boolean b) { this.hasPrivilegeAddPhoto = b; }
    public boolean isHasPrivilegeDeletePhoto() { return hasPrivilegeDeletePhoto; }
    public void setHasPrivilegeDeletePhoto(boolean b) { this.hasPrivilegeDeletePhoto = b; }
    public boolean isHasPrivilegeAddFriend() { return hasPrivilegeAddFriend; }
    public void setHasPrivilegeAddFriend(boolean b) { this.hasPrivilegeAddFriend = b; }
    public boolean isHasPrivilegeDeleteFriend() { return hasPrivilegeDeleteFriend; }
    public void setHasPrivilegeDeleteFriend(boolean b) { this.hasPrivilegeDeleteFriend = b; }
}
