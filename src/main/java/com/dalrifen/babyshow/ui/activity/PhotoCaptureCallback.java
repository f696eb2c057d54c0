/*
 * Camera capture callback that decodes the JPEG and rotates it upright for the portrait display.
 * It saves the result, then closes the progress dialog and opens the photo editor on the saved
 * file.
 */
package com.dalrifen.babyshow.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;

import com.dalrifen.babyshow.util.BitmapUtils;

class PhotoCaptureCallback implements Camera.PictureCallback {

    final TakePhotoActivity owner;

    PhotoCaptureCallback(TakePhotoActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onPictureTaken(byte[] jpg, Camera camera) {

        Bitmap photo;

        if (jpg.length != 0) {

            photo = BitmapFactory.decodeByteArray(jpg, 0, jpg.length);

            Matrix matrix = new Matrix();
            // Flipped captures turn -90 degrees and others 90; the same flag is passed on to the
            // editor.
            if (owner.flipped) {
                matrix.postRotate(-90);
            }
            else {
                matrix.postRotate(90);
            }

            // rotate the bitmap
            Bitmap resizedBitmap = Bitmap.createBitmap(photo, 0, 0, photo
                    .getWidth(), photo.getHeight(), matrix, true);

            // Saved at quality 100 into BitmapUtils.getImageDir(); the returned path is what the
            // editor opens.
            String imgName = BitmapUtils.saveBitmap(owner.context,
                    "camera" + System.currentTimeMillis() + ".jpg", resizedBitmap, 100);

            owner.dismissProgressDialog();

            owner.openPhotoEdit(imgName, true, owner.flipped);
        }
    }

}
