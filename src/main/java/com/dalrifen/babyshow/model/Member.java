/*
 * Holds one album member's profile (nickname, sex code, location, avatar and user id) on top of
 * the sync state inherited from Syncable, and lets it travel between components as a Parcelable.
 * The Parcel constructor and writeToParcel handle the fields in one fixed order, superclass first,
 * and CREATOR connects them. update overwrites all state from another member, and copy builds on
 * it to make an independent duplicate. The cache key is the local id.
 */
package com.dalrifen.babyshow.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrifen.babyshow.db.cache.CacheEntity;

/**
 * A member of one album, linked to it by the album's local and remote ids.
 */
public class Member extends Syncable implements CacheEntity, Comparable<Member> {

    /**
     * Local row id, 0 in a new member until set; getKey turns it into the cache key, e.g. id 17
     * gives "17".
     */
    private long id;
    private long albumLocalId;
    private String albumRemoteId;
    private String nickName;
    private int sex;
    private String country;
    private String province;
    private String city;
    private String avatarUrl;
    private String userId;

    public Member() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, superclass first; a field added at a
     * different position in one of the two shifts every value read after it.
     */
    protected Member(Parcel in) {
        super(in);
        id = in.readLong();
        albumLocalId = in.readLong();
        albumRemoteId = in.readString();
        nickName = in.readString();
        sex = in.readInt();
        country = in.readString();
        province = in.readString();
        city = in.readString();
        avatarUrl = in.readString();
        userId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass state goes first because the Parcel constructor calls super(in) before
        // reading its own fields.
        super.writeToParcel(dest, flags);
        dest.writeLong(id);
        dest.writeLong(albumLocalId);
        dest.writeString(albumRemoteId);
        dest.writeString(nickName);
        dest.writeInt(sex);
        dest.writeString(country);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(avatarUrl);
        dest.writeString(userId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Member> CREATOR = new Parcelable.Creator<Member>() {
        @Override
        public Member createFromParcel(Parcel in) {
            return new Member(in);
        }

        @Override
        public Member[] newArray(int size) {
            return new Member[size];
        }
    };

    /**
     * Overwrites all of this member's state with o's: the five Syncable values through their
     * setters, then every field here including the local id, so both then report the same key; o
     * itself is left unchanged.
     */
    public void update(Member o) {
        setRemoteId(o.getRemoteId());
        setStatus(o.getStatus());
        setDirty(o.isDirty());
        setVersion(o.getVersion());
        setDeleted(o.isDeleted());
        id = o.id;
        albumLocalId = o.albumLocalId;
        albumRemoteId = o.albumRemoteId;
        nickName = o.nickName;
        sex = o.sex;
        country = o.country;
        province = o.province;
        city = o.city;
        avatarUrl = o.avatarUrl;
        userId = o.userId;
    }

    @Override
    public Member copy() {
        // A fresh member filled by update, so the copy can be changed without touching this one;
        // every Member field is a primitive or an immutable String.
        Member m = new Member();
        m.update(this);
        return m;
    }

    @Override
    public String getKey() {
        // Two member objects with the same local id share one cache key, whatever their other
        // fields hold.
        return String.valueOf(id);
    }

    @Override
    public Object getModel() {
        return this;
    }

    /**
     * By remote id, null first, as the member sync merges local and remote lists.
     */
    @Override
    public int compareTo(Member other) {
        return compareText(getRemoteId(), other.getRemoteId());
    }

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public long getAlbumLocalId() { return albumLocalId; }
    public void setAlbumLocalId(long albumLocalId) { this.albumLocalId = albumLocalId; }
    public String getAlbumRemoteId() { return albumRemoteId; }
    public void setAlbumRemoteId(String albumRemoteId) { this.albumRemoteId = albumRemoteId; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public int getSex() { return sex; }
    public void setSex(int sex) { this.sex = sex; }
    public String getCountry() { return country; }
    public void setCountry(String country) { this.country = country; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getAvatarUrl() { return avatarUrl; }
    public void setAvatarUrl(String avatarUrl) { this.avatarUrl = avatarUrl; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
}
