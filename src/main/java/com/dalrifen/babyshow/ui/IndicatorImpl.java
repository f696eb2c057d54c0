/*
 * Decodes the resource at most once until it is uploaded or released, and setSize derives the
 * padded texture size from the decoded image. getWidth and getHeight decode on demand while the
 * size is still -1, so the size is known before any upload. onBind uploads only within the frame's
 * budget, then drops the bitmap; after a release the next bind decodes again.
 */
package com.dalrifen.babyshow.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import javax.microedition.khronos.opengles.GL11;

/**
 * Texture from a drawable resource, decoded when first needed and uploaded on first draw; the
 * bitmap is dropped once the GL texture holds it.
 */
public class IndicatorImpl extends IndicatorBase {
    protected final Context context;
    protected final int resId;
    protected Bitmap bitmap;

    public IndicatorImpl(Context context, int resId) {
        this.context = context;
        this.resId = resId;
    }

    protected Bitmap decodeBitmap() {
        if (bitmap != null)
            return bitmap;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
        // Sets the power-of-two size used by onBind and by drawTexture's coordinate scaling.
        setSize(bitmap.getWidth(), bitmap.getHeight());
        return bitmap;
    }

    @Override
    public int getWidth() {
        if (width == -1)
            decodeBitmap();
        return width;
    }

    @Override
    public int getHeight() {
        if (height == -1)
            decodeBitmap();
        return height;
    }

    @Override
    protected boolean onBind(GLCanvas canvas) {
        if (isLoaded(canvas))
            return true;
        // Budget spent: not drawn now, and FrameClock.isAnimating makes another frame follow to
        // retry.
        if (!FrameClock.reserveUpload())
            return false;
        Bitmap source = decodeBitmap();
        GL11 gl = canvas.getGLInstance();
        int[] ids = new int[1];
        gl.glGenTextures(1, ids, 0);
        gl.glBindTexture(GL11.GL_TEXTURE_2D, ids[0]);
        gl.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL11.GL_CLAMP_TO_EDGE);
        gl.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL11.GL_CLAMP_TO_EDGE);
        gl.glTexParameterf(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
        gl.glTexParameterf(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
        // An image already of power-of-two size uploads directly without padding.
        if (source.getWidth() == getTextureWidth() && source.getHeight() == getTextureHeight()) {
            GLUtils.texImage2D(GL11.GL_TEXTURE_2D, 0, source, 0);
        } else {
            // the image goes to the top-left corner of a power-of-two texture
            int format = GLUtils.getInternalFormat(source);
            int type = GLUtils.getType(source);
            gl.glTexImage2D(GL11.GL_TEXTURE_2D, 0, format, getTextureWidth(), getTextureHeight(), 0,
                    format, type, null);
            GLUtils.texSubImage2D(GL11.GL_TEXTURE_2D, 0, 0, 0, source, format, type);
        }
        setLoaded(canvas, ids[0]);
        // The size stays set after this, so getWidth and getHeight do not decode again.
        bitmap = null;
        return true;
    }

    @Override
    protected void onRelease() {
        super.onRelease();
        bitmap = null;
    }
}
