package com.dalrifen.babyshow.ui;

/**
 * Something that draws itself into a rectangle of a GL canvas.
 */
public interface ItemCanvasCell {

    public void draw(GLCanvas canvas, int x, int y, int width, int height);
}
