/*
 * Draws a nine-patch resource at any size and caches one mesh per drawn width and height. The
 * bitmap and its chunk are decoded when first needed, and a missing or unparsable chunk throws.
 * When a mesh is evicted from the cache, or the texture is released while its canvas is still
 * reachable, that mesh's GL buffers are deleted on the canvas.
 */
package com.dalrifen.babyshow.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

/**
 * Texture with NinePatch chunk
 */
public class NinePatchTexture extends IndicatorImpl {
	// Meshes keyed by drawn size
	private LruCache meshCache = new LruCache();
	
	private NinePatchChunk chunk;
	
	public NinePatchTexture(Context context, int resId) {
		super(context, resId);
	}

	private NinePatchMesh getMesh(GLCanvas canvas, int w, int h) {
		// Packs the width into the high 32 bits and the height into the low 32 bits. For example,
		// 3x2 gives 0x0000000300000002.
		long key = ((long) w) << 32 | ((long) h);
		NinePatchMesh mesh = (NinePatchMesh) meshCache.get(key);
		
		if(mesh == null) {
			mesh = new NinePatchMesh(this, w, h);
			meshCache.put(key, mesh);
			NinePatchMesh evicted = (NinePatchMesh) meshCache.takeEvicted();
			if(evicted != null) evicted.releaseBuffers(canvas);
		}
		return mesh;
	}
	
	@Override
	public void draw(GLCanvas canvas, int x, int y, int w, int h) {
		// If the texture is not loaded on this canvas, the cached meshes are discarded without
		// deleting their buffers, and new meshes are built as sizes are drawn.
		if(!isLoaded(canvas)) meshCache.clear();
		
		if(w == 0 || h == 0) return;
		
		getMesh(canvas, w, h).draw(canvas, this, x, y);
		
	}
	
	@Override
	public void onRelease() {
		super.onRelease();
		
		// The canvas is held by reference and may be gone. Meshes are cleared only when the canvas
		// is still there to delete their buffers.
		GLCanvas canvas = canvasRef == null ? null : (GLCanvas) canvasRef.get();
		if(canvas != null) {
			for(Object mesh : meshCache.values()) {
				((NinePatchMesh) mesh).releaseBuffers(canvas);
			}
			meshCache.clear();
		}
	}
	
	@Override
    protected Bitmap decodeBitmap() {
        if (this.bitmap != null) return this.bitmap;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
        this.bitmap = bitmap;
        
        setSize(bitmap.getWidth(), bitmap.getHeight());

        chunk = bitmap.getNinePatchChunk() == null ? null
                : NinePatchChunk.parse(bitmap.getNinePatchChunk());

        if (chunk == null) {
            throw new RuntimeException("invalid nine-patch image: " + resId);
        }

        return bitmap;
    }
	
	public Rect getPadding() {
        if (chunk == null) decodeBitmap();
        return chunk.padding;
    }
	
	public NinePatchChunk getChunk() {
        if (chunk == null) decodeBitmap();
        return chunk;
    }
}
