/*
 * Checks two paths through the app's data layer under Robolectric. Photos seeded into the device
 * gallery come back from the time set as per-day clusters, each reachable again through its path
 * string. A file at a server URL is fetched once through the download cache and later read again
 * after the server has been emptied. Both tests start from TestEnv.reset(), so seeded photos,
 * accounts and server data never carry over between tests.
 */
package com.dalrifen.babyshow.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.android.volley.toolbox.RequestFuture;
import com.dalrifen.babyshow.TestEnv;
import com.dalrifen.babyshow.api.ApiRequests;
import com.dalrifen.babyshow.app.GalleryAppImpl;
import com.dalrifen.babyshow.event.message.ModifyUserInfoResponse;
import com.dalrifen.babyshow.model.User;
import com.dalrifen.babyshow.request.RequestHelper;
import com.dalrifen.babyshow.standin.AlbumServer;
import com.dalrifen.babyshow.util.TaskExecutor;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The device's photos as the picker pages read them, and files fetched once by URL. */
@RunWith(RobolectricTestRunner.class)
public class MediaSetTest {
    /**
     * Cast to GalleryAppImpl to reach the data manager and the download cache; this fails if
     * Robolectric's application is another class.
     */
    private final GalleryAppImpl app = (GalleryAppImpl) RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestEnv.reset();
    }

    @Test
    public void photosOfTwoDaysMakeTwoDayClustersNewestFirstWhosePathsResolveBack() throws Exception {
        // a.jpg and b.jpg are 60 seconds apart, so they share a cluster; c.jpg is 24 * 3600 =
        // 86400 seconds later and falls on the next day.
        long day = 1714564620L;
        TestEnv.galleryPhoto("a.jpg", day, 40);
        TestEnv.galleryPhoto("b.jpg", day + 60, 41);
        TestEnv.galleryPhoto("c.jpg", day + 24 * 3600, 42);
        DataManager manager = app.getDataManager();
        MediaSet days = manager.getMediaSet(DataManager.TIME_SET_PATH);
        // The counts below are read only after getVersion() has been called on the set.
        days.getVersion();

        assertEquals(2, days.getSubSetCount());
        // Subset 0 holds only c.jpg, the latest photo, so clusters come newest first and the older
        // cluster is subset 1.
        assertEquals(1, days.getSubSet(0).getMediaItemCount());
        MediaSet older = days.getSubSet(1);
        assertEquals(2, older.getMediaItemCount());
        List<String> names = new ArrayList<String>();
        for (Object item : older.loadItems(0, 10)) {
            // The assertion below expects each stored file name to begin with the given stem and a
            // hyphen, so cutting from the first hyphen leaves "a" or "b".
            names.add(new java.io.File(((ImageItem) item).getFilePath()).getName().replaceAll("-.*", ""));
        }
        // Sorted because this test does not pin the order of items inside a cluster.
        names.sort(null);
        assertEquals("[a, b]", names.toString());

        ImageItem item = (ImageItem) older.loadItems(0, 1).get(0);
        // assertSame, not assertEquals: resolving a path string must return the very object the
        // manager already holds, for items and for sets alike.
        assertSame(item, manager.getMediaObject(MediaPath.fromString(item.getPath().toString())));
        assertSame(older, manager.getMediaSet(older.getPath().toString()));
    }

    @Test
    public void aUrlIsFetchedOnceAndThenServedFromTheCacheFolder() throws Exception {
        User user = TestEnv.signIn("phone-1");
        byte[] bytes = "an avatar the server keeps".getBytes("UTF-8");
        RequestFuture<ModifyUserInfoResponse> reply = RequestFuture.newFuture();
        // Uploading the bytes as an avatar makes the server host them at a URL; the same future
        // serves as success and error listener.
        RequestHelper.addRequest(ApiRequests.modifyUserInfo(user, null, bytes, 1, reply, reply));
        // reply::get blocks until Volley delivers, so it runs through TestEnv.offMain instead of
        // on the test's thread.
        URL url = new URL(TestEnv.offMain(reply::get).friendInfo.avatarUrl);
        DownloadCache cache = app.getDownloadCache();

        // The one-argument download gives null for a URL never fetched.
        assertNull(cache.download(url));
        assertArrayEquals(bytes, read(TestEnv.offMain(() -> cache.download(TaskExecutor.NULL_JOB_CONTEXT, url))));
        // With the server's data cleared, the second read can only come from what the first
        // download stored.
        AlbumServer.reset();
        assertArrayEquals(bytes, read(TestEnv.offMain(() -> cache.download(TaskExecutor.NULL_JOB_CONTEXT, url))));
    }

    /**
     * Drains the result's stream into memory; try-with-resources closes the stream even if the
     * copy fails.
     */
    private static byte[] read(DownloadResult result) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = result.stream) {
            in.transferTo(out);
        }
        return out.toByteArray();
    }
}
