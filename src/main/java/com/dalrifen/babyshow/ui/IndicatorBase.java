package com.dalrifen.babyshow.ui;

import com.dalrifen.babyshow.common.Check;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * A texture on a GL canvas: its id once uploaded, the image size, and the power-of-two size the
 * texture is padded to. Every texture is tracked weakly, so all of them can give up their GL
 * storage at once.
 */
public abstract class IndicatorBase implements ItemCanvasCell {
    private static final int STATE_UNLOADED = 0;
    private static final int STATE_LOADED = 1;

    private static final WeakHashMap<IndicatorBase, Object> allTextures = new WeakHashMap<IndicatorBase, Object>();

    protected int id = -1;
    protected int width = -1;
    protected int height = -1;
    private int textureWidth;
    private int textureHeight;
    private int state = STATE_UNLOADED;
    protected WeakReference<GLCanvas> canvasRef;

    protected IndicatorBase() {
        synchronized (allTextures) {
            allTextures.put(this, null);
        }
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        textureWidth = width > 0 ? Check.nextPowerOf2(width) : 0;
        textureHeight = height > 0 ? Check.nextPowerOf2(height) : 0;
    }

    public int getId() {
        return id;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getTextureWidth() {
        return textureWidth;
    }

    public int getTextureHeight() {
        return textureHeight;
    }

    public boolean isLoaded(GLCanvas canvas) {
        return state == STATE_LOADED && canvasRef != null && canvasRef.get() == canvas;
    }

    protected void setLoaded(GLCanvas canvas, int id) {
        this.id = id;
        state = STATE_LOADED;
        canvasRef = new WeakReference<GLCanvas>(canvas);
    }

    /**
     * Makes the texture ready on the canvas, uploading it first if needed; false when it
     * cannot be drawn in this frame.
     */
    protected abstract boolean onBind(GLCanvas canvas);

    @Override
    public void draw(GLCanvas canvas, int x, int y, int w, int h) {
        canvas.drawTexture(this, x, y, w, h);
    }

    /**
     * onRelease runs while the canvas is still known, so subclasses can free their own GL
     * objects there.
     */
    public void recycle() {
        onRelease();
        canvasRef = null;
    }

    protected void onRelease() {
        GLCanvas canvas = canvasRef == null ? null : canvasRef.get();
        if (canvas != null)
            canvas.unloadTexture(this);
        state = STATE_UNLOADED;
    }

    /**
     * Every texture gives up its GL storage, deleted at the next frame, and uploads again when it
     * is next drawn.
     */
    public static void invalidateAll() {
        synchronized (allTextures) {
            for (IndicatorBase texture : allTextures.keySet())
                texture.recycle();
        }
    }
}
