/*
 * Background job that saves one photo into the app's pictures directory and then shows a toast
 * with the outcome. execute calls downloadPhoto. A Uri with the file scheme is copied directly;
 * otherwise the url is fetched through the DownloadCache and its stream is copied to a file named
 * from the url's last segment. The boolean result flows to onJobDone, which reports success with
 * the directory path, or picks an error message depending on whether external storage is mounted.
 */
package com.dalrifen.babyshow.task;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.app.GalleryAppImpl;
import com.dalrifen.babyshow.common.Check;
import com.dalrifen.babyshow.data.DownloadCache;
import com.dalrifen.babyshow.data.DownloadResult;
import com.dalrifen.babyshow.util.JobContext;
import com.dalrifen.babyshow.util.JobHandle;
import com.dalrifen.babyshow.util.JobListener;
import com.dalrifen.babyshow.util.AppLog;
import com.dalrifen.babyshow.util.StorageUtils2;
import com.dalrifen.babyshow.util.Task;
import com.dalrifen.babyshow.util.ToastHelper;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

public class PhotoDownloadTask implements Task, JobListener{

    private Uri uri;
    private String url;
    private DownloadCache downloader;
    public PhotoDownloadTask(Uri uri, String url, DownloadCache downloader){
        this.uri = uri;
        this.url = url;
        this.downloader = downloader;
    }

    /**
     * The target keeps the source's last path segment as its name and is built by appending that
     * name to the pictures dir path with no separator added.
     */
    private boolean copyLocalFile(Uri uri, GalleryAppImpl appContext){
        File from = new File(uri.getPath());
        String name = uri.getLastPathSegment();
        File to = new File(StorageUtils2.getPicturesDirPath(appContext) + name);
        return Check.copyFile(from, to);
    }

    private boolean downloadAndSave(String url, File to){
        boolean flag = false;
        DownloadResult result = null;
        try {
            result = downloader.download(new URI(url).toURL());
            if(result != null && result.stream != null){
               flag = Check.copyFile(result.stream, to);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return flag;
    }

    public Boolean downloadPhoto(JobContext jc){
        boolean flag = false;
        GalleryAppImpl appContext = (GalleryAppImpl) GalleryAppImpl.getAppContext();
        // Only a Uri whose scheme is exactly the file scheme takes the local copy path; content or
        // other Uris fall through to the url.
        if(uri != null && !TextUtils.isEmpty(uri.getScheme()) && ContentResolver.SCHEME_FILE.equals(uri.getScheme())){
            AppLog.logInfo("PhotoDownloadTask", uri.toString()+ ContentResolver.SCHEME_FILE);
            return copyLocalFile(uri, appContext);
        }else if(url == null){
            return false;
        }
        String[] arr = url.split("/");
        // The name is the text after the url's last slash plus a fixed suffix, for example a url
        // ending in /abc gives abcxiangjia.png.
        String name = arr[arr.length-1] + "xiangjia.png";
        File downloadFile = new File(StorageUtils2.getPicturesDirPath(appContext)+ name);
        DownloadResult result = null;
        try {
            // A url that cannot be parsed as a URI or turned into a URL throws, is caught below,
            // and leaves flag false.
            result = downloader.download(new URI(url).toURL());
            if(result != null && result.stream != null){
                flag = Check.copyFile(result.stream, downloadFile);
            }else{
                // nothing cached yet: fetch it with the job context, then save it from the fetched stream
                URL newUrl =  new URI(url).toURL();
                AppLog.logError("PhotoDownLoadTask", "URL"+url);
                result = downloader.download(jc, newUrl);
                if(result != null && result.stream != null){
                    flag = Check.copyFile(result.stream, downloadFile);
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        // false covers no stream from either attempt, a failed copy, or an unparsable url.
        return flag;
    }

    @Override
    public void onJobDone(JobHandle handle) {
        Context appContext = GalleryAppImpl.getAppContext();
        Boolean flag = (Boolean) handle.getResult();
        // A null result counts as failure just like false.
        if(flag != null && flag){
            String message = appContext.getString(R.string.photo_save_ok) + " " +StorageUtils2.getPicturesDirPath(appContext);
            ToastHelper.getInstance().show(message);
        }else{
            // When external storage is not mounted, a separate message is shown; otherwise the
            // generic save error is used.
            if(!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
                String message = appContext.getString(R.string.photo_save_error1);
                ToastHelper.getInstance().show(message);
            }else {
                String message = appContext.getString(R.string.photo_save_error);
                ToastHelper.getInstance().show(message);
            }
        }
    }

    @Override
    public Object execute(JobContext jc) {
        return downloadPhoto(jc);
    }
}
