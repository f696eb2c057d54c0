/*
 * Circular progress view that a photo cell binds to one local upload path. setUploadPath registers
 * it in TaskRegistry under that path, unregisters any earlier path, and restores progress from
 * PhotoUploader when the path matches PhotoUploader.lastMessage. After that, upload callbacks
 * drive the progress arc, and finish, failure and cancel each stop the animation and remove the
 * registry entry. postImageUpdate posts an ImageViewHider to ToastHelper at most once per binding.
 * setUploadPath clears the view reference, so setView must follow it or nothing is posted.
 */
package com.dalrifen.babyshow.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dalrifen.babyshow.upload.FailureInfo;
import com.dalrifen.babyshow.upload.PhotoUploader;
import com.dalrifen.babyshow.upload.TaskKey;
import com.dalrifen.babyshow.upload.TaskRegistry;
import com.dalrifen.babyshow.upload.UploadStateListener;
import com.dalrifen.babyshow.util.AppLog;
import com.dalrifen.babyshow.util.ToastHelper;

import java.lang.ref.WeakReference;

public class ImageViewForUpload extends CircleProgressView implements UploadStateListener {
    private String uploadPath;
    /**
     * Weak, so it does not keep the image view reachable; null until setView.
     */
    WeakReference imageViewRef;
    /**
     * Set once the hider is posted; only setUploadPath resets it.
     */
    private boolean progressPending = false;

    public ImageViewForUpload(Context context) {
        super(context);
    }

    public ImageViewForUpload(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void postImageUpdate() {
        if (!progressPending && imageViewRef!=null) {
            ToastHelper.getInstance().post(new ImageViewHider(this));
            progressPending = true;
        }
    }

    @Override
    public void onBound(TaskKey taskKey, String filePath) {}

    @Override
    public void onProgress(final TaskKey taskKey, String filePath, final long uploaded, final long total) {
        AppLog.logError("ImageViewForUpload","onProcess: " + (float)(uploaded/(double)total));
        postImageUpdate();
        setIndeterminate(false);
        // The progress is a fraction in 0..1, so 512 of 2048 bytes gives 0.25.
        setProgress((float)(uploaded/(double)total));
    }

    private void handleError(String path) {
        stopAnimation();
        // Removes the registry entry under this path, the one setUploadPath put in.
        TaskRegistry.removeTask(path);
    }

    @Override
    public void onFailed(TaskKey taskKey, final String filePath, FailureInfo failureInfo) {
        AppLog.logError("ImageViewForUpload","onFailed: "+ filePath);
        handleError(filePath);
        // Of all failures, only reason 3 also posts the hider.
        if (failureInfo.reason == 3) {
            postImageUpdate();
        }
    }

    @Override
    public void onFinished(TaskKey taskKey, String filePath) {
        AppLog.logError("ImageViewForUpload","onFinish: "+ filePath);
        postImageUpdate();
        handleError(filePath);
    }

    @Override
    public void onStarted(TaskKey taskKey, String filePath) {
        AppLog.logError("ImageViewForUpload","onStart: "+ filePath);
        // The animation is stopped before the hider is posted.
        stopAnimation();
        postImageUpdate();
    }

    @Override
    public void onCancelled(TaskKey taskKey, String filePath) {
        handleError(filePath);
    }

    public void setUploadPath(String path) {
        // Cleared before the same-path check, so even a repeated path needs a fresh setView.
        imageViewRef = null;
        progressPending= false;
        if (uploadPath!=null) {
            if (!uploadPath.equals(path)) {
                TaskRegistry.removeTask(uploadPath);
            } else {
                // The same path again keeps its registration and progress unchanged.
                return;
            }
        }
        uploadPath = path;
        if (uploadPath!=null) {
            TaskRegistry.putTask(path,this);
        } else {
            // A null path stops the animation and leaves nothing registered.
            stopAnimation();
        }

        // Restore the progress of the upload that is currently running
        if (uploadPath!=null && uploadPath.equals(PhotoUploader.lastMessage) && PhotoUploader.lastProgress != -1) {
            // Progress is restored only when lastProgress is not -1.
            postImageUpdate();
            setProgress(PhotoUploader.lastProgress);
        }
    }

    public void setView(ImageView iv) {
        this.imageViewRef = new WeakReference(iv);
    }

    /**
     * Clears what a recycled cell still shows of its previous photo: the finished state, and the
     * progress unless this photo's upload is the one running, whose progress setUploadPath has
     * just restored.
     */
    public void resetUpload() {
        finished = false;
        if (uploadPath == null || !uploadPath.equals(PhotoUploader.lastMessage) || PhotoUploader.lastProgress == -1) {
            progress = 0.0f;
            stopAnimation();
        }
    }

    /**
     * true shows the waiting-for-upload background over the photo, false shows the photo alone.
     */
    public void setUploadEnabled(boolean enabled) {
        showBackground = enabled;
        // postInvalidate schedules a redraw, and unlike invalidate it may be called off the UI
        // thread.
        postInvalidate();
    }
}
