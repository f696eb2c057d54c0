package com.dalrifen.babyshow.data.bean;

/**
 * One frame ("cover") of the catalogue: its name, the frame and thumbnail assets, and the window
 * (x, y, width, height, in the frame image's pixels) where the photo shows through. A null path is
 * the no-frame entry.
 */
public class FrameBean {
    private String name;
    private String path;
    private String thumbPath;
    private int x;
    private int y;
    private int width;
    private int height;

    public FrameBean(String name, String path, String thumbPath, int x, int y, int width, int height) {
        this.name = name;
        this.path = path;
        this.thumbPath = thumbPath;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
