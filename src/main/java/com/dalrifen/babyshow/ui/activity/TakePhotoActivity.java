/*
 * Runs a full-screen camera screen that previews the camera and captures a picture. It also
 * toggles the flash, switches between front and back cameras, and lets the user pick a photo from
 * the gallery or from four thumbnail views. Every choice ends in openPhotoEdit, which hands a file
 * path to PhotoEditActivity. onCreate must bind the views before initPreview builds the loader
 * callbacks, the capture callback and the preview view, each of which is given this activity. The
 * camera, its cached parameters, the surface holder and the takingPicture flag are shared by
 * onClick and onResume.
 */
package com.dalrifen.babyshow.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.Size;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.analytics.UmengReporter;
import com.dalrifen.babyshow.app.GlobalSettings;
import com.dalrifen.babyshow.ui.widget.DialogBuilder;
import com.dalrifen.babyshow.ui.widget.LoadingDialog;
import com.dalrifen.babyshow.util.DisplayUtils;
import com.dalrifen.babyshow.util.StorageUtils2;
import com.dalrifen.babyshow.util.ToastHelper;

import java.io.IOException;
import java.util.List;

public class TakePhotoActivity extends XActionBarActivity implements OnClickListener {
    int state = 0;
    CameraPreviewView cameraPreview = null;

    ImageButton backButton = null;
    ImageButton shutterButton = null;
    ImageButton albumButton = null;
    ImageView photoThumb1;
    ImageView photoThumb2;
    ImageView photoThumb3;
    ImageView photoThumb4;
    private ImageView flashView;

    private PictureCallback pictureCallback;
    LoaderCallbacks loaderCallbacks;
    LoadingDialog progressDialog;
    private ImageView switchCameraView;
    Camera camera = null;
    LinearLayout previewContainer = null;

    Context context;
    SurfaceHolder surfaceHolder = null;
    Camera.Size previewSize;
    Camera.Size pictureSize;
    /**
     * Set when a capture starts and cleared only in onResume, so the shutter ignores taps until
     * the activity resumes again.
     */
    boolean takingPicture;
    /**
     * The flash toggle edits this cached copy, and the change takes effect only once it is pushed
     * back with setParameters.
     */
    Camera.Parameters cameraParams;
    /**
     * Toggled each time a camera switch restarts the preview.
     */
    boolean flipped;
    // 1 while the back camera is in use, 0 after switching to the front one
    private int cameraFacing = 1;
    public final String logTag = "TakePhotoActivity";
    private int screenWidth;
    private int screenHeight;
    private final int pictureQuality = 4;
    /**
     * Picture sizes whose shorter side is 720 or less are rejected, so 1280x720 never qualifies
     * but 1920x1080 can.
     */
    private final int maxShortSide = 720;

    // Picks the size covering width x height whose aspect ratio is closest to height / width
    final Size chooseBestPreviewSize(List<Size> sizes, int width, int height) {
        // Starting at 2 means a size is picked only if its ratio lies within 2 of the target. If
        // no size qualifies, index stays 0 and the first size is returned, and an empty list makes
        // get(0) throw.
        float minDiff = 2;
        int index = 0;

        // The target is height / width while each candidate uses w / h. A 1080x1920 screen gives
        // 1.78, which the landscape camera size 1920x1080 matches with a difference of 0.
        float targetRatio = (float) height / width;
        for (int i = 0; i < sizes.size(); i++) {
            int w = sizes.get(i).width;
            int h = sizes.get(i).height;
            float ratio = (float) w / h;

            // Sizes with fewer pixels than the screen are skipped; for example 1280x720 (921600)
            // loses against 1080x1920 (2073600).
            if (w * h < width * height)
                continue;

            // The strict less-than keeps the earliest of several equally close sizes.
            if (Math.abs(ratio - targetRatio) < minDiff) {
                index = i;
                minDiff = Math.abs(ratio - targetRatio);
            }
        }
        return sizes.get(index);
    }

    // Like chooseBestPreviewSize, but the shorter side must also exceed maxShortSide
    final Size chooseBestPictureSize(List<Size> sizes, int width, int height) {
        float minDiff = 2;
        int index = 0;
        float targetRatio = (float) height / width;
        for (int i = 0; i < sizes.size(); i++) {
            int w = sizes.get(i).width;
            int h = sizes.get(i).height;
            float ratio = (float) w / h;

            if (w * h < width * height || Math.min(w, h) <= maxShortSide)
                continue;

            if (Math.abs(ratio - targetRatio) < minDiff) {
                index = i;
                minDiff = Math.abs(ratio - targetRatio);
            }
        }
        return sizes.get(index);
    }

    private void bindViews() {

        previewContainer = (LinearLayout) findViewById(R.id.taken_photo_preview);
        backButton = (ImageButton) findViewById(R.id.taken_photo_back);
        shutterButton = (ImageButton) findViewById(R.id.shutterButton);
        albumButton = (ImageButton) findViewById(R.id.ablumButton);

        photoThumb1 = (ImageView) findViewById(R.id.photo_thumb_1);
        photoThumb2 = (ImageView) findViewById(R.id.photo_thumb_2);
        photoThumb3 = (ImageView) findViewById(R.id.photo_thumb_3);
        photoThumb4 = (ImageView) findViewById(R.id.photo_thumb_4);
        flashView = (ImageView) findViewById(R.id.flash_mode);
        flashView.setOnClickListener(this);
        switchCameraView = (ImageView) findViewById(R.id.replace_camera);
        switchCameraView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        shutterButton.setOnClickListener(this);
        albumButton.setOnClickListener(this);
        photoThumb1.setOnClickListener(this);
        photoThumb2.setOnClickListener(this);
        photoThumb3.setOnClickListener(this);
        photoThumb4.setOnClickListener(this);
    }

    final void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Creates the loader and capture callbacks before anything uses them. It then sets the
     * container's height to the screen width, making it square, and adds a new preview view sized
     * to the full screen.
     */
    private void initPreview() {
        loaderCallbacks = new RecentPhotosLoaderCallbacks(this);
        pictureCallback = new PhotoCaptureCallback(this);
        screenWidth = StorageUtils2.getScreenWidth(this);
        screenHeight = StorageUtils2.getScreenHeight(this);
        // A width of 0 or less leaves the height from the layout in place.
        if (screenWidth > 0) {
            previewContainer.getLayoutParams().height = screenWidth;
        }
        previewContainer.removeAllViews();
        cameraPreview = new CameraPreviewView(this, this);
        LayoutParams vParams = new LinearLayout.LayoutParams(screenWidth, screenHeight);
        previewContainer.addView(cameraPreview, vParams);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK && data != null) {
                Uri bitmapUri = data.getData();
                String bitmapUriString = StorageUtils2.getRealPathFromUri(context, bitmapUri);
                if (bitmapUriString != null && !bitmapUriString.isEmpty()) {
                    UmengReporter.reportEventName("add_choosePhotoList");
                }
                openPhotoEdit(bitmapUriString, false, false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        String selectedPath;
        switch (v.getId()) {
            case R.id.photo_thumb_1:
                GlobalSettings.setSortMode(1);
                UmengReporter.reportEventName("add_takePhoto_choosePhoto");
                // Each thumbnail holds its photo path as its tag, and a thumbnail with no tag
                // yields null.
                selectedPath = (String) photoThumb1.getTag();
                openPhotoEdit(selectedPath, false, false);
                break;
            case R.id.photo_thumb_2:
                GlobalSettings.setSortMode(1);
                UmengReporter.reportEventName("add_takePhoto_choosePhoto");
                selectedPath = (String) photoThumb2.getTag();
                openPhotoEdit(selectedPath, false, false);
                break;
            case R.id.photo_thumb_3:
                GlobalSettings.setSortMode(1);
                UmengReporter.reportEventName("add_takePhoto_choosePhoto");
                selectedPath = (String) photoThumb3.getTag();
                openPhotoEdit(selectedPath, false, false);
                break;
            case R.id.photo_thumb_4:
                GlobalSettings.setSortMode(1);
                UmengReporter.reportEventName("add_takePhoto_choosePhoto");
                selectedPath = (String) photoThumb4.getTag();
                openPhotoEdit(selectedPath, false, false);
                break;
            case R.id.shutterButton:
                UmengReporter.reportEventName("add_takePhoto");
                // The flag blocks a second capture while one is in flight. The progress dialog is
                // shown first, and the picture arrives in the PhotoCaptureCallback built in
                // initPreview.
                if (camera != null && !takingPicture) {
                    showProgressDialog(context, this.getClass());
                    takingPicture = true;

                    camera.takePicture(null, null, pictureCallback);
                    // reconnect is called right after the capture request, and an IOException from
                    // it is only printed.
                    if (camera != null) {
                        try {
                            camera.reconnect();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case R.id.taken_photo_back:
                finish();
                break;
            case R.id.ablumButton:
                UmengReporter.reportEventName("add_takePhoto_clickPhotoList");
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 1 is the one matched in onActivityResult.
                startActivityForResult(intent, 1);
                break;
            case R.id.flash_mode:
                // Needs cached parameters and a reported flash mode; a camera without flash
                // support reports null, so the tap then does nothing.
                if (camera != null && cameraParams != null && cameraParams.getFlashMode() != null) {
                    String flashMode = cameraParams.getFlashMode();
                    // Cycles off, then on, then auto, then off again; any other mode, such as
                    // torch or red-eye, falls back to off.
                    if (flashMode.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                        cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                        flashView.setImageResource((R.drawable.flash_on));
                    } else if (flashMode.contains(Camera.Parameters.FLASH_MODE_ON)) {
                        cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                        flashView.setImageResource(R.drawable.flash_auto);
                    } else {
                        cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        flashView.setImageResource(R.drawable.flash_off);
                    }
                    camera.setParameters(cameraParams);
                }
                break;
            case R.id.replace_camera:
                // Looks for the first camera facing the other way from cameraFacing. The current
                // camera is stopped and released before Camera.open, because a camera can be held
                // by only one client at a time.
                CameraInfo info = new CameraInfo();
                int numCameras = Camera.getNumberOfCameras();
                for (int i = 0; i < numCameras; i++) {
                    Camera.getCameraInfo(i, info);
                    if (cameraFacing == 1) {
                        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                            if (camera != null) {
                                camera.stopPreview();
                                camera.release();
                                camera = null;
                            }
                            try {
                                camera = Camera.open(i);
                            } catch (Exception e) {
                                ToastHelper.getInstance().showLong(R.string.no_front_camera_toast);
                                // Go back to the back camera so the preview and shutter keep working.
                                try {
                                    // After this fallback cameraFacing stays 1, and the method
                                    // returns before the size setup below.
                                    camera = Camera.open();
                                    if (cameraParams != null)
                                        camera.setParameters(cameraParams);
                                    camera.setDisplayOrientation(90);
                                    camera.setPreviewDisplay(surfaceHolder);
                                    camera.startPreview();
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                                return;
                            }
                            // Reached only after a successful open; break stops the search at the
                            // first matching camera.
                            cameraFacing = 0;
                            break;
                        }
                    } else {
                        if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                            if (camera != null) {
                                camera.stopPreview();
                                camera.release();
                                camera = null;
                            }
                            try {
                                camera = Camera.open(i);
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                            cameraFacing = 1;
                            break;
                        }
                    }
                }
                // If no camera faces the other way, the loop ends without switching and the
                // current camera is reconfigured here.
                cameraParams = camera.getParameters();
                List<Size> sizes = cameraParams.getSupportedPictureSizes();
                // The preview size uses the DisplayUtils screen size, while the picture size uses
                // the StorageUtils2 values cached in initPreview.
                previewSize = chooseBestPreviewSize(cameraParams.getSupportedPreviewSizes(), DisplayUtils.getScreenWidth(), DisplayUtils.getScreenHeight());
                Size pictureSize = chooseBestPictureSize(sizes, screenWidth, screenHeight);
                if (pictureSize != null)
                    cameraParams.setPictureSize(pictureSize.width, pictureSize.height);
                cameraParams.setPreviewSize(previewSize.width, previewSize.height);
                camera.setParameters(cameraParams);
                // Reapplied because a newly opened camera starts with its default rotation.
                camera.setDisplayOrientation(90);
                try {
                    camera.setPreviewDisplay(surfaceHolder);
                    camera.startPreview();
                    // Changes only when the preview restarts without an error.
                    flipped = !flipped;
                } catch (IOException e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_takephoto);
        toolbar.setVisibility(View.GONE);
        bindViews();
        initPreview();
        getSupportLoaderManager().initLoader(0, null, loaderCallbacks);
    }

    /**
     * Any earlier dialog is dismissed first so only one is referenced. The dialog can be closed
     * with Back but not by touching outside it.
     */
    private void showProgressDialog(Context context, Class<?> clazz) {
        dismissProgressDialog();
        progressDialog = (LoadingDialog) new DialogBuilder(context, clazz).create(3);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(R.string.image_process);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (camera != null) {
            try {
                camera.reconnect();
                camera.startPreview();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        takingPicture = false;
    }

    /**
     * context is this activity, assigned in onCreate, so the cast holds.
     */
    final void openPhotoEdit(String path, boolean needCallback, boolean pickSide) {
        Intent intent = new Intent((Activity) context, PhotoEditActivity.class);
        // A camera picture asks for the crop, and for the mirror when it came from the front
        // camera; a picked photo passes false for both.
        intent.putExtra("bitmapuri", path);
        intent.putExtra("cut", needCallback);
        intent.putExtra("isfount", pickSide);
        startActivity(intent);
    }
}
