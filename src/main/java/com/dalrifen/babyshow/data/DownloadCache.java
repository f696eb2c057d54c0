package com.dalrifen.babyshow.data;

import com.dalrifen.babyshow.app.AppProvider;
import com.dalrifen.babyshow.common.Check;
import com.dalrifen.babyshow.util.JobContext;
import com.dalrifen.babyshow.util.AppLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Files fetched once by URL into one folder. A file is named by the MD5 of its URL, so it is found
 * again after a restart. When the folder grows past its capacity, the files used longest ago are
 * deleted (each use touches the file's modification time).
 */
public class DownloadCache {

    private static final String TAG = "DownloadCache";

    private final AppProvider app;
    private final File root;
    private final long capacity;

    public DownloadCache(AppProvider app, File root, long capacity) {
        this.app = app;
        this.root = root;
        this.capacity = capacity;
    }

    /** The cached copy of url, or null when it has not been fetched. */
    public synchronized DownloadResult download(URL url) {
        File file = new File(root, keyOf(url));
        if (!file.isFile()) {
            return null;
        }
        file.setLastModified(System.currentTimeMillis());
        try {
            return new DownloadResult(new FileInputStream(file));
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    /**
     * The cached copy of url, fetched first if it is not in the folder yet; null when the fetch
     * fails or the job is cancelled.
     */
    public synchronized DownloadResult download(JobContext jc, URL url) {
        DownloadResult cached = download(url);
        if (cached != null || jc.isCancelled()) {
            return cached;
        }
        File file = new File(root, keyOf(url));
        File partial = new File(root, file.getName() + ".part");
        try {
            if (!Check.copyFile(url.openStream(), partial) || jc.isCancelled() || !partial.renameTo(file)) {
                partial.delete();
                return null;
            }
        } catch (IOException e) {
            AppLog.logWarning(TAG, "fail to download " + url + ": " + e);
            return null;
        }
        trimToCapacity(file);
        return download(url);
    }

    /** Deletes the least recently used files, but never keep, until the folder fits. */
    private void trimToCapacity(File keep) {
        File[] files = root.listFiles();
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        Arrays.sort(files, new LastUseComparator());
        for (int i = 0; i < files.length && total > capacity; i++) {
            long length = files[i].length();
            if (!files[i].equals(keep) && files[i].delete()) {
                total -= length;
            }
        }
    }

    private static String keyOf(URL url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.toString().getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static class LastUseComparator implements Comparator<File> {
        @Override
        public int compare(File a, File b) {
            long x = a.lastModified();
            long y = b.lastModified();
            return x < y ? -1 : (x == y ? 0 : 1);
        }
    }
}
