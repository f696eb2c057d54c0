/*
 * Handles two actions on a Photo: setting it as the wallpaper and saving the original into the
 * pictures directory. setAsWallpaper records an analytics event and loads the origin URL through
 * the image loader. WallpaperLoadingListener then calls showProgress and dismissProgress back on
 * this object, and both share the single progressDialog field. downloadOriginal checks for an
 * existing file, then submits a PhotoDownloadTask to a TaskExecutor created on first use, with the
 * DownloadCache that getDownloadCache builds once.
 */
package com.dalrifen.babyshow.data.cache;

import com.dalrifen.babyshow.R;
import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import com.dalrifen.babyshow.analytics.UmengReporter;
import com.dalrifen.babyshow.app.AppProvider;
import com.dalrifen.babyshow.app.GalleryAppImpl;
import com.dalrifen.babyshow.app.GlobalSettings;
import com.dalrifen.babyshow.data.DownloadCache;
import com.dalrifen.babyshow.task.PhotoDownloadTask;
import com.dalrifen.babyshow.model.Photo;
import com.dalrifen.babyshow.ui.widget.DialogBuilder;
import com.dalrifen.babyshow.ui.widget.LoadingDialog;
import com.dalrifen.babyshow.util.ImageLoaderUtils;
import com.dalrifen.babyshow.util.StorageUtils2;
import com.dalrifen.babyshow.util.TaskExecutor;
import com.dalrifen.babyshow.util.ToastHelper;

import java.io.File;

public class ImageDownloader
{

    private DownloadCache downloadCache;
    private TaskExecutor downloader;
    private LoadingDialog progressDialog;

    public ImageDownloader()
    {
        downloadCache = null;
    }

    /**
     * Cancels and clears the dialog, so repeated calls from several listener callbacks do nothing
     * after the first.
     */
    final void dismissProgress()
    {
        if(progressDialog != null)
        {
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException. Any earlier dialog
     * is dismissed first, so only one is tracked at a time.
     */
    void showProgress(Context context)
    {
        dismissProgress();
        progressDialog = (LoadingDialog)(new DialogBuilder(context, ((Activity)context).getClass())).create(3);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(R.string.wallpaper_setting);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    /**
     * Synchronized, so concurrent first calls build a single cache. It prefers the external cache
     * directory when storage is mounted and otherwise uses the internal one. If the "download"
     * subfolder still isn't a directory after mkdirs, a RuntimeException is thrown. Later calls
     * return the same instance whatever activity is passed.
     */
    public synchronized DownloadCache getDownloadCache(Activity activity)
    {
        if(downloadCache == null)
        {
            File file = GalleryAppImpl.getAppContext().getCacheDir();
            File base = Environment.getExternalStorageState().equals("mounted")
                    ? GalleryAppImpl.getAppContext().getExternalCacheDir() : file;
            // External cache may be unavailable even when storage is mounted
            if(base == null)
                base = file;
            File file1 = new File(base, "download");
            if(!file1.isDirectory())
                file1.mkdirs();
            if(!file1.isDirectory())
                throw new RuntimeException("fail to create: " + file1.getAbsolutePath());
            downloadCache = new DownloadCache((AppProvider)activity.getApplication(), file1, 0x40000000L);
        }
        return downloadCache;
    }

    public void setAsWallpaper(Context context, Photo photo)
    {
        if(context != null && photo != null)
        {
            // The third argument is one of two fixed labels, chosen by
            // GlobalSettings.isOfflineMode().
            UmengReporter.reportEventWithParam("album_photoDetail_setCover", "album_photoDetail_setCover",
                    GlobalSettings.isOfflineMode() ? "\u8001\u5e74\u7248" : "\u6807\u51c6\u7248");
            // Without an origin URL nothing else happens: no progress dialog and no toast.
            if(photo.getOriginUrl() != null)
                ImageLoaderUtils.loadImage(photo.getOriginUrl(), new WallpaperLoadingListener(this, context));
        }
    }

    public void downloadOriginal(Photo photo, Activity activity)
    {
        Context context = GalleryAppImpl.getAppContext();
        GalleryAppImpl app = (GalleryAppImpl)GalleryAppImpl.getAppContext();
        if(photo.getOriginUrl() != null)
        {
            // Example: for a URL ending in "/123.jpg", the last part is "123.jpg", so the file
            // name becomes "123.jpgxiangjia.png". That name is checked against the pictures
            // directory path.
            String[] parts = photo.getOriginUrl().split("/");
            String fileName = String.valueOf(parts[parts.length - 1]) + "xiangjia.png";
            if(new File(String.valueOf(StorageUtils2.getPicturesDirPath(app)) + fileName).exists())
            {
                ToastHelper.getInstance().show(R.string.tip_image_exists);
            }
            else
            {
                // The toast appears before the task runs and names the target directory.
                ToastHelper.getInstance().show(String.valueOf(context.getString(R.string.tip_image_downloaded)) + " "
                        + StorageUtils2.getPicturesDirPath(context));
                PhotoDownloadTask task = new PhotoDownloadTask(photo.getLocalUri(), photo.getOriginUrl(), getDownloadCache(activity));
                // Created on the first download and reused for later ones.
                if(downloader == null)
                    downloader = new TaskExecutor();
                downloader.submit(task, task);
            }
        }
    }
}
