/*
 * A GL surface view that renders its content pane on demand on the GL thread. UI-thread work such
 * as touch dispatch, layout requests and pane swaps takes glLock, which each frame also holds
 * while drawing, so the pane never changes mid-frame. onSurfaceCreated builds the canvas and
 * switches to dirty-only rendering. Each frame then lays out if flagged, renders the pane, starts
 * newly queued animations, and asks for another frame while animations run or tasks remain. Frames
 * are spaced at least 33 ms apart.
 */
package com.dalrifen.babyshow.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.os.Process;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import com.dalrifen.babyshow.SceneAnimation;
import com.dalrifen.babyshow.util.DisplayUtils2;
import com.dalrifen.babyshow.util.AppLog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.locks.ReentrantLock;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class GLRootView extends GLSurfaceView implements GLSurfaceView.Renderer,
		ActivityTrace {
	// GLRootView flags
	// Whether the GL thread needs to layout again
	private static final int FLAG_NEED_LAYOUT = 2;
	// Set once the view has been constructed
	private static final int FLAG_INITIALIZED = 1;
	
    private int pendingRequests = 0;
    
    private long frameStartTime = 0;
    
    private long lastFrameTime;
    
    private int uiFrameCount = 0;
    
    /**
     * Starts with a layout pending, so the first frame lays out the pane.
     */
    private int flags = FLAG_NEED_LAYOUT;
        
    private ContentPane contentPane;
    
    private GL11 gl;
        
	private DisplayMetrics displayMetrics;
	
	private Rect scissorRect = new Rect();
	
	private int scissorFrames = 0;
	
	/**
	 * Volatile because requestRender sets it on the UI thread and drawFrame clears it on the GL
	 * thread. It collapses repeated render requests until the next frame starts.
	 */
	volatile boolean renderPending = false;
	
	// Canvas to draw to
	GLCanvasImpl canvas;
	
	private final GLConfigChooser configChooser = new GLConfigChooser();
	
	private final ArrayList frameListeners = new ArrayList();
	
	final LinkedList pendingTasks = new LinkedList();
	
	private final RenderRequester requester = new RenderRequester(this);
	
	// Guards the content pane between the GL thread and the UI thread
	final ReentrantLock glLock = new ReentrantLock();
	// Set during a touch event
	private boolean touchActive = false;
	
	public GLRootView(Context context) {
		this(context, null);
	}

	public GLRootView(Context context, AttributeSet attrs) {
		super(context, attrs);
		flags |= FLAG_INITIALIZED;
		
		setBackgroundDrawable(null);
		setEGLConfigChooser(configChooser);
		setRenderer(this);		// background thread
		getHolder().setFormat(PixelFormat.RGB_565);
	}
	
	private void drawFrame(GL10 gl10) {
        canvas.beginFrame();
        FrameClock.startFrame();
        
        // Cleared before drawing, so a request made during this frame schedules another one.
        renderPending = false;
        
        if((flags & FLAG_NEED_LAYOUT) != 0) layoutContentPane();
        
        if(scissorFrames > 0) {
        	scissorFrames--;
        	gl10.glScissor(scissorRect.left, scissorRect.top, scissorRect.width(), scissorRect.height());
        }
        
        canvas.setFrameTime(SystemClock.uptimeMillis());
        
        if(contentPane != null) contentPane.render(canvas);
        
        if (!frameListeners.isEmpty()) {
            long now = SystemClock.uptimeMillis();
            // Animations registered before this frame all start at the same time, and the list is
            // cleared afterwards.
            for (int i = 0, n = frameListeners.size(); i < n; ++i) {
                SceneAnimation animation = (SceneAnimation) frameListeners.get(i);
                animation.setStartTime(now);
            }
            frameListeners.clear();
        }
        
        // While FrameClock reports animation, frames keep coming. Otherwise rendering stops until
        // something requests it.
        if(FrameClock.isAnimating()) requestRender();
        
        // Queued tasks are not run here. If tasks remain and no render is pending, the requester
        // is asked again.
        synchronized (pendingTasks) {
            if (!renderPending && !pendingTasks.isEmpty()) {
                requester.request();
            }
        }
	}
	
	private void layoutContentPane() {
        // The flag is cleared before laying out, so a requestContentLayout made during layout
        // counts as a new request instead of being skipped.
        flags &= ~FLAG_NEED_LAYOUT;
        int width = getWidth();
        int height = getHeight();
        AppLog.logInfo("GLRootView", "layout content pane " + width + "x" + height);
        // A zero size means the view is not measured yet. The flag is still cleared, so the next
        // onLayout with changed bounds has to request layout again.
        if (contentPane != null && width != 0 && height != 0) {
            contentPane.layout(0, 0, width, height);
        }
    }
	
	@Override
	public void lock() {
		glLock.lock();
	}

	@Override
	public void queueTask(GLTask task) {
		synchronized (pendingTasks) {
            pendingTasks.addLast(task);
            requester.request();
        }
	}

	@Override
	public void unlock() {
		glLock.unlock();
	}

	public void requestContentLayout() {
		glLock.lock();
        try {
            // Skips the request when no pane is set, when a layout is already queued, or when
            // construction has not reached the point where FLAG_INITIALIZED is set.
            if (contentPane == null || (flags & FLAG_NEED_LAYOUT) != 0 || (flags & FLAG_INITIALIZED) == 0) return;
            flags |= FLAG_NEED_LAYOUT;
            requestRender();
        } finally { glLock.unlock(); }
    }

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		boolean handled = false;
		
		// UP and CANCEL end the gesture but are still passed on. Other events outside an accepted
		// gesture are dropped.
		if(action != MotionEvent.ACTION_CANCEL && action != MotionEvent.ACTION_UP) {
			// Only pass on a gesture whose DOWN was handled
			if(!touchActive && action != MotionEvent.ACTION_DOWN) return handled;
		} else {
			touchActive = false;
		}
		
		glLock.lock();
		try {
			if(contentPane != null && contentPane.handleTouchEvent(event)) handled = true;
			if(action == MotionEvent.ACTION_DOWN && handled) {
				touchActive = true;
			}
		} finally { glLock.unlock(); }
		
		return handled;
	}
	
	/**
	 * Get canvas to draw to
	 */
	public GLCanvas getCanvas() {
		return canvas;
	}

	/**
	 * Get ContentPane
	 */
	public ContentPane getContentPane() {
		return contentPane;
	}

	/**
	 * Get the screen DisplayMetrics
	 */
	public DisplayMetrics getDisplayMetrics() {
		// Fetched once and then reused. The view's context is cast to an Activity here.
		if(displayMetrics == null) {
			displayMetrics = new DisplayMetrics();
			((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		}
		return displayMetrics;
	}
	
	public GLConfigChooser getEGLConfigChooser() {
		return configChooser;
	}

	@Override
	public void onDrawFrame(GL10 gl10) {
		glLock.lock();
		try {
			drawFrame(gl10);
		} finally { glLock.unlock(); }
		
		// 如果时间间隔小于33MS(30FPS)，就进行线程休秒
		final long timestamp = SystemClock.uptimeMillis();
		if(lastFrameTime != 0) {
			long now = timestamp;
			long period = (lastFrameTime + 33) - now;
			if(period > 0) SystemClock.sleep(period);
		}
		lastFrameTime = SystemClock.uptimeMillis();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		if(changed) requestContentLayout();
	}
	
	/**
	 * 
	 * @param gl10	the GL interface.
	 * @param width width of surface
	 * @param height height of surface
	 */
	@Override
	public void onSurfaceChanged(GL10 gl10, int width, int height) {
		AppLog.logInfo("GLRootView", "onSurfaceChanged: " + width + "x" + height + ", gl10: " + gl10.toString());
		
		// Run the GL thread at display priority
		Process.setThreadPriority(Process.THREAD_PRIORITY_DISPLAY);
		DisplayUtils2.recordRenderThread();
		
		GL11 gl11 = (GL11) gl10;
		// The surface must use the same GL object that onSurfaceCreated stored.
		com.dalrifen.babyshow.common.Check.assertTrue(gl == gl11);
		
		canvas.setSize(width, height);
		scissorRect.set(0, 0, width, height);
		// drawFrame resets the scissor box to the full surface on the next two frames.
		scissorFrames = 2;
	}
	
	/**
	 * 
	 * @param gl10 the GL interface.
	 * @param config the EGLConfig of the created surface.
	 */
	@Override
	public void onSurfaceCreated(GL10 gl10, EGLConfig config) {
		GL11 gl11 = (GL11) gl10;
		
		if(gl != null) {
			AppLog.logInfo("GLRootView", "GLObject has changed from " + gl + " to " + gl11);
		}
		
		gl = gl11;
		canvas = new GLCanvasImpl(gl11);
		
		// Render only when requested
		setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
	}
	
	/**
	 * Requests a render unless one is already pending
	 */
	@Override
	public void requestRender() {
		if(!renderPending) {
			renderPending = true;
			super.requestRender();
		}
	}
	
	/**
	 * Sets the ContentPane of this GLView.
	 */
	@Override
	public void setContentPane(ContentPane contentPane) {
		if(this.contentPane == contentPane) return;
		if(this.contentPane != null) {
			// A pane that loses the screen mid-gesture gets a synthetic CANCEL so it can end its
			// touch handling.
			if(touchActive) {
				long time = SystemClock.uptimeMillis();
				MotionEvent cancel = MotionEvent.obtain(time, time, MotionEvent.ACTION_CANCEL, 0, 0, 0);
				this.contentPane.handleTouchEvent(cancel);
				cancel.recycle();
				touchActive = false;
			}
			this.contentPane.detachFromRoot();
			IndicatorBase.invalidateAll();
		}
		this.contentPane = contentPane;
		if(contentPane != null) {
			contentPane.attachToRoot(this);
			// The new pane is laid out on the next frame. requestContentLayout does nothing if a
			// layout is already pending.
			requestContentLayout();
		}
	}
}
