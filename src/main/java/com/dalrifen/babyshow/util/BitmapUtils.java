package com.dalrifen.babyshow.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Bitmap helpers of the photo editor, the upload, the avatar and the wallpaper. A size given to the
 * decode and scale helpers is that of the shorter side. Where a method takes "recycle", true
 * recycles the source once a new bitmap replaces it.
 */
public class BitmapUtils {
    private static final String TAG = "BitmapUtils";

    /** Tags a sample keeps from its original. */
    private static final String[] EXIF_TAGS = {
            ExifInterface.TAG_ORIENTATION, ExifInterface.TAG_DATETIME, ExifInterface.TAG_DATETIME_ORIGINAL,
            ExifInterface.TAG_MAKE, ExifInterface.TAG_MODEL, ExifInterface.TAG_FLASH,
            ExifInterface.TAG_FOCAL_LENGTH, ExifInterface.TAG_WHITE_BALANCE,
            ExifInterface.TAG_GPS_LATITUDE, ExifInterface.TAG_GPS_LATITUDE_REF,
            ExifInterface.TAG_GPS_LONGITUDE, ExifInterface.TAG_GPS_LONGITUDE_REF,
            ExifInterface.TAG_GPS_ALTITUDE, ExifInterface.TAG_GPS_ALTITUDE_REF,
            ExifInterface.TAG_GPS_TIMESTAMP, ExifInterface.TAG_GPS_DATESTAMP};

    /** Where the camera's pictures go (DCIM/Camera), made if absent. */
    public static String getImageDir() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * Writes the bitmap as a JPEG named fileName in getImageDir and has the media scanner list it.
     * Returns the file's path, or null when it could not be written.
     */
    public static String saveBitmap(Context context, String fileName, Bitmap bitmap, int quality) {
        File file = new File(getImageDir(), fileName);
        if (!writeJpeg(bitmap, file, quality)) {
            return null;
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        return file.getAbsolutePath();
    }

    /** Writes the upload sample: a JPEG at quality 90. Nothing is left at path on failure. */
    public static void compressBitmap(Bitmap bitmap, String path) {
        writeJpeg(bitmap, new File(path), 90);
    }

    private static boolean writeJpeg(Bitmap bitmap, File file, int quality) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                return true;
            }
        } catch (IOException e) {
            AppLog.logErrorThrowable(TAG, e);
        } finally {
            closeQuietly(out);
        }
        file.delete();
        return false;
    }

    /**
     * Decodes the file with its shorter side brought down to size (never up). With rotate, the
     * picture is turned upright as its EXIF orientation says. Null when the file can't be decoded.
     */
    public static Bitmap decodeSampledBitmap(String path, int size, boolean rotate) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int shortSide = Math.min(options.outWidth, options.outHeight);
        if (shortSide <= 0) {
            return null;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (shortSide / (options.inSampleSize * 2) >= size) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        if (Math.min(bitmap.getWidth(), bitmap.getHeight()) > size) {
            bitmap = scaleBitmap(bitmap, size, true);
        }
        int degrees = rotate ? exifDegrees(path) : 0;
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    private static int exifDegrees(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /** Copies the original's EXIF tags (orientation, time, camera, GPS) into the JPEG at dst. */
    public static void copyExif(String src, String dst) {
        try {
            ExifInterface from = new ExifInterface(src);
            ExifInterface to = new ExifInterface(dst);
            for (String tag : EXIF_TAGS) {
                String value = from.getAttribute(tag);
                if (value != null) {
                    to.setAttribute(tag, value);
                }
            }
            to.saveAttributes();
        } catch (IOException e) {
            AppLog.logErrorThrowable(TAG, e);
        }
    }

    /**
     * Cuts a camera picture to what the square preview showed: the full width and the top part of
     * the height that the screen-sized preview shows in its square of screen width. A picture from
     * the front camera is mirrored, as its preview was.
     */
    public static Bitmap cropBitmap(Context context, Bitmap bitmap, boolean front) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int screenWidth = screen(context).widthPixels;
        int screenHeight = screen(context).heightPixels;
        if (screenWidth > 0 && screenHeight > screenWidth) {
            height = Math.max(1, Math.round((float) height * screenWidth / screenHeight));
        }
        Matrix matrix = new Matrix();
        if (front) {
            matrix.postScale(-1, 1);
        }
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * The sticker screen's own copy of the photo, brought down to fit the screen when it is larger.
     */
    public static Bitmap prepareBitmap(Context context, Bitmap bitmap) {
        float ratio = Math.min((float) screen(context).widthPixels / bitmap.getWidth(),
                (float) screen(context).heightPixels / bitmap.getHeight());
        if (ratio > 0f && ratio < 1f) {
            return scale(bitmap, ratio, false);
        }
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    /** Scales so that the shorter side is size. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int size) {
        return scaleBitmap(bitmap, size, false);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int size, boolean recycle) {
        float ratio = (float) size / Math.min(bitmap.getWidth(), bitmap.getHeight());
        return scale(bitmap, ratio, recycle);
    }

    /** Scales a wallpaper smaller than the screen up until it covers the screen. */
    public static Bitmap fitBitmap(Context context, Bitmap bitmap) {
        float ratio = Math.max((float) screen(context).widthPixels / bitmap.getWidth(),
                (float) screen(context).heightPixels / bitmap.getHeight());
        return scale(bitmap, ratio, false);
    }

    private static Bitmap scale(Bitmap bitmap, float ratio, boolean recycle) {
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)),
                Math.max(1, Math.round(bitmap.getHeight() * ratio)), true);
        if (recycle && scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    /** A box blur of the given radius, each pixel the mean of its (2r+1)x(2r+1) square. */
    public static Bitmap blur(Bitmap bitmap, int radius, boolean recycle) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        if (radius > 0) {
            int[] turned = new int[pixels.length];
            // each pass blurs the rows and writes them as columns, so two passes cover both axes
            blurRows(pixels, turned, width, height, radius);
            blurRows(turned, pixels, height, width, radius);
        }
        Bitmap blurred = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        if (recycle) {
            bitmap.recycle();
        }
        return blurred;
    }

    private static void blurRows(int[] in, int[] out, int width, int height, int radius) {
        int div = 2 * radius + 1;
        for (int y = 0; y < height; y++) {
            int row = y * width;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = in[row + Math.min(Math.max(i, 0), width - 1)];
                a += p >>> 24;
                r += (p >> 16) & 0xFF;
                g += (p >> 8) & 0xFF;
                b += p & 0xFF;
            }
            for (int x = 0; x < width; x++) {
                out[x * height + y] = (a / div) << 24 | (r / div) << 16 | (g / div) << 8 | (b / div);
                int add = in[row + Math.min(x + radius + 1, width - 1)];
                int drop = in[row + Math.max(x - radius, 0)];
                a += (add >>> 24) - (drop >>> 24);
                r += ((add >> 16) & 0xFF) - ((drop >> 16) & 0xFF);
                g += ((add >> 8) & 0xFF) - ((drop >> 8) & 0xFF);
                b += (add & 0xFF) - (drop & 0xFF);
            }
        }
    }

    /** A frame image from the assets, at its own pixel size; null when it can't be read. */
    public static Bitmap loadFrameBitmap(Context context, String assetName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(assetName);
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            AppLog.logErrorThrowable(TAG, e);
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    private static DisplayMetrics screen(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
