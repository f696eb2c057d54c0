package com.dalrifen.babyshow.data;

import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.MediaStore;

import com.dalrifen.babyshow.app.AppProvider;
import com.dalrifen.babyshow.util.AppLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A gallery photo the photo page can crop and turn. The edit is a zoom (scale) about the point
 * centerX, centerY of the photo, which lands in the middle of the frame, and a turn in degrees;
 * saveEdit draws the photo that way into the file of the edited Uri.
 */
public class EditablePhotoItem extends ImageItem {

    public float scale = 1f;
    public float centerX;
    public float centerY;
    public float rotation;
    public boolean edited;
    public String ageText;
    public String avatarUrl;
    /** Seconds since 1970; 0 when unknown. */
    public int createdAt;
    private Uri editedUri;
    private int state;

    public EditablePhotoItem(MediaPath path, AppProvider app, Cursor cursor) {
        super(path, app, cursor);
    }

    public Uri getEditedUri() {
        return editedUri;
    }

    public void setEditedUri(Uri uri) {
        editedUri = uri;
    }

    /** A new file in the app's cache folder for the next saved edit. */
    public Uri buildEditedUri() {
        File dir = new File(app.getContext().getCacheDir(), "edit");
        dir.mkdirs();
        return Uri.fromFile(new File(dir, id + "-" + System.currentTimeMillis() + ".jpg"));
    }

    /** The photo's row in the device's gallery. */
    public Uri getOriginalUri() {
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }

    public Uri getSourceUri() {
        return Uri.fromFile(new File(filePath));
    }

    /** The zoom the preview starts at: the saved one once the photo is edited. */
    public float getInitialScale() {
        return edited ? scale : 1f;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void saveEdit() {
        Bitmap source = BitmapFactory.decodeFile(filePath);
        if (source == null || editedUri == null) {
            AppLog.logWarning("EditablePhotoItem", "cannot save edit of " + filePath);
            return;
        }
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Matrix matrix = new Matrix();
        matrix.postTranslate(-centerX, -centerY);
        matrix.postScale(scale, scale);
        matrix.postRotate(rotation);
        matrix.postTranslate(source.getWidth() / 2f, source.getHeight() / 2f);
        new Canvas(result).drawBitmap(source, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(editedUri.getPath());
            result.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            AppLog.logWarning("EditablePhotoItem", "cannot write " + editedUri);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // the file is written or not; nothing else to do
                }
            }
        }
    }
}
