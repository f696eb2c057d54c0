package com.dalrifen.babyshow.ui;

/**
 * An item a grid draws inside a box of the size it was given. render returns flags: 1 asks for
 * another pass, 2 for another frame.
 */
public abstract class AnimationTarget {
    protected int width;
    protected int height;

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public abstract int render(GLCanvas canvas, int pass);

    public abstract int getSize();

    /**
     * The item's id: the same item gives the same key on every page.
     */
    public abstract long getCacheKey();
}
