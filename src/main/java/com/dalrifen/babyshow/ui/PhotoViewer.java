package com.dalrifen.babyshow.ui;

import android.graphics.Bitmap;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.dalrifen.babyshow.app.ActivityHost;
import com.dalrifen.babyshow.createalbum.PreviewContract;
import com.dalrifen.babyshow.data.MediaItem;
import com.dalrifen.babyshow.data.MediaPath;
import com.dalrifen.babyshow.ui.gesture.GestureCallback;
import com.dalrifen.babyshow.util.DisplayUtils2;

/**
 * Full-screen pager of the photo page. The model gives it the current picture and its neighbours
 * (setPicture); it shows the current one fitted to the pane, zoomed and turned as the preview
 * says, with the neighbours beside it while the user drags. A drag past a third of the width, or a
 * fling, moves the model to the neighbour; a tap goes to the viewer listener; touches start and
 * end the gesture callback's gestures. The item opened from a grid grows from where the grid left
 * it (GlLock).
 */
public class PhotoViewer extends ContentPane {
    private static final long NOT_RUNNING = -1;
    private static final long NEXT_FRAME = 0;
    private static final int SETTLE_DURATION = 250;
    private static final int OPEN_DURATION = 300;
    private static final int PLAY_MARK_COLOR = 0x80FFFFFF;

    private final ActivityHost host;
    private final GestureDetector gestureDetector;
    private final int gap = DisplayUtils2.scaleByDensityRounded(16);
    /** Previous, current and next. */
    private final MediaItem[] items = new MediaItem[3];
    private final Bitmap[] bitmaps = new Bitmap[3];
    private final BitmapIndicator[] textures = new BitmapIndicator[3];
    private ViewerListener viewerListener;
    private GestureCallback gestureCallback;
    private ControlBarListener playbackListener;
    private PreviewContract model;
    private PhotoPreview preview = new PhotoPreview();
    private MediaPath openedItem;
    private boolean playable;
    private boolean dragging;
    private float offsetX;
    private float settleFrom;
    private long settleStart = NOT_RUNNING;
    private Transform openFrom;
    private long openStart = NOT_RUNNING;

    public PhotoViewer(ActivityHost host) {
        this.host = host;
        gestureDetector = new GestureDetector(host.getContext(), new PagerGestures());
    }

    public void setViewerListener(ViewerListener listener) {
        viewerListener = listener;
    }

    public void setGestureCallback(GestureCallback callback) {
        gestureCallback = callback;
    }

    public void setPlaybackListener(ControlBarListener listener) {
        playbackListener = listener;
    }

    public void setModel(PreviewContract model) {
        this.model = model;
    }

    public void setPreview(PhotoPreview preview) {
        this.preview = preview;
    }

    public void setOpenedItem(MediaPath path) {
        openedItem = path;
    }

    /** Marks the current picture as one that plays (a video). */
    public void setPlayable(boolean playable) {
        this.playable = playable;
        invalidate();
    }

    /**
     * How the current photo is shown: zoomed and turned as the preview says, about its middle.
     */
    public PhotoPreview getEditState() {
        MediaItem item = items[1];
        if (item != null) {
            preview.centerX = item.getWidth() / 2f;
            preview.centerY = item.getHeight() / 2f;
        }
        return preview;
    }

    /**
     * offset -1, 0 or 1: the previous, current or next item and its picture (null while it loads);
     * a null item means there is none. A new current item is reported to the playback listener.
     */
    public void setPicture(int offset, MediaItem item, Bitmap bitmap) {
        int i = offset + 1;
        boolean newCurrent;
        lockRendering();
        try {
            newCurrent = i == 1 && items[1] != item;
            items[i] = item;
            if (bitmaps[i] != bitmap) {
                if (textures[i] != null) {
                    textures[i].recycle();
                }
                bitmaps[i] = bitmap;
                textures[i] = bitmap == null ? null : new BitmapIndicator(host.getContext(), bitmap);
            }
        } finally {
            unlockRendering();
        }
        invalidate();
        if (newCurrent && playbackListener != null) {
            playbackListener.onUpdate();
        }
    }

    public void pause() {
        for (BitmapIndicator texture : textures) {
            if (texture != null) {
                texture.recycle();
            }
        }
    }

    public void resume() {
        invalidate();
    }

    @Override
    protected void onDraw(GLCanvas canvas) {
        long now = canvas.getAnimationTime();
        boolean animating = false;
        if (openedItem != null) {
            // read once the page has laid out, so the lock gives it in this pane's coordinates
            Transform from = GlLock.getInstance(host).get(Long.valueOf(System.identityHashCode(openedItem)));
            if (from != null) {
                openFrom = new Transform();
                openFrom.set(from);
                openStart = now;
            }
            openedItem = null;
        }
        if (settleStart != NOT_RUNNING) {
            if (settleStart == NEXT_FRAME) {
                settleStart = now;
            }
            float t = Math.min(1f, (now - settleStart) / (float) SETTLE_DURATION);
            offsetX = settleFrom * (1 - t) * (1 - t);
            if (t >= 1) {
                settleStart = NOT_RUNNING;
            }
            animating = t < 1;
        }
        float open = 1f;
        if (openStart != NOT_RUNNING) {
            open = Math.min(1f, (now - openStart) / (float) OPEN_DURATION);
            if (open >= 1) {
                openStart = NOT_RUNNING;
            }
            animating |= open < 1;
        }
        int width = getWidth();
        int height = getHeight();
        for (int i = 0; i < 3; i++) {
            BitmapIndicator texture = textures[i];
            if (texture == null) {
                continue;
            }
            float fit = Math.min(width / (float) texture.getWidth(), height / (float) texture.getHeight());
            if (i == 1) {
                fit *= preview.scale * (0.25f + 0.75f * open);
            }
            float w = texture.getWidth() * fit;
            float h = texture.getHeight() * fit;
            float cx = (i - 1) * (width + gap) + offsetX + width / 2f;
            float cy = height / 2f;
            if (i == 1 && open < 1) {
                cx = openFrom.x + (cx - openFrom.x) * open;
                cy = openFrom.y + (cy - openFrom.y) * open;
            }
            canvas.save(4);
            canvas.translate(cx, cy, 0);
            if (i == 1) {
                canvas.rotate(preview.rotation, 0, 0, 1);
            }
            texture.draw(canvas, Math.round(-w / 2), Math.round(-h / 2), Math.round(w), Math.round(h));
            canvas.restore();
        }
        if (playable && textures[1] != null) {
            int mark = Math.min(width, height) / 6;
            canvas.fillRect(offsetX + (width - mark) / 2f, (height - mark) / 2f, mark, mark, PLAY_MARK_COLOR);
        }
        if (animating) {
            invalidate();
        }
    }

    @Override
    protected boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // a touch stops a settling drag where it is
            settleStart = NOT_RUNNING;
            if (gestureCallback != null) {
                gestureCallback.onGestureStart();
            }
        }
        gestureDetector.onTouchEvent(event);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (dragging) {
                release(0);
            }
            if (gestureCallback != null) {
                gestureCallback.onGestureEnd();
            }
        }
        return true;
    }

    /**
     * Ends a drag: direction 1 goes to the next picture and -1 to the previous one; 0 goes where
     * the drag went past a third of the width, else stays. The pictures then settle in place.
     */
    private void release(int direction) {
        dragging = false;
        if (direction == 0 && Math.abs(offsetX) > getWidth() / 3f) {
            direction = offsetX < 0 ? 1 : -1;
        }
        if (direction != 0 && items[direction + 1] != null && model != null) {
            offsetX += direction * (getWidth() + gap);
            model.selectItem(null, model.getCount() + direction);
            if (playbackListener != null) {
                playbackListener.onShow();
            }
        }
        settleFrom = offsetX;
        settleStart = NEXT_FRAME;
        invalidate();
    }

    private class PagerGestures extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (!dragging && Math.abs(distanceX) < Math.abs(distanceY)) {
                return false;
            }
            dragging = true;
            offsetX -= distanceX;
            // no picture on that side: the current one stays put
            if (offsetX > 0 && items[0] == null || offsetX < 0 && items[2] == null) {
                offsetX = 0;
            }
            invalidate();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (dragging && Math.abs(velocityX) > Math.abs(velocityY)) {
                release(velocityX < 0 ? 1 : -1);
            }
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (viewerListener != null) {
                viewerListener.onPictureChanged((int) e.getX(), (int) e.getY());
            }
            return true;
        }
    }
}
