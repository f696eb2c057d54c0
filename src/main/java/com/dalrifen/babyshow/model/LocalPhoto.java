/*
 * Plain mutable record of one local photo's metadata: identity, size, location, timestamps, file
 * path, bucket, display name, dimensions, MIME type and orientation. Fields are public and set
 * directly, with no checks and no defaults beyond Java's zero and null.
 */
package com.dalrifen.babyshow.model;

public class LocalPhoto  {
    public int id;
    public String title;
    public long size;
    public double latitude;
    public double longtiude;

    public long dateTaken;
    public long dateModified;
    public long dateAdded;

    public String filePath;
    public int bucketId;
    public String display_name;
    public String data;

    public int width;
    public int height;
    public String mimeType;
    public int orientation;

    @Override
    public String toString() {
        // Prints every field in declaration order under the label PhotoEntry, with id shown as
        // remoteId; null strings print as null.
        return "PhotoEntry{" +
                "remoteId=" + id +
                ", title='" + title + '\'' +
                ", size=" + size +
                ", latitude=" + latitude +
                ", longtiude=" + longtiude +
                ", dateTaken=" + dateTaken +
                ", dateModified=" + dateModified +
                ", dateAdded=" + dateAdded +
                ", filePath='" + filePath + '\'' +
                ", bucketId=" + bucketId +
                ", display_name='" + display_name + '\'' +
                ", data='" + data + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", mimeType='" + mimeType + '\'' +
                ", orientation=" + orientation +
                '}';
    }
}
