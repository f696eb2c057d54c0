/*
 * Downloads an update package from the URL in the key_url extra, checks it, and opens the system
 * installer for it. onHandleIntent runs on the IntentService worker thread and deletes any earlier
 * file before the download. downloadFile streams the package into the cache download folder and
 * updates progress through updateProgress. isSignedLikeThisApp then requires the same package name
 * and the same signature set as the installed app. On any failure the service shows a toast and
 * deletes the file.
 */
package com.dalrifen.babyshow.upgrade;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.analytics.UmengReporter;
import com.dalrifen.babyshow.service.SaveService;
import com.dalrifen.babyshow.util.AppLog;
import com.dalrifen.babyshow.util.NotificationUtils;
import com.dalrifen.babyshow.util.ToastHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

public class SelfUpgradeIntentService extends IntentService {
    private static final String TAG = SaveService.class.getName();
    /**
     * The last percentage shown, so the notification changes only when the whole percentage rises,
     * not on every chunk.
     */
    private int lastProgress = 0;

    public SelfUpgradeIntentService() {
        super(TAG);
    }

    public static Intent createIntent(Context context, String data) {
        Intent intent = new Intent(context, SelfUpgradeIntentService.class);
        intent.putExtra("key_url", data);
        return intent;
    }

    private File getDownloadDir() {
        File downloadDir;
        // Uses the external cache when storage reports mounted and the internal cache otherwise.
        // It throws if the folder still does not exist after mkdirs, and onHandleIntent catches
        // that.
        if (Environment.getExternalStorageState().equals("mounted")) {
            downloadDir = new File(getExternalCacheDir(), "download");
        } else {
            downloadDir = new File(getCacheDir(), "download");
        }
        if (!(downloadDir == null || (downloadDir.exists() && downloadDir.isDirectory()))) {
            downloadDir.mkdirs();
        }
        if (downloadDir == null || downloadDir.exists()) {
            return downloadDir;
        }
        throw new RuntimeException("fail to create: " + downloadDir.getAbsolutePath());
    }

    private void updateProgress(int read, int total, String filename) {
        if (read <= 0) {
            this.lastProgress = 0;
            UmengReporter.reportEvent(380038);
        }
        // Long arithmetic keeps read * 100 from overflowing int: 1,500,000 of 6,000,000 bytes
        // gives 25. A total of 0 throws ArithmeticException, which downloadFile turns into false.
        // A total of -1 makes the values during the download negative, so they are not shown.
        int progress = (int) ((read * 100L) / total);
        if (progress > this.lastProgress) {
            this.lastProgress = progress;
            String contentText = getResources().getString(R.string.progress_downloading_format, new Object[]{String.valueOf(progress)});
            NotificationUtils.showProgressNotification(getApplicationContext(), contentText, progress, contentText, null);
        }
        if (progress >= 100) {
            // At 100 percent, the notification with this fixed id is cancelled.
            NotificationUtils.cancelNotification(getApplicationContext(), 36865);
        }
    }

    private void installApk(File apkFile) {
        AppLog.logDebug("SelfUpgradeIntentService", "install:" + apkFile.getAbsolutePath());
        Intent installIntent = new Intent();
        installIntent.setFlags(268435456);
        // The file URI and the package-archive MIME type let the system installer handle the file.
        installIntent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        installIntent.setAction("android.intent.action.VIEW");
        startActivity(installIntent);
    }

    private boolean isSignedLikeThisApp(File apkFile) {
        PackageManager pm = getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        // Rejects an archive that cannot be read, one that has no signatures, and one built for
        // another package.
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                || !getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            Signature[] installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            return installed != null && installed.length > 0
                    && new HashSet<Signature>(Arrays.asList(installed)).equals(new HashSet<Signature>(Arrays.asList(archiveInfo.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    private boolean downloadFile(String url, File file, String filename) {
        InputStream is = null;
        FileOutputStream fos = null;
        HttpURLConnection conn = null;
        AppLog.logDebug("SelfUpgradeIntentService", "url:" + url);
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading each give up after 10 seconds; a timeout lands in the catch
            // below and returns false.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            AppLog.logDebug("SelfUpgradeIntentService", "getResponseCode:" + conn.getResponseCode());
            if (conn.getResponseCode() != 200) {
                return false;
            }
            fos = new FileOutputStream(file);
            is = conn.getInputStream();
            int length = conn.getContentLength();
            updateProgress(0, length, filename);
            int count = 0;
            byte[] buff = new byte[4096];
            while (true) {
                int len = is.read(buff, 0, buff.length);
                // The stream returns -1 at its end; a read of 0 also ends the loop here.
                if (len <= 0) {
                    break;
                }
                count += len;
                fos.write(buff, 0, len);
                updateProgress(count, length, filename);
            }
            // Forces a final 100 percent, so the notification is cancelled even when the byte
            // count differs from the reported length.
            updateProgress(length, length, filename);
            fos.flush();
            fos.close();
            // Set to null after closing, so the finally block does not close it again.
            fos = null;
            is.close();
            is = null;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Streams are still set here only when the download did not complete
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (conn != null) {
                // Disconnects on every path, including success and an early return on a non-200
                // response.
                conn.disconnect();
            }
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            String url = intent.getStringExtra("key_url");
            File downloadPath = getDownloadDir();
            File apkFile = new File(downloadPath, "PhotoShare.apk");
            AppLog.logDebug("SelfUpgradeIntentService", "apkFile:" + apkFile.getAbsolutePath());
            if (apkFile.exists()) {
                // Deletes a previous download first, so an old package is never checked or
                // installed.
                apkFile.delete();
            }
            // If the delete failed, the file still exists and the intent does nothing more.
            if (!apkFile.exists()) {
                // The signature check runs only after a successful download, because &&
                // short-circuits.
                if (downloadFile(url, apkFile, "") && isSignedLikeThisApp(apkFile)) {
                    installApk(apkFile);
                    return;
                }
                ToastHelper.getInstance().show(R.string.toast_retriving_data_failed);
                // Removes a partial or rejected file.
                apkFile.delete();
            }
        } catch (Exception e) {
            // Failures, including those from getDownloadDir, are printed and not rethrown.
            e.printStackTrace();
        }
    }
}
