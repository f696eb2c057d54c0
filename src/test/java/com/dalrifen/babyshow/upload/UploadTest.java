/*
 * Runs one photo through UploadService and UploadManager against the in-memory AlbumServer, with a
 * network drop partway through. A precomputed sample placed in the upload cache fixes the byte
 * count. A listener registered per path in TaskRegistry records progress and takes the network
 * away at the first nonzero report. The test polls the shared UploadQueue.uploadingPaths map to
 * know when each attempt has reached the expected point. After each attempt it checks the photo's
 * upload status and the album's local and uploaded counts in the DAOs. Finally it reads the
 * server's copy back and repeats the first request to check that no duplicate is made.
 */
package com.dalrifen.babyshow.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalrifen.babyshow.TestEnv;
import com.dalrifen.babyshow.dao.AlbumDao;
import com.dalrifen.babyshow.dao.PhotoDao;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.Photo;
import com.dalrifen.babyshow.model.User;
import com.dalrifen.babyshow.service.AlbumSyncService;
import com.dalrifen.babyshow.service.UploadService;
import com.dalrifen.babyshow.util.FileHasher;
import com.dalrifen.babyshow.util.StorageUtils2;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Photos handed to UploadService go through UploadManager's queue to the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestEnv.reset();
    }

    /**
     * The sample goes in 64 KiB packets. The network drops after the first one; the retry sends
     * only the ranges the server still lacks and the photo ends uploaded. Meanwhile the album
     * counts the photo as local, then as the user's; the same file is not taken twice.
     */
    @Test
    public void aQueuedPhotoGoesInPacketsAndResumesWhereTheServerStands() throws Exception {
        User user = TestEnv.signIn("phone-a");
        Album album = new Album();
        album.setCreator(user.getRemoteId());
        album.setTitle("Mine");
        album.setDescription("");
        // AlbumSyncService.createAlbum must return 0 before the album's ids are used below.
        assertEquals(0, (int) TestEnv.offMain(
                () -> AlbumSyncService.createAlbum(app.getContentResolver(), user, album, new ArrayList(), null)));

        File file = new File(app.getFilesDir(), "baby.png");
        // A real 40×30 PNG gives the path actual content for FileHasher to hash, and that hash
        // names the cached sample.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        String path = file.getPath();
        ArrayList<String> paths = new ArrayList<>(Collections.singletonList(path));
        // Its downscaled sample waits in the upload cache: 150000 bytes, three packets.
        byte[] sample = new byte[150000];
        // Seed 1 makes the bytes the same on every run. 150000 = 65536 + 65536 + 18928, which is
        // two full 64 KiB packets and one short one.
        new Random(1).nextBytes(sample);
        // The cache entry is named by the file's MD5 hex plus "-sample", which is how the uploader
        // finds this sample for the path.
        Files.write(new File(StorageUtils2.getDiskCacheDir(app, "upload"), FileHasher.md5HexOfFile(path) + "-sample")
                .toPath(), sample);

        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored for the retry.
        NetworkInfo online = network.getActiveNetworkInfo();
        // A copy-on-write list accepts appends from whichever thread reports progress while the
        // test thread reads it.
        List<Long> progress = new CopyOnWriteArrayList<>();
        AtomicBoolean cut = new AtomicBoolean(true);
        UploadStateListener listener = new UploadStateListener() {
            public void onBound(TaskKey task, String key) {
            }

            public void onProgress(TaskKey task, String key, long completed, long total) {
                progress.add(completed);
                // getAndSet(false) makes the cut fire once, at the first nonzero progress. The
                // first packet gets through, and the retry, which finds cut already false, is
                // never interrupted.
                if (completed > 0 && cut.getAndSet(false)) {
                    // A null active network makes the device look offline to the uploader.
                    shadowOf(network).setActiveNetworkInfo(null);
                }
            }

            public void onFailed(TaskKey task, String key, FailureInfo reason) {
            }

            public void onCancelled(TaskKey task, String key) {
            }

            public void onStarted(TaskKey task, String key) {
            }

            public void onFinished(TaskKey task, String key) {
            }
        };
        TaskRegistry.putTask(path, listener);
        UploadService.uploadPhotos(app, app.getContentResolver(), user, paths, album);
        TestEnv.offMain(() -> {
            // Polls every 10 ms off the main thread until the queue lists the path. The status
            // read below is expected to be 5 at that point.
            while (!UploadQueue.uploadingPaths.containsKey(path)) {
                Thread.sleep(10);
            }
            return null;
        });
        Photo failed = PhotoDao.getByAlbumLocalId(album.getId()).get(0);
        assertEquals(5, failed.getUploadStatus());
        assertEquals(1, AlbumDao.queryById(album.getId()).getLocalPhotoCount());
        assertEquals(0, AlbumDao.queryById(album.getId()).getUploadPhotoCount());

        shadowOf(network).setActiveNetworkInfo(online);
        // Clearing the list makes progress.get(0) below the retry's first report, not the first
        // attempt's.
        progress.clear();
        // The listener is put again under the same path before the second attempt starts.
        TaskRegistry.putTask(path, listener);
        UploadManager.getInstance().uploadPhoto(album, user, failed);
        TestEnv.offMain(() -> {
            // The retry is finished once the path leaves uploadingPaths.
            while (UploadQueue.uploadingPaths.containsKey(path)) {
                Thread.sleep(10);
            }
            return null;
        });
        Photo uploaded = PhotoDao.getById(failed.getId());
        assertEquals(0, uploaded.getUploadStatus());
        // The server holds [0, 65536), so its init reply lists only [65536, 131072) and [131072,
        // 150000). The retry's first progress must read 65536.
        assertEquals(Long.valueOf(65536), progress.get(0));
        assertArrayEquals(sample, TestEnv.offMain(() -> {
            // The server keeps all received bytes at sampleUrl, so reading that URL back must give
            // the sample byte for byte.
            try (InputStream in = new URL(uploaded.getSampleUrl()).openStream()) {
                return in.readAllBytes();
            }
        }));
        assertEquals(0, AlbumDao.queryById(album.getId()).getLocalPhotoCount());
        assertEquals(1, AlbumDao.queryById(album.getId()).getUploadPhotoCount());

        // Queuing the same path again must not add a second photo record to the album.
        UploadService.uploadPhotos(app, app.getContentResolver(), user, paths, album);
        assertEquals(1, PhotoDao.getByAlbumLocalId(album.getId()).size());
    }
}
