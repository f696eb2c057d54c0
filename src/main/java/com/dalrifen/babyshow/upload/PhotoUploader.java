/*
 * Uploads a downscaled sample of a local photo to the server in byte-range packets and stores the
 * server's reply on the photo. uploadPhoto checks that the photo and album are ready and the
 * network is up. doUploadSample then makes or reuses a sample file through prepareSampleFile, asks
 * the server which ranges it still lacks, sends each range with up to three attempts, and asks
 * again to learn whether the upload is complete. applyUploadResult copies the reply into the Photo
 * and passes it to the photo service, while progress goes to the caller's ProgressListener as
 * bytes sent against the sample's size.
 */
package com.dalrifen.babyshow.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dalrifen.babyshow.api.ApiRequests;
import com.dalrifen.babyshow.app.GalleryAppImpl;
import com.dalrifen.babyshow.data.info.AlbumRepository;
import com.dalrifen.babyshow.event.message.PacketInfo;
import com.dalrifen.babyshow.event.message.PacketResponse;
import com.dalrifen.babyshow.event.message.PhotoInfo;
import com.dalrifen.babyshow.event.message.PutPhotoInitResponse;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.Photo;
import com.dalrifen.babyshow.model.User;
import com.dalrifen.babyshow.util.BitmapUtils;
import com.dalrifen.babyshow.util.AppLog;
import com.dalrifen.babyshow.util.NetworkUtils;
import com.dalrifen.babyshow.util.StorageUtils2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class PhotoUploader {
    private static final String TAG = PhotoUploader.class.getSimpleName();

    public static String lastMessage = "";
    public static float lastProgress = -1.0f;
    public static long lastBytes = -1l;

    /**
     * Returns the sample file to upload, or null when no sample could be made. The sample lives in
     * the "upload" disk-cache directory. If it already exists it is reused without re-encoding, so
     * a retry reads the same bytes as the earlier attempt. On every non-null path the photo's size
     * is set to the sample's length, and doUploadSample then treats that as the total byte count.
     */
    private static File prepareSampleFile(Context context, Photo photo) {

        // 采样文件的名称为md5-sample，位于cache dir
        AppLog.logError(TAG, "prepareSampleFile");
        File cacheDir = StorageUtils2.getDiskCacheDir(context, "upload");
        AppLog.logError(TAG, "cacheDir: " + cacheDir.getAbsolutePath());

        File origin = new File(photo.getLocalPath());
        File temp = new File(cacheDir, photo.getMd5() + "-sample");

        if (!origin.exists()) {
            AppLog.logError(TAG, "Photo file deleted, ignore");
            // TODO: 可以退出了
        }

        AppLog.logError(TAG, "temp file path: " + temp.getAbsolutePath());
        if (temp.exists()) {
            AppLog.logError(TAG, "temp file exist");
            photo.setSize(temp.length());
        }
        else {
            // 将原始图片压缩为sample
            AppLog.logError(TAG, "BitmapUtils.decodeSampledBitmap");
            Bitmap bitmap = BitmapUtils.decodeSampledBitmap(photo.getLocalPath(), 720, false);

            // A null bitmap ends the method here with null, before any file is written.
            if (bitmap == null) {
                AppLog.logError(TAG, "Create scale bitmap fail");
                return null;
            }
            AppLog.logError(TAG, "BitmapUtils.compressBitmap");
            BitmapUtils.compressBitmap(bitmap, temp.toString());
            AppLog.logError(TAG, "BitmapUtils.compressBitmap success");
            // Whether compressBitmap worked is judged only by whether the file now exists; if it
            // does, EXIF data from the original is copied onto the sample before its length is
            // taken.
            if (temp.exists()) {
                AppLog.logError(TAG, "BitmapUtils.copyExif");
                BitmapUtils.copyExif(photo.getLocalPath(), temp.getAbsolutePath());
                AppLog.logError(TAG, "photo.setSize");
                photo.setSize(temp.length());

            }
            else {
                return null;
            }

        }

        return temp;
    }

    /**
     * Overwrites the photo's remote fields with the server's PhotoInfo, including size and md5, so
     * afterwards they hold what the server reported. It links the photo to the album's local id,
     * clears the dirty flag, and stamps the created date in seconds (currentTimeMillis / 1000). It
     * then sets the given status and hands the photo to the photo service's promoteToLocal.
     */
    private static void applyUploadResult(Album album, Photo photo, PutPhotoInitResponse putPhotoInitResponse, int uploadStatus) {

        PhotoInfo photoInfo = putPhotoInitResponse.photoInfo;

        photo.setAlbumLocalId(album.getId());
        photo.setAlbumRemoteId(photoInfo.albumRemoteId);
        photo.setDirty(false);

        photo.setRemoteId(photoInfo.photoId);
        photo.setSize(photoInfo.size);
        photo.setMd5(photoInfo.md5);

        photo.setThumbUrl(photoInfo.thumbUrl);
        photo.setSampleUrl(photoInfo.sampleUrl);
        photo.setOriginUrl(photoInfo.originUrl);

        photo.setCreator(photoInfo.creator);
        photo.setCreatorAvatar(photoInfo.creatorAvatar);
        photo.setCreatorNickName(photoInfo.creatorNickName);
        photo.setCreatedDate(System.currentTimeMillis()/1000);
        photo.setUploadStatus(uploadStatus);
        photo.setOrientation(photoInfo.orientation);
        AlbumRepository.getPhotoService().promoteToLocal(photo);
    }

    /**
     * Returns true only when doUploadSample reports success. A null album, an album that isn't
     * ready, or no network returns false without changing the photo's upload status.
     */
    public static boolean uploadPhoto(ProgressListener progressListener, Context context, User user, Album album, Photo photo) {

        boolean photoSampleUploadOK = false;

        if (null != album && checkAlbumReady(album, photo)) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                photoSampleUploadOK = doUploadSample(progressListener, context, user, album, photo);
            }
        }

        return photoSampleUploadOK;
    }

    /**
     * The checks run in order, so a photo that has finished uploading is skipped even if its album
     * is gone. Only an album that isn't deleted and already has a remote id passes, and in that
     * case its remote id is copied onto the photo.
     */
    private static boolean checkAlbumReady(Album album, Photo photo) {

        boolean isReady = false;

        if (photo.isUploadFinish()) {
            AppLog.logInfo(TAG, "photo already upload, ignore");
        }
        else if (null == album || album.isDeleted()) {
            AppLog.logInfo(TAG, "Album is deleted, ignore");
        }
        else if (TextUtils.isEmpty(album.getRemoteId())) {
            AppLog.logInfo(TAG, "Album " + album.getTitle() + " not created yet, ignore");
        }
        else {
            isReady = true;
            photo.setAlbumRemoteId(album.getRemoteId());
        }

        return isReady;
    }

    /**
     * Returns true when the server reports nothing left to send, either at once or after the
     * packets have been sent. Returns false on any failure, when packets are still missing after
     * sending, or when the photo is already uploading a sample. The info request is made twice:
     * before sending, to learn which byte ranges are missing, and after, to learn whether they
     * arrived.
     */
    private static boolean doUploadSample(ProgressListener progressListener, Context context, User user, Album album, Photo photo){

        // 如果是idle并且网络不可用，则状态变为2（等待网络）
        // 否则状态变为3
        if (photo.isUploadIdle() && !NetworkUtils.isNetworkAvailable(GalleryAppImpl.getAppContext())) {
            photo.setUploadStatus(2);
        }
        else {
            photo.setUploadStatus(3);
        }

        // When uploadingSample() is true none of the upload runs and the method ends at the final
        // return false.
        if (!photo.uploadingSample()) {
            File temp = prepareSampleFile(context, photo);
            if (temp == null) {
                AppLog.logDebug(TAG, "[sample] temp == null: " + photo.getId());
                return false;
            }

            PutPhotoInitResponse putPhotoInitResponse = ApiRequests.uploadPhotoInfoSync(user, photo, 1);

            if (putPhotoInitResponse == null) {
                return false;
            }

            if (putPhotoInitResponse.resultCode != 0) {
                AppLog.logError("UPLOADPHOTO", "resultCode：" + putPhotoInitResponse.resultCode);
                return false;
            }

            // A non-empty list means ranges are still to be sent; an empty list on the first reply
            // is handled as complete in the else branch.
            if (putPhotoInitResponse.packetPosSizeList.length != 0) {

                // 继续上传sample photo
                long filePhotoSize = photo.getSize();
                // Bytes already on the server are the total minus every pending packet: a
                // 500000-byte sample with pending packets of 200000 and 100000 starts at 200000
                // uploaded.
                long toTranslate = filePhotoSize;
                for (PacketInfo posSize : putPhotoInitResponse.packetPosSizeList) {
                    toTranslate -= posSize.packetSize;
                }
                progressListener.onProgress(toTranslate, filePhotoSize);
                photo.setUploadedBytes(toTranslate);

                AppLog.logInfo(TAG, "[Origin] photo.size = " + photo.getSize() + " md5 = " + photo.getMd5());
                AppLog.logInfo(TAG, "[sample] upload info: uploaded bytes: " + toTranslate + " total bytes: " + temp.length());

                RandomAccessFile f = null;
                try {
                    // Opened read-only and closed in the finally block on every exit, including
                    // the early returns inside the loop.
                    f = new RandomAccessFile(temp, "r");
                    AppLog.logInfo(TAG, "packetPosSizeList.length==" + putPhotoInitResponse.packetPosSizeList.length);

                    for (PacketInfo posSize : putPhotoInitResponse.packetPosSizeList) {
                        long pos = posSize.startPosition;
                        // Each packet is read into a single array, so a size beyond int range
                        // stops the upload here instead of being cut short by the cast below.
                        if (posSize.packetSize > Integer.MAX_VALUE) {
                            AppLog.logError(TAG, "[sample] PacketSize beyond max size");
                            return false;
                        }

                        int packetSize = (int) posSize.packetSize;
                        byte[] buffer = new byte[packetSize];
                        AppLog.logInfo(TAG, "posSize.packetSize== " + posSize.packetSize);

                        long endPos = posSize.startPosition + posSize.packetSize;
                        // Each packet is read from its own start position, so the ranges the
                        // server lists need not be contiguous or in order.
                        f.seek((int) posSize.startPosition);
                        f.readFully(buffer);
                        AppLog.logInfo(TAG, "===readFully===");
                        int tryTimes = 3;
                        // Up to three attempts per packet. On success the uploaded bytes grow by
                        // the packet size and progress is reported. If all three attempts fail,
                        // the loop moves on to the next packet and the second info request below
                        // decides the outcome.
                        for (int i = 1; i <= tryTimes; i++) {
                            AppLog.logDebug(TAG, "[sample] put packet from " + pos + " to " + endPos + " try " + i + " times");
                            PacketResponse response = ApiRequests.uploadPhotoFileSync(user, photo, 1, posSize, buffer);

                            if (response == null || response.resultCode != 0) {
                                AppLog.logDebug(TAG, "[sample] put packet from " + pos + " to " + endPos + " try " + i + " times" + " failed");
                            }
                            else {
                                photo.setUploadedBytes(photo.getUploadedBytes() + packetSize);
                                progressListener.onProgress(photo.getUploadedBytes(), filePhotoSize);
                                break;
                            }
                        }
                    }
                }
                catch (FileNotFoundException e) {
                    AppLog.logError(TAG, "[sample] File not exists");
                    return false;
                }
                catch (IOException e) {
                    AppLog.logInfo(TAG,"IOException==" + e.toString());
                    return false;
                }finally {
                    if (f != null) {
                        try {
                            f.close();
                        }
                        catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Asking again after sending shows whether any packet failed to arrive.
                putPhotoInitResponse = ApiRequests.uploadPhotoInfoSync(user, photo, 1);

                if (putPhotoInitResponse == null) {

                    AppLog.logError(TAG, "[sample] putPhotoInit failed");
                    return false;
                }

                if (putPhotoInitResponse.resultCode == 0) {

                    // Packets still missing: the result is saved with status 5 and execution falls
                    // through to the final return false. A non-zero resultCode here also ends at
                    // return false, but without saving anything.
                    if (putPhotoInitResponse.packetPosSizeList.length != 0) {
                        applyUploadResult(album, photo, putPhotoInitResponse, 5);
                    }
                    else {
                        AppLog.logInfo(TAG, "[sample] photo sample upload success.");

                        applyUploadResult(album, photo, putPhotoInitResponse, 4);
                        return true;
                    }
                }
            }
            else {
                // Unlike the success path after sending, this path also updates the album's
                // status.
                applyUploadResult(album, photo, putPhotoInitResponse, 0);
                AlbumRepository.getAlbumService().setAlbumStatus(album, 1);
                return true;
            }
        }
        return false;

    }
}
