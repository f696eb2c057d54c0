/*
 * Holds the signed-in account's profile, its auth key and two timestamps, plus the Syncable state,
 * and passes it between components as a Parcelable. Unlike Member and Photo it has no local id, so
 * getKey uses the remote id inherited from Syncable. The Parcel constructor and writeToParcel walk
 * the fields in one fixed order after the superclass. update copies every field, and copy uses it
 * to build an independent duplicate.
 */
package com.dalrifen.babyshow.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrifen.babyshow.db.cache.CacheEntity;

/**
 * The signed-in user, as AccountUtils stores it. Its key is its remote id, which albums and
 * friends carry as their userId.
 */
public class User extends Syncable implements CacheEntity {

    private String nickName;
    private String avatarUrl;
    /**
     * Parcelled and copied along with the profile, so every parcel or copy of the user carries it.
     */
    private String authKey;
    private String country;
    private String province;
    private String city;
    private int accountType;
    private int sex;
    /**
     * This and loginTime are plain longs that start at 0 in a new User; nothing in this class sets
     * them from a clock.
     */
    private long lastRefreshTime;
    private long loginTime;

    public User() {
    }

    /**
     * Reads in writeToParcel's order, superclass first; the two ints and two longs at the end must
     * also stay in that order.
     */
    protected User(Parcel in) {
        super(in);
        nickName = in.readString();
        avatarUrl = in.readString();
        authKey = in.readString();
        country = in.readString();
        province = in.readString();
        city = in.readString();
        accountType = in.readInt();
        sex = in.readInt();
        lastRefreshTime = in.readLong();
        loginTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass state goes first to match super(in) in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(nickName);
        dest.writeString(avatarUrl);
        dest.writeString(authKey);
        dest.writeString(country);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeInt(accountType);
        dest.writeInt(sex);
        dest.writeLong(lastRefreshTime);
        dest.writeLong(loginTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    /**
     * Copies all state of o including authKey; there is no id field, since identity comes only
     * from setRemoteId.
     */
    public void update(User o) {
        setRemoteId(o.getRemoteId());
        setStatus(o.getStatus());
        setDirty(o.isDirty());
        setVersion(o.getVersion());
        setDeleted(o.isDeleted());
        nickName = o.nickName;
        avatarUrl = o.avatarUrl;
        authKey = o.authKey;
        country = o.country;
        province = o.province;
        city = o.city;
        accountType = o.accountType;
        sex = o.sex;
        lastRefreshTime = o.lastRefreshTime;
        loginTime = o.loginTime;
    }

    @Override
    public User copy() {
        // Filled by update, so the copy can change without touching this user; every User field is
        // a primitive or an immutable String.
        User u = new User();
        u.update(this);
        return u;
    }

    @Override
    public String getKey() {
        // Read live from Syncable, so the key changes whenever setRemoteId or update changes the
        // remote id.
        return getRemoteId();
    }

    @Override
    public Object getModel() {
        return this;
    }

    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getAvatarUrl() { return avatarUrl; }
    public void setAvatarUrl(String avatarUrl) { this.avatarUrl = avatarUrl; }
    public String getAuthKey() { return authKey; }
    public void setAuthKey(String authKey) { this.authKey = authKey; }
    public String getCountry() { return country; }
    public void setCountry(String country) { this.country = country; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public int getAccountType() { return accountType; }
    public void setAccountType(int accountType) { this.accountType = accountType; }
    public int getSex() { return sex; }
    public void setSex(int sex) { this.sex = sex; }
    public long getLastRefreshTime() { return lastRefreshTime; }
    public void setLastRefreshTime(long lastRefreshTime) { this.lastRefreshTime = lastRefreshTime; }
    public long getLoginTime() { return loginTime; }
    public void setLoginTime(long loginTime) { this.loginTime = loginTime; }
}
