/*
 * Sets the fixed GL state once in the constructor, then rebuilds the projection and a y-flipped
 * base matrix in setSize, which also discards earlier transforms and resets alpha to 1. translate,
 * rotate, multiplyMatrix and save/restore change only the Java-side matrix; each draw call copies
 * it, adds the rectangle's own offset and scale, and loads the result into GL. Deletions from
 * unloadTexture and deleteBuffer wait in two stacks guarded by one lock until beginFrame empties
 * them.
 */
package com.dalrifen.babyshow.ui;

import android.opengl.GLU;
import android.opengl.Matrix;

import com.dalrifen.babyshow.common.Check;
import com.dalrifen.babyshow.util.IntStack;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL11;

/**
 * GLCanvas over OpenGL ES 1.1. It keeps its own model-view matrix and alpha, loads the matrix
 * before each draw, and draws rectangles as a unit square scaled into place. Colours and textures
 * are premultiplied by alpha. Textures and buffers given up on other threads are deleted at the
 * start of the next frame, on the GL thread.
 */
public class GLCanvasImpl implements GLCanvas {
    /**
     * restore applies only the parts whose flag bit was set when the matching save ran.
     */
    private static final int SAVE_FLAG_ALPHA = 2;
    private static final int SAVE_FLAG_MATRIX = 4;

    /**
     * Serves as both vertex and texture coordinates, in triangle-strip order, so one array draws
     * any textured or filled rectangle.
     */
    private static final float[] UNIT_SQUARE = {0, 0, 1, 0, 0, 1, 1, 1};

    private final GL11 gl;
    /**
     * matrix is the current transform; drawMatrix is scratch for each draw, so drawing never
     * changes matrix.
     */
    private final float[] matrix = new float[16];
    private final float[] drawMatrix = new float[16];
    /**
     * Result buffer for multiplyMatrix, because Matrix.multiplyMM gives undefined results when the
     * result overlaps an input.
     */
    private final float[] tempMatrix = new float[16];
    /**
     * Parallel stacks: the entries at one index come from the same save call.
     */
    private final ArrayList<float[]> savedStates = new ArrayList<float[]>();
    private final ArrayList<Integer> savedFlags = new ArrayList<Integer>();
    private final FloatBuffer box;
    /**
     * Both stacks are guarded by the lock on unboundTextures.
     */
    private final IntStack unboundTextures = new IntStack();
    private final IntStack deletedBuffers = new IntStack();
    private float alpha = 1f;
    private long frameTime;

    public GLCanvasImpl(GL11 gl) {
        this.gl = gl;
        // GL pointers need a direct buffer in native byte order; 4 bytes per float.
        box = ByteBuffer.allocateDirect(UNIT_SQUARE.length * 4).order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        // Rewinds after put so GL reads the square from its first value.
        box.put(UNIT_SQUARE, 0, UNIT_SQUARE.length).position(0);

        gl.glEnableClientState(GL11.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
        gl.glVertexPointer(2, GL11.GL_FLOAT, 0, box);
        gl.glTexCoordPointer(2, GL11.GL_FLOAT, 0, box);
        gl.glEnable(GL11.GL_TEXTURE_2D);
        // MODULATE multiplies texels by the current colour, which is how drawTexture and drawMesh
        // fade textures by alpha.
        gl.glTexEnvf(GL11.GL_TEXTURE_ENV, GL11.GL_TEXTURE_ENV_MODE, GL11.GL_MODULATE);
        gl.glDisable(GL11.GL_DEPTH_TEST);
        gl.glEnable(GL11.GL_BLEND);
        // Source colour is added unscaled, which suits premultiplied colours and textures.
        gl.glBlendFunc(GL11.GL_ONE, GL11.GL_ONE_MINUS_SRC_ALPHA);
        gl.glClearColor(0f, 0f, 0f, 0f);
        Matrix.setIdentityM(matrix, 0);
    }

    @Override
    public GL11 getGLInstance() {
        return gl;
    }

    /**
     * Pixel projection with y pointing down: (0, 0) is the top-left corner.
     */
    @Override
    public void setSize(int width, int height) {
        Check.assertTrue(width >= 0 && height >= 0);
        alpha = 1f;
        gl.glViewport(0, 0, width, height);
        gl.glMatrixMode(GL11.GL_PROJECTION);
        gl.glLoadIdentity();
        GLU.gluOrtho2D(gl, 0, width, 0, height);
        gl.glMatrixMode(GL11.GL_MODELVIEW);
        gl.glLoadIdentity();
        Matrix.setIdentityM(matrix, 0);
        // With gluOrtho2D putting y up, translate-then-flip maps (x, y) to (x, height - y); with
        // height 800, y = 0 lands at the top edge.
        Matrix.translateM(matrix, 0, 0, height, 0);
        Matrix.scaleM(matrix, 0, 1, -1, 1);
    }

    @Override
    public void beginFrame() {
        // Must run on the GL thread; the lock keeps other threads from pushing while ids are
        // deleted and cleared.
        synchronized (unboundTextures) {
            if (unboundTextures.getSize() > 0) {
                gl.glDeleteTextures(unboundTextures.getSize(), unboundTextures.getData(), 0);
                unboundTextures.clear();
            }
            if (deletedBuffers.getSize() > 0) {
                gl.glDeleteBuffers(deletedBuffers.getSize(), deletedBuffers.getData(), 0);
                deletedBuffers.clear();
            }
        }
    }

    @Override
    public void clearBuffer() {
        gl.glClear(GL11.GL_COLOR_BUFFER_BIT);
    }

    @Override
    public void setFrameTime(long time) {
        frameTime = time;
    }

    @Override
    public long getAnimationTime() {
        return frameTime;
    }

    @Override
    public void setAlpha(float alpha) {
        Check.assertTrue(alpha >= 0 && alpha <= 1);
        this.alpha = alpha;
    }

    @Override
    public void save(int flags) {
        // 16 matrix values plus alpha at index 16; alpha is always stored, the matrix only with
        // its flag.
        float[] state = new float[17];
        if ((flags & SAVE_FLAG_MATRIX) != 0)
            System.arraycopy(matrix, 0, state, 0, 16);
        state[16] = alpha;
        savedStates.add(state);
        savedFlags.add(flags);
    }

    @Override
    public void restore() {
        int last = savedStates.size() - 1;
        // A restore without a matching save makes this remove(-1), which throws
        // IndexOutOfBoundsException.
        float[] state = savedStates.remove(last);
        int flags = savedFlags.remove(last);
        if ((flags & SAVE_FLAG_MATRIX) != 0)
            System.arraycopy(state, 0, matrix, 0, 16);
        if ((flags & SAVE_FLAG_ALPHA) != 0)
            alpha = state[16];
    }

    @Override
    public void translate(float x, float y, float z) {
        Matrix.translateM(matrix, 0, x, y, z);
    }

    @Override
    public void rotate(float angle, float x, float y, float z) {
        if (angle != 0)
            Matrix.rotateM(matrix, 0, angle, x, y, z);
    }

    @Override
    public void multiplyMatrix(float[] m, int offset) {
        // Computes matrix × m, so m acts on points first, in the current local coordinates.
        Matrix.multiplyMM(tempMatrix, 0, matrix, 0, m, offset);
        System.arraycopy(tempMatrix, 0, matrix, 0, 16);
    }

    /**
     * color is ARGB; its alpha is multiplied by the canvas alpha.
     */
    @Override
    public void fillRect(float x, float y, float width, float height, int color) {
        // The unsigned shift gives the alpha byte as 0..255; 0x80FFFFFF at canvas alpha 0.5 gives
        // a ≈ 0.251 and each premultiplied channel ≈ 0.251.
        float a = (color >>> 24) / 255f * alpha;
        // Texturing is off so the flat colour is not multiplied by whatever texture is bound, and
        // is switched back on for later draws.
        gl.glDisable(GL11.GL_TEXTURE_2D);
        gl.glColor4f(((color >> 16) & 0xff) / 255f * a, ((color >> 8) & 0xff) / 255f * a,
                (color & 0xff) / 255f * a, a);
        drawRect(x, y, width, height);
        gl.glEnable(GL11.GL_TEXTURE_2D);
    }

    @Override
    public void drawTexture(IndicatorBase texture, int x, int y, int width, int height) {
        // Binding fails when the texture cannot be drawn this frame, such as when the upload
        // budget is spent.
        if (width <= 0 || height <= 0 || !bindTexture(texture))
            return;
        gl.glColor4f(alpha, alpha, alpha, alpha);
        // the unit square's texture coordinates are scaled to the image part of the texture
        gl.glMatrixMode(GL11.GL_TEXTURE);
        gl.glLoadIdentity();
        // An image of 100×60 in a 128×64 texture scales the coordinates to 0.78125×0.9375, so the
        // padding is never sampled.
        gl.glScalef((float) texture.getWidth() / texture.getTextureWidth(),
                (float) texture.getHeight() / texture.getTextureHeight(), 1f);
        gl.glMatrixMode(GL11.GL_MODELVIEW);
        drawRect(x, y, width, height);
    }

    /**
     * The buffers hold vertices in pixels from (x, y) and texture coordinates as fractions of the
     * whole texture, drawn as one triangle strip of byte indices.
     */
    @Override
    public void drawMesh(IndicatorBase texture, int x, int y, int xyBuffer, int uvBuffer,
            int indexBuffer, int indexCount) {
        if (!bindTexture(texture))
            return;
        gl.glColor4f(alpha, alpha, alpha, alpha);
        gl.glMatrixMode(GL11.GL_TEXTURE);
        // Identity, because mesh coordinates are already fractions of the whole texture.
        gl.glLoadIdentity();
        gl.glMatrixMode(GL11.GL_MODELVIEW);
        System.arraycopy(matrix, 0, drawMatrix, 0, 16);
        Matrix.translateM(drawMatrix, 0, x, y, 0);
        // Translation only: mesh vertices are already in pixels.
        gl.glLoadMatrixf(drawMatrix, 0);
        gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, xyBuffer);
        // With a buffer bound, the last argument is a byte offset into it rather than a client
        // pointer.
        gl.glVertexPointer(2, GL11.GL_FLOAT, 0, 0);
        gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, uvBuffer);
        gl.glTexCoordPointer(2, GL11.GL_FLOAT, 0, 0);
        gl.glBindBuffer(GL11.GL_ELEMENT_ARRAY_BUFFER, indexBuffer);
        // Indices are unsigned bytes, so the mesh can address at most 256 vertices.
        gl.glDrawElements(GL11.GL_TRIANGLE_STRIP, indexCount, GL11.GL_UNSIGNED_BYTE, 0);
        // back to the unit square for the next rectangle
        gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, 0);
        gl.glBindBuffer(GL11.GL_ELEMENT_ARRAY_BUFFER, 0);
        gl.glVertexPointer(2, GL11.GL_FLOAT, 0, box);
        gl.glTexCoordPointer(2, GL11.GL_FLOAT, 0, box);
    }

    /**
     * May be called from any thread; the texture id is deleted at the next beginFrame.
     */
    @Override
    public boolean unloadTexture(IndicatorBase texture) {
        synchronized (unboundTextures) {
            // A texture not loaded on this canvas queues nothing and returns false.
            if (!texture.isLoaded(this))
                return false;
            unboundTextures.push(texture.getId());
            return true;
        }
    }

    @Override
    public void deleteBuffer(int bufferId) {
        synchronized (unboundTextures) {
            deletedBuffers.push(bufferId);
        }
    }

    private boolean bindTexture(IndicatorBase texture) {
        // onBind may upload the texture first, which leaves its id bound.
        if (!texture.onBind(this))
            return false;
        gl.glBindTexture(GL11.GL_TEXTURE_2D, texture.getId());
        return true;
    }

    private void drawRect(float x, float y, float width, float height) {
        // Translate then scale: with x 10, y 20, width 100, height 50 the unit square covers (10,
        // 20) to (110, 70).
        System.arraycopy(matrix, 0, drawMatrix, 0, 16);
        Matrix.translateM(drawMatrix, 0, x, y, 0);
        Matrix.scaleM(drawMatrix, 0, width, height, 1);
        gl.glLoadMatrixf(drawMatrix, 0);
        gl.glDrawArrays(GL11.GL_TRIANGLE_STRIP, 0, 4);
    }
}
