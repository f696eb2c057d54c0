/*
 * Abstract base for entities that carry a remote id, a status code, a dirty flag, a version and a
 * deleted flag, and flatten these five values into a Parcel. The Parcel constructor and
 * writeToParcel must keep the same order; subclasses supply describeContents, a CREATOR and their
 * own fields.
 */
package com.dalrifen.babyshow.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 可以与云端同步的实体基类
 */
public abstract class Syncable implements Parcelable {

    private String remoteId;
    private int status;
    private boolean dirty;
    private long version;
    private boolean deleted;

    protected Syncable() {
    }

    protected Syncable(Parcel source) {
        remoteId = source.readString();
        status = source.readInt();
        // Booleans travel as ints, 1 for true and 0 for false; on read any value other than 1
        // becomes false.
        dirty = source.readInt() == 1;
        version = source.readLong();
        deleted = source.readInt() == 1;
    }

    /**
     * Orders text with null first; the sync merges walk lists sorted this way.
     */
    protected static int compareText(String a, String b) {
        // Null sorts first: (null, "a") gives -1, ("a", null) gives 1 and two nulls give 0;
        // otherwise String.compareTo decides.
        if (a == null) {
            return b == null ? 0 : -1;
        }
        return b == null ? 1 : a.compareTo(b);
    }

    public String getRemoteId() {
        return remoteId;
    }

    public int getStatus() {
        return status;
    }

    public long getVersion() {
        return version;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(remoteId);
        dest.writeInt(status);
        dest.writeInt(dirty ? 1 : 0);
        dest.writeLong(version);
        dest.writeInt(deleted ? 1 : 0);
    }
}
