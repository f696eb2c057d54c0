/*
 * Ties the camera's life to the preview surface. surfaceCreated opens the camera, sets portrait
 * orientation and binds the holder. surfaceChanged picks preview and picture sizes through the
 * owning activity and restarts the preview with them. surfaceDestroyed stops and releases the
 * camera. The open camera, its parameters and the chosen sizes live in fields of the activity, so
 * other activity code sees what these callbacks set. A null camera field after a failed bind makes
 * the later callbacks skip their work.
 */
package com.dalrifen.babyshow.ui.activity;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.View;

import java.io.IOException;
import java.util.List;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.util.ToastHelper;

class CameraSurfaceCallback implements SurfaceHolder.Callback {

    final CameraPreviewView preview;

    CameraSurfaceCallback(CameraPreviewView preview) {
        this.preview = preview;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {
        // Skipped when no camera is held, as after a failed bind that cleared the field.
        if (preview.owner.camera != null) {
            preview.owner.cameraParams = preview.owner.camera.getParameters();
            List<Camera.Size> supportedPreviewSizes = preview.owner.cameraParams
                    .getSupportedPreviewSizes();
            List<Camera.Size> pictureSize = preview.owner.cameraParams
                    .getSupportedPictureSizes();

            // set preview size and make any resize, rotate or
            // reformatting changes here
            if (supportedPreviewSizes != null) {
                // Chosen against the new surface width and height. If a supported-size list is
                // null, the size stored on the activity by an earlier call stays and is still
                // applied below.
                preview.owner.previewSize = preview.owner.chooseBestPreviewSize(
                        supportedPreviewSizes, width, height);
            }

            if (preview.owner.previewSize != null) {
                preview.owner.cameraParams.setPreviewSize(
                        preview.owner.previewSize.width,
                        preview.owner.previewSize.height);
            }

            if (pictureSize != null) {
                preview.owner.pictureSize = preview.owner.chooseBestPictureSize(
                        pictureSize, width, height);
            }

            if (preview.owner.pictureSize != null) {
                preview.owner.cameraParams.setPictureSize(
                        preview.owner.pictureSize.width,
                        preview.owner.pictureSize.height);
            }

            preview.owner.cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            // The preview is stopped before the new parameters are set and started again after,
            // since the preview size cannot be changed while a preview is running.
            preview.owner.camera.stopPreview();
            preview.owner.camera.setParameters(preview.owner.cameraParams);
            preview.owner.camera.startPreview();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The Surface has been created, now tell the camera where to draw
        // the preview.

        try {
            // open the camera
            preview.owner.camera = Camera.open();

        } catch (Exception e) {
            // check for exceptions

            ToastHelper.getInstance().showLong(R.string.ErrorCameraUnavailable);
            // When the camera cannot be opened, the preview view is hidden and the camera field is
            // left as it was.
            preview.owner.cameraPreview.setVisibility(View.INVISIBLE);
            return;
        }

        // set the camera to portrait mode
        preview.owner.camera.setDisplayOrientation(90);

        try {
            preview.owner.camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            // If we did get a camera object, we need to release it now
            preview.owner.camera.release();
            // Cleared so that surfaceChanged and surfaceDestroyed skip the released camera.
            preview.owner.camera = null;
            e.printStackTrace();
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // take camera away from preview
        if (preview.owner.camera != null) {
            preview.owner.camera.stopPreview();
            // release the camera
            preview.owner.camera.release();
            // Cleared so a later surfaceChanged does not touch the released camera.
            preview.owner.camera = null;
        }
    }
}
