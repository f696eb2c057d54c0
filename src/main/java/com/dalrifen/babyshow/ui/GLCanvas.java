package com.dalrifen.babyshow.ui;

import javax.microedition.khronos.opengles.GL11;

/**
 * Drawing surface of the GL root. Coordinates are pixels from the top-left corner; save(flags)
 * keeps the alpha (flag 2) and the matrix (flag 4) until the matching restore().
 */
public interface GLCanvas {

    public GL11 getGLInstance();

    public void setSize(int width, int height);

    public void beginFrame();

    public void clearBuffer();

    public void setFrameTime(long time);

    public long getAnimationTime();

    public void setAlpha(float alpha);

    public void save(int flags);

    public void restore();

    public void translate(float x, float y, float z);

    public void rotate(float angle, float x, float y, float z);

    public void multiplyMatrix(float[] matrix, int offset);

    public void fillRect(float x, float y, float width, float height, int color);

    public void drawTexture(IndicatorBase texture, int x, int y, int width, int height);

    public void drawMesh(IndicatorBase texture, int x, int y, int xyBuffer, int uvBuffer,
            int indexBuffer, int indexCount);

    public boolean unloadTexture(IndicatorBase texture);

    public void deleteBuffer(int bufferId);
}
