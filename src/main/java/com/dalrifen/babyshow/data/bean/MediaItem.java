/*
 * Holds the fields of one media entry (name, cover and thumbnail URLs, count, size, path, status
 * and a timestamp) as a Serializable bean. It has accessors only and checks no value.
 */
package com.dalrifen.babyshow.data.bean;

import java.io.Serializable;

public class MediaItem implements Serializable {
    /**
     * Timestamp, count and size default to 0, and status defaults to -1.
     */
    private long timestamp;

    /**
     *相册名称
     */
    private String name;
    /**
     *封面图
     */
    private String coverUrl;
    /**
     *缩略图路径
     */
    private String thumbUrl;
    /**
     *拍摄图片数目
     */
    private int count;
    /**
     * 文件大小
     */
    private long size;
    /**
     *  文件路径
     */
    private String path;
    /**
     *  文件状态
     */
    private int status=-1;

    public long getTimestamp() {
        return timestamp;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    /**
     * Overwrites the -1 default, which is what getStatus returns until this runs. Nothing limits
     * which ints are accepted.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getPath() {
        return path;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public int getStatus() {
        return status;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    /**
     * Size is a long, so values beyond the int range are kept intact.
     */
    public long getSize() {
        return size;
    }
}
