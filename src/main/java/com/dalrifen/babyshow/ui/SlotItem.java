package com.dalrifen.babyshow.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.ThumbnailUtils;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.data.CameraAlbum;
import com.dalrifen.babyshow.data.CaptionItem;
import com.dalrifen.babyshow.data.ImageItem;
import com.dalrifen.babyshow.data.MediaItem;
import com.dalrifen.babyshow.data.TitleAlbum;
import com.dalrifen.babyshow.util.BitmapUtils;
import com.dalrifen.babyshow.util.JobContext;
import com.dalrifen.babyshow.util.JobHandle;
import com.dalrifen.babyshow.util.JobListener;
import com.dalrifen.babyshow.util.Task;

/**
 * One entry of a SlotGridView at a grid position. When activated it makes its picture on the
 * app's thread pool at its drawn size: a photo's thumbnail cropped to the cell, a caption's text,
 * or the camera tile's icon. It draws through the grid's renderer; the title and the camera tile
 * can't be selected, so they give the renderer no path.
 */
class SlotItem extends BitmapTexture implements Task, JobListener {
    private static final int TEXT_COLOR = 0xFF333333;

    /** Where the grid lays the entry out, in content coordinates. */
    final Transform bounds = new Transform();
    private final SlotGridView view;
    private final int index;
    private JobHandle job;
    private IndicatorBase picture;

    SlotItem(SlotGridView view, MediaItem source, int index) {
        super(source);
        this.view = view;
        this.index = index;
    }

    /** Starts making the picture (BitmapTexture calls this when it moves to loading). */
    @Override
    protected void onAcquire() {
        job = view.host.getAppRuntime().submit(this, this);
    }

    /** Cancels the picture being made. */
    @Override
    protected void onRelease() {
        if (job != null) {
            job.cancel();
        }
    }

    @Override
    public Object execute(JobContext jc) {
        if (jc.isCancelled() || width <= 0 || height <= 0) {
            return null;
        }
        if (source instanceof ImageItem) {
            Bitmap bitmap = BitmapUtils.decodeSampledBitmap(((ImageItem) source).getFilePath(),
                    Math.max(width, height), true);
            return bitmap == null ? null
                    : ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        if (source instanceof CaptionItem) {
            String title = ((CaptionItem) source).title;
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(TEXT_COLOR);
            paint.setTextSize(height / 2f);
            new Canvas(bitmap).drawText(title == null ? "" : title, height / 3f,
                    (height - paint.ascent() - paint.descent()) / 2f, paint);
            return bitmap;
        }
        return BitmapFactory.decodeResource(view.host.getResources(), R.drawable.album_camera_tile);
    }

    /** On the pool's thread: the picture joins the texture under the render lock. */
    @Override
    public void onJobDone(JobHandle handle) {
        view.lockRendering();
        try {
            if (handle.isCancelled()) {
                updateBitmap(null, true);
            } else {
                updateBitmap((Bitmap) handle.getResult(), false);
            }
        } finally {
            view.unlockRendering();
        }
    }

    @Override
    protected void onBitmapLoaded(Bitmap bitmap) {
        if (picture != null) {
            picture.recycle();
        }
        picture = bitmap == null ? null : new BitmapIndicator(view.host.getContext(), bitmap);
        view.invalidate();
    }

    @Override
    public int render(GLCanvas canvas, int pass) {
        boolean selectable = !(source instanceof TitleAlbum) && !(source instanceof CameraAlbum);
        if (source.fullWidth) {
            view.renderer.drawHeader(canvas, width, height);
        }
        view.renderer.drawItemFull(canvas, picture, width, height, index,
                selectable ? source.getPath() : null, 0, source.getMediaType(), false, 0, false, false);
        return 0;
    }

    @Override
    public void recycle() {
        super.recycle();
        if (picture != null) {
            picture.recycle();
            picture = null;
        }
    }
}
