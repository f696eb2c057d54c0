package com.dalrifen.babyshow.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

/**
 * ImageLoader helper class for BabyShow
 */
public class ImageLoaderUtils {

    /**
     * Shared, public and mutable. It keeps bitmaps in memory and on disk, applies the EXIF
     * orientation, downsamples by powers of two and decodes to ARGB_8888.
     */
    public static DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
            .resetViewBeforeLoading(false)  // default
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2) // default
            .bitmapConfig(Bitmap.Config.ARGB_8888) // default
            .build();

    /**
     * Same decoding as defaultOptions, but loaded images are never written to the disk cache.
     */
    public static DisplayImageOptions noDiskOptions = new DisplayImageOptions.Builder()
            .resetViewBeforeLoading(false)  // default
            .cacheInMemory(true)
            .cacheOnDisk(false) // default
            .considerExifParams(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2) // default
            .bitmapConfig(Bitmap.Config.ARGB_8888) // default
            .build();

    /**
     * Blocks the calling thread until the image is decoded, so it must not run on the UI thread.
     */
    public static Bitmap loadBitmapSync(String url) {
        return ImageLoader.getInstance().loadImageSync(url, defaultOptions);
    }

    public static void clearMemoryCache() {
        ImageLoader.getInstance().clearMemoryCache();
    }

    public static void cancelDisplay(ImageView target) {
        ImageLoader.getInstance().cancelDisplayTask(target);
    }

    /**
     * Load specified image url to the imageView
     */
    public static void displayImage(String url, ImageView imageView) {
        // Both "file" and "assets" URIs skip the disk cache. A null URL falls to defaultOptions.
        if (url != null && (url.startsWith("file") || url.startsWith("assets"))) {
            ImageLoader.getInstance().displayImage(url, imageView, noDiskOptions);
        } else {
            ImageLoader.getInstance().displayImage(url, imageView, defaultOptions);
        }
    }

    /**
     * DisplayImageOptions optimization for local file
     */
    public static void loadImage(String url, ImageLoadingListener listener) {
        // pickOptions checks only the "file" prefix, so here an "assets" URI gets disk caching,
        // unlike in displayImage.
        ImageLoader.getInstance().loadImage(url, pickOptions(url), listener);
    }

    /**
     * Display local image file to the view
     */
    public static void displayLocalFile(String url, ImageView imageView) {
        // Before layout a view measures 0, so a 150x150 target is used to size the decode.
        int width = imageView.getMeasuredWidth();
        int height = imageView.getMeasuredHeight();
        if (width <= 0) {
            width = 150;
        }
        if (height <= 0) {
            height = 150;
        }
        // The third argument is a rotation of 0 degrees.
        ImageSize size = new ImageSize(width, height, 0);

        ImageAware imageAware = new ImageViewAware(imageView);
        StringBuilder sb = new StringBuilder();
        sb.append("file://");
        sb.append(url);
        ImageLoader.getInstance().displayImage(sb.toString(), imageAware, noDiskOptions, size, null, null);
    }

    /**
     * On the local disk cached?
     */
    public static boolean isCachedOnDisk(String imageUri) {
        // Only URIs starting with "http", in any letter case, are accepted. A null or other URI
        // throws IllegalArgumentException.
        if (imageUri == null || !imageUri.toLowerCase().startsWith("http")) {
            throw new IllegalArgumentException(String.format("URI [%1$s] doesn't have expected scheme", imageUri));
        }

        File f = ImageLoader.getInstance().getDiskCache().get(imageUri);

        // The cache may hand back a File that no longer exists, so its existence is checked too.
        return f != null && f.exists();
    }

    /**
     * Local file URIs do not write retrieved image bytes to the disk cache; other URIs do.
     */
    private static DisplayImageOptions pickOptions(String uri) {
        // A null URI gets defaultOptions.
        return uri != null && uri.startsWith("file") ? noDiskOptions : defaultOptions;
    }

}
