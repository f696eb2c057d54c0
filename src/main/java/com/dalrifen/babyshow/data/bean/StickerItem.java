/*
 * Holds a sticker's id, path and label with a bitmap and its position, scale, rotation and alpha.
 * Both public constructors fix minSize and maxSize at 10 and 100, and copy and clone both go
 * through the copy constructor.
 */
package com.dalrifen.babyshow.data.bean;

import android.graphics.Bitmap;

public class StickerItem {
    private Bitmap bitmap;
    private float x, y;
    private float scale;
    private float rotation;

    private float alpha;

    private final float minSize;
    private final float maxSize;

    private String id;
    private String path;
    private String label;

    /**
     * With two arguments, the path doubles as the label.
     */
    public StickerItem(String id, String path) {
        this.id = id;
        this.path = path;
        this.minSize = 10;
        this.maxSize = 100;
        label = path;
    }
    public StickerItem(String id, String path,String label) {
        this.id = id;
        this.path = path;
        this.minSize = 10;
        this.maxSize = 100;
        this.label = label;
    }

    /**
     * Shares the same Bitmap object rather than duplicating it. It does not set id, path or label,
     * so their getters return null on the copy.
     */
    public StickerItem(StickerItem paramItem) {
        this.bitmap = paramItem.bitmap;
        this.x = paramItem.x;
        this.y = paramItem.y;
        this.scale = paramItem.scale;
        this.rotation = paramItem.rotation;
        this.alpha = paramItem.alpha;
        this.minSize = paramItem.minSize;
        this.maxSize = paramItem.maxSize;
    }

    public String getLabel(){
        return this.label;
    }

    public String getId(){
        return this.id;
    }

    public String getPath(){
        return this.path;
    }

    @Override
    public Object clone(){
        return copy();
    }

    public StickerItem copy() {
        return new StickerItem(this);
    }
}
