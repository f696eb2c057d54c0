/*
 * Models one photo of an album: where its file lives on this device and on the server, who created
 * it, location and date metadata, pixel size and how far its upload has got. Like Member, it
 * parcels every field in one fixed order, superclass first, and update copies all state across so
 * that copy yields an independent duplicate. Three notions of sameness sit side by side: the cache
 * key is the local id, compareTo orders by md5, and equals and hashCode use the id plus the local
 * path. The upload helpers and getAvailableUrl turn the raw status and URL fields into the answers
 * callers ask for.
 */
package com.dalrifen.babyshow.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dalrifen.babyshow.db.cache.CacheEntity;

import java.io.File;

/**
 * A photo row. uploadStatus: 0 on the server, 1 new local, 2 waiting for network, 3 uploading,
 * 4 sample uploaded, 5 cancelled or failed.
 */
public class Photo extends Syncable implements CacheEntity, Comparable<Photo> {

    private long id;
    private long albumLocalId;
    private String albumRemoteId;
    private String creator;
    private String creatorAvatar;
    private String creatorNickName;
    /**
     * Content hash that compareTo sorts by; two different rows with the same md5 compare as 0.
     */
    private String md5;
    private long size;
    private double latitude;
    private double longitude;
    private String place;
    private long dateAdded;
    private long dateModified;
    private long dateTaken;
    private int orientation;
    /**
     * Part of equality and the source for getLocalUri, so null means no file on this device.
     */
    private String localPath;
    private String thumbUrl;
    /**
     * getAvailableUrl prefers this over thumbUrl; originUrl is never chosen there.
     */
    private String sampleUrl;
    private String originUrl;
    /**
     * One of the codes in the class comment; the upload helpers below test it directly, so a new
     * code has to be weighed in each of them.
     */
    private int uploadStatus;
    private long uploadedBytes;
    private long createdDate;
    private String description;
    private String babyId;
    private String userId;
    private int width;
    private int height;
    private int mImageSetIndex;

    public Photo() {
    }

    /**
     * Mirrors writeToParcel field by field, including the doubles and ints; a mismatch in order or
     * type shifts every value after it.
     */
    protected Photo(Parcel in) {
        super(in);
        id = in.readLong();
        albumLocalId = in.readLong();
        albumRemoteId = in.readString();
        creator = in.readString();
        creatorAvatar = in.readString();
        creatorNickName = in.readString();
        md5 = in.readString();
        size = in.readLong();
        latitude = in.readDouble();
        longitude = in.readDouble();
        place = in.readString();
        dateAdded = in.readLong();
        dateModified = in.readLong();
        dateTaken = in.readLong();
        orientation = in.readInt();
        localPath = in.readString();
        thumbUrl = in.readString();
        sampleUrl = in.readString();
        originUrl = in.readString();
        uploadStatus = in.readInt();
        uploadedBytes = in.readLong();
        createdDate = in.readLong();
        description = in.readString();
        babyId = in.readString();
        userId = in.readString();
        width = in.readInt();
        height = in.readInt();
        mImageSetIndex = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass state must be written first because the Parcel constructor calls super(in)
        // before its own reads.
        super.writeToParcel(dest, flags);
        dest.writeLong(id);
        dest.writeLong(albumLocalId);
        dest.writeString(albumRemoteId);
        dest.writeString(creator);
        dest.writeString(creatorAvatar);
        dest.writeString(creatorNickName);
        dest.writeString(md5);
        dest.writeLong(size);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(place);
        dest.writeLong(dateAdded);
        dest.writeLong(dateModified);
        dest.writeLong(dateTaken);
        dest.writeInt(orientation);
        dest.writeString(localPath);
        dest.writeString(thumbUrl);
        dest.writeString(sampleUrl);
        dest.writeString(originUrl);
        dest.writeInt(uploadStatus);
        dest.writeLong(uploadedBytes);
        dest.writeLong(createdDate);
        dest.writeString(description);
        dest.writeString(babyId);
        dest.writeString(userId);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(mImageSetIndex);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild a Photo from a Parcel; newArray serves
     * typed arrays.
     */
    public static final Parcelable.Creator<Photo> CREATOR = new Parcelable.Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };

    /**
     * Copies every field of o, the Syncable state through setters first; afterwards this photo
     * equals o and has the same key, hash and md5 ordering.
     */
    public void update(Photo o) {
        setRemoteId(o.getRemoteId());
        setStatus(o.getStatus());
        setDirty(o.isDirty());
        setVersion(o.getVersion());
        setDeleted(o.isDeleted());
        id = o.id;
        albumLocalId = o.albumLocalId;
        albumRemoteId = o.albumRemoteId;
        creator = o.creator;
        creatorAvatar = o.creatorAvatar;
        creatorNickName = o.creatorNickName;
        md5 = o.md5;
        size = o.size;
        latitude = o.latitude;
        longitude = o.longitude;
        place = o.place;
        dateAdded = o.dateAdded;
        dateModified = o.dateModified;
        dateTaken = o.dateTaken;
        orientation = o.orientation;
        localPath = o.localPath;
        thumbUrl = o.thumbUrl;
        sampleUrl = o.sampleUrl;
        originUrl = o.originUrl;
        uploadStatus = o.uploadStatus;
        uploadedBytes = o.uploadedBytes;
        createdDate = o.createdDate;
        description = o.description;
        babyId = o.babyId;
        userId = o.userId;
        width = o.width;
        height = o.height;
        mImageSetIndex = o.mImageSetIndex;
    }

    @Override
    public Photo copy() {
        // Filled by update, so changes to the copy leave this photo untouched; all Photo fields
        // are primitives or immutable Strings.
        Photo p = new Photo();
        p.update(this);
        return p;
    }

    @Override
    public String getKey() {
        // The local id as text, e.g. id 42 gives "42"; unlike equals, the local path plays no
        // part, so two objects for one row with different paths share a key.
        return String.valueOf(id);
    }

    @Override
    public Object getModel() {
        return this;
    }

    /**
     * By md5, null first: the photo sync matches local and remote photos by content.
     */
    @Override
    public int compareTo(Photo other) {
        return compareText(md5, other.md5);
    }

    /**
     * The same row and file; the upload queue uses this to spot a photo already queued.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Photo)) {
            return false;
        }
        Photo other = (Photo) obj;
        // TextUtils.equals lets two null paths match, so two photos with id 7 and no local file
        // are equal.
        return id == other.id && TextUtils.equals(localPath, other.localPath);
    }

    @Override
    public int hashCode() {
        // Long's hash of id combined with the path's hash, the same two fields equals checks; e.g.
        // id 5 and a null path give 31 * 5 + 0 = 155.
        return 31 * (int) (id ^ (id >>> 32)) + (localPath == null ? 0 : localPath.hashCode());
    }

    public boolean isUploadIdle() {
        // Only status 1; a photo waiting for network (2) or uploading (3) is not idle.
        return uploadStatus == 1;
    }

    public boolean isUploadFinish() {
        // Status 0 alone counts as finished; a sample-only upload (4) does not.
        return uploadStatus == 0;
    }

    /**
     * The sample is on the server: sample uploaded (4) or the whole upload done (0).
     */
    public boolean isUploadSampleFinish() {
        return uploadStatus == 4 || uploadStatus == 0;
    }

    /**
     * The sample was already sent, so PhotoUploader has no sample left to send.
     */
    public boolean uploadingSample() {
        return uploadStatus == 4;
    }

    /**
     * The local file, or null for a photo that has none on this device.
     */
    public Uri getLocalUri() {
        return localPath == null ? null : Uri.fromFile(new File(localPath));
    }

    /**
     * The sample, else the thumb, else the local file.
     */
    public String getAvailableUrl() {
        // TextUtils.isEmpty treats null and "" alike, so an empty sampleUrl falls through to
        // thumbUrl.
        if (!TextUtils.isEmpty(sampleUrl)) {
            return sampleUrl;
        }
        if (!TextUtils.isEmpty(thumbUrl)) {
            return thumbUrl;
        }
        Uri uri = getLocalUri();
        return uri == null ? null : uri.toString();
    }

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public long getAlbumLocalId() { return albumLocalId; }
    public void setAlbumLocalId(long albumLocalId) { this.albumLocalId = albumLocalId; }
    public String getAlbumRemoteId() { return albumRemoteId; }
    public void setAlbumRemoteId(String albumRemoteId) { this.albumRemoteId = albumRemoteId; }
    public String getCreator() { return creator; }
    public void setCreator(String creator) { this.creator = creator; }
    public String getCreatorAvatar() { return creatorAvatar; }
    public void setCreatorAvatar(String creatorAvatar) { this.creatorAvatar = creatorAvatar; }
    public String getCreatorNickName() { return creatorNickName; }
    public void setCreatorNickName(String creatorNickName) { this.creatorNickName = creatorNickName; }
    public String getMd5() { return md5; }
    public void setMd5(String md5) { this.md5 = md5; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public String getPlace() { return place; }
    public void setPlace(String place) { this.place = place; }
    public long getDateAdded() { return dateAdded; }
    public void setDateAdded(long dateAdded) { this.dateAdded = dateAdded; }
    public long getDateModified() { return dateModified; }
    public void setDateModified(long dateModified) { this.dateModified = dateModified; }
    public long getDateTaken() { return dateTaken; }
    public void setDateTaken(long dateTaken) { this.dateTaken = dateTaken; }
    public int getOrientation() { return orientation; }
    public void setOrientation(int orientation) { this.orientation = orientation; }
    public String getLocalPath() { return localPath; }
    public void setLocalPath(String localPath) { this.localPath = localPath; }
    public String getThumbUrl() { return thumbUrl; }
    public void setThumbUrl(String thumbUrl) { this.thumbUrl = thumbUrl; }
    public String getSampleUrl() { return sampleUrl; }
    public void setSampleUrl(String sampleUrl) { this.sampleUrl = sampleUrl; }
    public String getOriginUrl() { return originUrl; }
    public void setOriginUrl(String originUrl) { this.originUrl = originUrl; }
    public int getUploadStatus() { return uploadStatus; }
    public void setUploadStatus(int uploadStatus) { this.uploadStatus = uploadStatus; }
    public long getUploadedBytes() { return uploadedBytes; }
    public void setUploadedBytes(long uploadedBytes) { this.uploadedBytes = uploadedBytes; }
    public long getCreatedDate() { return createdDate; }
    public void setCreatedDate(long createdDate) { this.createdDate = createdDate; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getBabyId() { return babyId; }
    public void setBabyId(String babyId) { this.babyId = babyId; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public int getImageSetIndex() { return mImageSetIndex; }
    public void setImageSetIndex(int index) { this.mImageSetIndex = index; }
}
