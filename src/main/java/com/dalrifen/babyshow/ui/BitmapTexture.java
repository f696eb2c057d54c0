/*
 * Tracks the load life cycle of one media item's bitmap. activate asks the subclass to start
 * loading through onAcquire, and deactivate cancels a pending load through onRelease. The subclass
 * reports the outcome through updateBitmap, which stores the bitmap and calls onBitmapLoaded. Each
 * state is a single bit, so hasState can test a mask of several states at once.
 */
package com.dalrifen.babyshow.ui;

import android.graphics.Bitmap;

import com.dalrifen.babyshow.data.MediaItem;

public abstract class BitmapTexture extends AnimationTarget {
	private static final int STATE_UNLOADED = 1;
	private static final int STATE_LOADED = 2;
	private static final int STATE_LOADING = 4;
	private static final int STATE_CANCELED = 8;
	private static final int STATE_ERROR = 16;
	// Load requested or canceled but not yet finished
	private static final int STATE_IN_USE_MASK = STATE_LOADING | STATE_CANCELED;
	
	private Bitmap bitmap;
	
	private int size;
	
	private int state = STATE_UNLOADED;
	
	private boolean visible = false;
	
	private boolean recycled = false; 
	
	protected final MediaItem source;

	public BitmapTexture(MediaItem source) {
		this.source = source;
		// A null source starts in the error state, so activate never starts a load for it, and
		// size stays zero.
		if(this.source == null) state = STATE_ERROR;
		if(this.source != null) size = this.source.getSize();
	}
	
	private boolean hasState(int state) {
		return (this.state & state) !=0;
	}
	
	@Override
	public int getSize() {
		return size;
	}
	
	protected abstract void onBitmapLoaded(Bitmap bitmap);
	
	protected void updateBitmap(Bitmap bitmap, boolean releasable) {
		if(recycled) return;
		
		// A null bitmap that may be released means the bitmap was dropped, not that loading
		// failed. The texture goes back to unloaded and, if still shown, starts loading again at
		// once.
		if(releasable && bitmap == null) {
			state = STATE_UNLOADED;
			if(visible) activate();
		} else {
			this.bitmap = bitmap;
			state = bitmap == null ? STATE_ERROR : STATE_LOADED;
			this.onBitmapLoaded(this.bitmap);
		}
	}
	
	@Override
	public long getCacheKey() {
		return source != null ? System.identityHashCode(source.getPath())
				: System.identityHashCode(this);
	}
	
	public void activate() {
		visible = true;
		if(state == STATE_UNLOADED) {
            state = STATE_LOADING;
            onAcquire();
        }
	}
	
	public void deactivate() {
		visible = false;
		if(state == STATE_LOADING) {
            state = STATE_CANCELED;
            onRelease();
        }
	}
	
	public void recycle() {
		// A texture with no load in flight drops its bitmap now. Otherwise it is marked recycled,
		// so a late updateBitmap is ignored.
		if (!hasState(STATE_IN_USE_MASK)) {
			if(bitmap != null) bitmap = null;
	    } else {
	    	recycled = true;
            deactivate();
	    }
	}
	
	public boolean isInUse() {
		return visible && hasState(STATE_IN_USE_MASK);
	}

	protected abstract void onRelease();

	protected abstract void onAcquire();
}
