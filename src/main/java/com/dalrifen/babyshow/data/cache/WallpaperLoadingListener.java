/*
 * Receives the image loader's callbacks for one wallpaper request and writes the loaded bitmap to
 * the system wallpaper. It holds the ImageDownloader that owns the progress dialog, and the
 * Context used for WallpaperManager, screen size and the dialog. onLoadingComplete fits the bitmap
 * to the screen size before calling setBitmap. The cancel and failure callbacks show the failure
 * toast.
 */
package com.dalrifen.babyshow.data.cache;

import com.dalrifen.babyshow.R;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dalrifen.babyshow.util.BitmapUtils;
import com.dalrifen.babyshow.util.AppLog;
import com.dalrifen.babyshow.util.StorageUtils2;
import com.dalrifen.babyshow.util.ToastHelper;

import java.io.IOException;

/**
 * Image-loader callbacks for setAsWallpaper. Progress is shown on start and dismissed on cancel,
 * failure or success.
 */
class WallpaperLoadingListener
    implements ImageLoadingListener
{

    final ImageDownloader owner;
    private final Context context;

    WallpaperLoadingListener(ImageDownloader imagedownloader, Context context1)
    {
        owner = imagedownloader;
        context = context1;
    }

    @Override
    public void onLoadingCancelled(String s, View view)
    {
        owner.dismissProgress();
        ToastHelper.getInstance().show(R.string.set_wallpaper_fail);
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap)
    {
        // With a null context everything is skipped, including dismissing the progress dialog
        // opened in onLoadingStarted.
        if(context != null)
        {
            WallpaperManager wallpapermanager = WallpaperManager.getInstance(context);
            try
            {
                int i = StorageUtils2.getScreenWidth(context);
                int j = StorageUtils2.getScreenHeight(context);
                // Asks the system for a wallpaper exactly the size of the screen.
                wallpapermanager.suggestDesiredDimensions(i, j);
                Bitmap bitmap1;
                // A bitmap at least as large as the screen on both sides is scaled with
                // scaleBitmap, using the screen width for portrait images and the screen height
                // otherwise. Smaller bitmaps go through fitBitmap. Example: on a 1080x1920 screen,
                // a 2000x3000 bitmap takes the portrait branch and passes 1080.
                if(bitmap.getWidth() >= i && bitmap.getHeight() >= j)
                {

                    if(bitmap.getHeight() > bitmap.getWidth())
                        bitmap1 = BitmapUtils.scaleBitmap(bitmap, i);
                    else
                        bitmap1 = BitmapUtils.scaleBitmap(bitmap, j);
                }
                else
                {
                    bitmap1 = BitmapUtils.fitBitmap(context, bitmap);
                }
                // Logs the screen size next to the final bitmap size.
                AppLog.logInfo("wallpaper", (new StringBuilder("wh:")).append(i).append(",").append(j).append(".Bitmap:").append(bitmap1.getWidth()).append(",").append(bitmap1.getHeight()).toString());
                wallpapermanager.setBitmap(bitmap1);
                owner.dismissProgress();
                ToastHelper.getInstance().show(R.string.set_wallpaper);
            }
            catch(IOException ioexception)
            {
                // The stack trace is printed, the progress is dismissed and the failure toast is
                // shown instead of the success toast.
                ioexception.printStackTrace();
                owner.dismissProgress();
                ToastHelper.getInstance().show(R.string.set_wallpaper_fail);
            }
        }
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failreason)
    {
        owner.dismissProgress();
        ToastHelper.getInstance().show(R.string.set_wallpaper_fail);
    }

    @Override
    public void onLoadingStarted(String s, View view)
    {
        // The context must be an Activity, because showProgress casts it.
        owner.showProgress(context);
    }
}
