package com.dalrifen.babyshow;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

/**
 * The device's camera for tests: Robolectric's camera, whose picture callback hands out the JPEG
 * bytes a test puts in {@link #jpeg}. Registered for every test in robolectric.properties.
 */
@Implements(Camera.class)
public class JpegShadowCamera extends ShadowCamera {
    public static byte[] jpeg = new byte[0];

    @RealObject
    private Camera camera;

    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
            Camera.PictureCallback jpegCallback) {
        if (shutter != null) {
            shutter.onShutter();
        }
        if (jpegCallback != null) {
            jpegCallback.onPictureTaken(jpeg, camera);
        }
    }
}
