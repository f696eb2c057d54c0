/*
 * Holds one attachment's title, thumbnail and URL strings plus integer width, height and duration,
 * set and read through plain accessors. Being Serializable, it can be passed whole between
 * components.
 */
package com.dalrifen.babyshow.data.bean;

import java.io.Serializable;

public class AttachmentInfo implements Serializable {
    String title;
    String thumb;
    String url;
    /**
     * Width, height and duration stay 0 until their setters run, so a reader cannot tell an unset
     * size from a zero one.
     */
    int width;
    int height;
    int duration;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getThumb() {
        return thumb;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
