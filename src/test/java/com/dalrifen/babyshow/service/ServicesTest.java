/*
 * Runs SaveService and the view-status service end to end under Robolectric. Users, albums and
 * photos are created on the server through TestEnv. A job is queued with SaveServiceStarter,
 * TestEnv.runSaveService executes it, and its result code comes back through the SaveReceiver into
 * the code field. Each test then compares the local DAOs, the content provider and the server's
 * records. A job must be started before runSaveService is called, and setUp must run first so
 * TestEnv is reset and the callback writes into this instance.
 */
package com.dalrifen.babyshow.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentUris;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.toolbox.RequestFuture;
import com.dalrifen.babyshow.TestEnv;
import com.dalrifen.babyshow.api.ApiRequests;
import com.dalrifen.babyshow.dao.AlbumDao;
import com.dalrifen.babyshow.dao.CommentDao;
import com.dalrifen.babyshow.dao.FavoriteDao;
import com.dalrifen.babyshow.dao.MemberDao;
import com.dalrifen.babyshow.dao.PhotoDao;
import com.dalrifen.babyshow.data.bean.AttachmentInfo;
import com.dalrifen.babyshow.data.bean.MediaItem;
import com.dalrifen.babyshow.data.cache.AlbumViewCache;
import com.dalrifen.babyshow.data.cache.AlbumViewModel;
import com.dalrifen.babyshow.event.message.AlbumDetail;
import com.dalrifen.babyshow.event.message.GetAlbumSocialInfoResponse;
import com.dalrifen.babyshow.event.message.PacketInfo;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.Member;
import com.dalrifen.babyshow.model.Photo;
import com.dalrifen.babyshow.model.User;
import com.dalrifen.babyshow.provider.AlbumUris;
import com.dalrifen.babyshow.request.RequestHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** SaveService's album jobs and SetViewstatusService's comments and likes against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The receiver posts to a main-looper handler, so its callback runs on the main thread.
     */
    private final SaveReceiver receiver = new SaveReceiver(new Handler(Looper.getMainLooper()));
    /**
     * Last result code the receiver reported; runSaveService sets it to -1 first, so a run that
     * reports nothing returns -1.
     */
    private int code;

    @Before
    public void setUp() {
        TestEnv.reset();
        // Re-pointed each test because JUnit builds a new instance and the lambda must write into
        // that instance's code.
        receiver.setCallback((resultCode, data) -> code = resultCode);
    }

    @Test
    public void albumSyncFillsTheDatabaseTheProviderServes() {
        User b = TestEnv.signIn("phone-b");
        String family = TestEnv.album(b, "Family");
        String first = TestEnv.photo(b, family, "md5-1");
        User a = TestEnv.signIn("phone-a");
        // Joins a to b's album; the synchronous call blocks on the network, so it runs off the
        // main thread.
        TestEnv.offMain(() -> ApiRequests.shareAlbumSync(a, withId(family)));
        String own = TestEnv.album(a, "Mine");

        SaveServiceStarter.startSave(app, a, receiver);
        // 0 is the code these tests expect from a job that succeeded.
        assertEquals(0, runSaveService());

        Album album = AlbumDao.queryByRemoteId(family);
        assertEquals("Family", album.getTitle());
        assertEquals("About Family", album.getDescription());
        // The creator stays b's id even though a ran the sync.
        assertEquals(b.getRemoteId(), album.getCreator());
        assertEquals(1, album.getRemotePhotoCount());
        Set<String> members = new HashSet<>();
        for (Member member : MemberDao.getByAlbumLocalId(album.getId())) {
            members.add(member.getRemoteId());
        }
        assertEquals(new HashSet<>(Arrays.asList(a.getRemoteId(), b.getRemoteId())), members);
        List<Photo> photos = PhotoDao.getByAlbumLocalId(album.getId());
        assertEquals(1, photos.size());
        assertEquals(first, photos.get(0).getRemoteId());
        assertEquals("md5-1", photos.get(0).getMd5());

        // Only an album's creator deletes photos; the columns hold 0 for a privilege held.
        assertTrue(album.isHasPrivilegeAddPhoto());
        assertFalse(album.isHasPrivilegeDeletePhoto());
        assertTrue(AlbumDao.queryByRemoteId(own).isHasPrivilegeDeletePhoto());
        try (Cursor row = app.getContentResolver().query(ContentUris.withAppendedId(AlbumUris.albumUri, album.getId()),
                new String[] {"privilege_add_photo", "privilege_delete_photo"}, null, null, null)) {
            row.moveToFirst();
            // isHasPrivilegeAddPhoto() true reads 0 here, and isHasPrivilegeDeletePhoto() false
            // reads 1.
            assertEquals(0, row.getInt(0));
            assertEquals(1, row.getInt(1));
        }

        // A second sync merges: the new photo is added to the same album and counted as new.
        TestEnv.photo(b, family, "md5-2");
        SaveServiceStarter.startSave(app, a, receiver);
        assertEquals(0, runSaveService());
        // Still two albums for a, Family and Mine, so the second sync did not insert a duplicate.
        assertEquals(2, AlbumDao.queryByAccount(a.getRemoteId()).size());
        assertEquals(2, PhotoDao.getByAlbumLocalId(album.getId()).size());
        // Only md5-2 counts as new; md5-1 was already stored by the first sync.
        assertEquals(1, AlbumDao.queryByRemoteId(family).getNewPhotoCount());
    }

    @Test
    public void renameLeaveAndDeleteReachTheServerAndTheDatabase() {
        User b = TestEnv.signIn("phone-b");
        String family = TestEnv.album(b, "Family");
        User a = TestEnv.signIn("phone-a");
        TestEnv.offMain(() -> ApiRequests.shareAlbumSync(a, withId(family)));
        String own = TestEnv.album(a, "Mine");
        SaveServiceStarter.startSave(app, a, receiver);
        // The first sync's code is not checked here; this test is about the later jobs.
        runSaveService();

        Album mine = AlbumDao.queryByRemoteId(own);
        mine.setTitle("Ours");
        SaveServiceStarter.startUpdateAlbum(app, a, receiver, mine);
        assertEquals(0, runSaveService());
        assertEquals("Ours", AlbumDao.queryByRemoteId(own).getTitle());
        assertEquals("Ours", TestEnv.albums(a).get(own).info.cover);

        // a did not create Family, so deleting it removes the local row while the server keeps the
        // album with one member left.
        SaveServiceStarter.startDeleteAlbum(app, a, receiver, AlbumDao.queryByRemoteId(family));
        assertEquals(0, runSaveService());
        assertNull(AlbumDao.queryByRemoteId(family));
        assertEquals(1, TestEnv.albums(b).get(family).members.length);

        // a created Mine, so the delete also removes it from the server and a has no albums left
        // there.
        SaveServiceStarter.startDeleteAlbum(app, a, receiver, AlbumDao.queryByRemoteId(own));
        assertEquals(0, runSaveService());
        assertNull(AlbumDao.queryByRemoteId(own));
        assertTrue(TestEnv.albums(a).isEmpty());
    }

    @Test
    public void aChangeTheServerRefusesLeavesTheAlbumAndAsksForSignIn() {
        User a = TestEnv.signIn("phone-a");
        String own = TestEnv.album(a, "Mine");
        SaveServiceStarter.startSave(app, a, receiver);
        runSaveService();

        Album mine = AlbumDao.queryByRemoteId(own);
        mine.setTitle("Ours");
        // With this auth key the server refuses the update; the code returned is 300000, and the
        // local title stays "Mine".
        a.setAuthKey("expired");
        SaveServiceStarter.startUpdateAlbum(app, a, receiver, mine);
        assertEquals(300000, runSaveService());
        assertEquals("Mine", AlbumDao.queryByRemoteId(own).getTitle());
    }

    @Test
    public void aCommentAndALikeReachTheServerAndTheLocalTables() {
        User a = TestEnv.signIn("phone-a");
        String own = TestEnv.album(a, "Mine");
        String photo = TestEnv.photo(a, own, "md5-1");
        SaveServiceStarter.startSave(app, a, receiver);
        runSaveService();
        // A view model over the synced album; its addComment and addFaver queue work for the
        // view-status service.
        AlbumViewModel model = AlbumViewCache.getInstance().createAlbumView(AlbumDao.queryByRemoteId(own));

        model.addComment(photo, "So cute");
        TestEnv.runViewStatusService();
        // The service writes in the background, so the test polls until one comment row with count
        // 1 appears.
        MediaItem comment = await(() -> {
            List<MediaItem> rows = CommentDao.getInstance().queryByAlbumId(own);
            return rows.size() == 1 && rows.get(0).getCount() == 1 ? rows.get(0) : null;
        });
        model.addFaver(photo, true);
        TestEnv.runViewStatusService();
        await(() -> {
            List<AttachmentInfo> rows = FavoriteDao.getInstance().getByAlbumId(own);
            return rows.size() == 1 && rows.get(0).getDuration() == 1 ? rows.get(0) : null;
        });

        RequestFuture<GetAlbumSocialInfoResponse> future = RequestFuture.newFuture();
        RequestHelper.addRequest(ApiRequests.requestStringItem(a, own, future, future));
        GetAlbumSocialInfoResponse social = TestEnv.offMain(future::get);
        assertEquals(1, social.comments.length);
        assertEquals("So cute", social.comments[0].content);
        // The local row's status holds the comment id the server assigned.
        assertEquals(social.comments[0].commentRemoteId, comment.getStatus());
        assertEquals(photo, social.histories[0].photoId);
        assertEquals(1, social.histories[0].favorite);
    }

    /** Runs the job the starter gave SaveService; returns the code its receiver got. */
    private int runSaveService() {
        code = -1;
        // assertTrue requires that a queued job was actually run.
        assertTrue(TestEnv.runSaveService());
        return code;
    }

    /**
     * Polls probe every 10 ms on a background thread and returns its first non-null value.
     */
    private static <T> T await(Callable<T> probe) {
        return TestEnv.offMain(() -> {
            T found;
            while ((found = probe.call()) == null) {
                Thread.sleep(10);
            }
            return found;
        });
    }

    /**
     * An Album carrying only a remote id, for calls that name an album by that id.
     */
    private static Album withId(String remoteId) {
        Album album = new Album();
        album.setRemoteId(remoteId);
        return album;
    }
}
