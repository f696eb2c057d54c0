/*
 * Parcelable friend model holding Syncable's sync state plus a local id, profile fields, the
 * owning user id and a membership flag. The Parcel constructor and writeToParcel move the
 * superclass fields and then the own fields in one matching order, with ismember as 1 or 0. update
 * copies every field, sync state and id included, and copy relies on it, so a new field must be
 * added to the Parcel constructor, writeToParcel and update. Friends are keyed by local id and
 * ordered by remote id.
 */
package com.dalrifen.babyshow.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrifen.babyshow.db.cache.CacheEntity;

/**
 * A friend of a user; userId is the owning user's remote id (the account column).
 */
public class Friend extends Syncable implements CacheEntity, Comparable<Friend> {

    private long id;
    private String nickName;
    private int sex;
    private String country;
    private String province;
    private String city;
    private String avatarUrl;
    private String userId;
    private boolean ismember;

    public Friend() {
    }

    protected Friend(Parcel in) {
        super(in);
        id = in.readLong();
        nickName = in.readString();
        sex = in.readInt();
        country = in.readString();
        province = in.readString();
        city = in.readString();
        avatarUrl = in.readString();
        userId = in.readString();
        // Only 1 gives true, mirroring writeToParcel's 1 or 0.
        ismember = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass first, then the own fields in the order the Parcel constructor reads them; a
        // mismatch shifts every later value.
        super.writeToParcel(dest, flags);
        dest.writeLong(id);
        dest.writeString(nickName);
        dest.writeInt(sex);
        dest.writeString(country);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(avatarUrl);
        dest.writeString(userId);
        dest.writeInt(ismember ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Friend> CREATOR = new Parcelable.Creator<Friend>() {
        @Override
        public Friend createFromParcel(Parcel in) {
            return new Friend(in);
        }

        @Override
        public Friend[] newArray(int size) {
            return new Friend[size];
        }
    };

    /**
     * Overwrites this friend with o entirely, local id included, so afterwards the two share
     * identity and cache key.
     */
    public void update(Friend o) {
        setRemoteId(o.getRemoteId());
        setStatus(o.getStatus());
        setDirty(o.isDirty());
        setVersion(o.getVersion());
        setDeleted(o.isDeleted());
        id = o.id;
        nickName = o.nickName;
        sex = o.sex;
        country = o.country;
        province = o.province;
        city = o.city;
        avatarUrl = o.avatarUrl;
        userId = o.userId;
        ismember = o.ismember;
    }

    @Override
    public Friend copy() {
        // A fresh Friend filled by update, giving an independent object with equal fields.
        Friend m = new Friend();
        m.update(this);
        return m;
    }

    @Override
    public String getKey() {
        // The local id as a decimal string; for example, id 7 gives "7".
        return String.valueOf(id);
    }

    @Override
    public Object getModel() {
        return this;
    }

    /**
     * By remote id, null first, as the friend sync merges local and remote lists.
     */
    @Override
    public int compareTo(Friend other) {
        // Uses only Syncable's remote id comparison, so friends with the same remote id sort as
        // equal.
        return compareText(getRemoteId(), other.getRemoteId());
    }

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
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
    public boolean isIsmember() { return ismember; }
    public void setIsmember(boolean ismember) { this.ismember = ismember; }
}
