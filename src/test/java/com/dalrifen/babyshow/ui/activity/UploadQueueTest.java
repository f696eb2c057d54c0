/*
 * Checks UpLoadActivity against rows inserted directly into PhotoDao. setUp signs in and makes an
 * album through the Family helpers, and pending adds one row with upload status 5 in that album
 * for each file. One test taps the empty layout to restart the uploads and waits for the server
 * album to hold both photos. The other clears the queue through the dialog, after first
 * cancelling.
 */
package com.dalrifen.babyshow.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.TestEnv;
import com.dalrifen.babyshow.api.ApiRequests;
import com.dalrifen.babyshow.dao.PhotoDao;
import com.dalrifen.babyshow.data.info.AlbumRepository;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.Photo;
import com.dalrifen.babyshow.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The upload queue: pending photos, restarting them and clearing the queue. */
@RunWith(RobolectricTestRunner.class)
public class UploadQueueTest {
    User me;
    Album album;

    @Before
    public void setUp() throws Exception {
        TestEnv.reset();
        me = TestEnv.signIn("phone-a");
        album = Family.album(me);
        Family.keep(me, album);
    }

    /** A photo taken on this phone whose upload stopped. */
    void pending(String name) throws Exception {
        Photo p = new Photo();
        p.setLocalPath(Family.picture(name).getPath());
        p.setAlbumLocalId(album.getId());
        p.setAlbumRemoteId(album.getRemoteId());
        p.setCreator(me.getRemoteId());
        // Both dates are in seconds: the current time in milliseconds divided by 1000.
        p.setDateTaken(System.currentTimeMillis() / 1000);
        p.setCreatedDate(System.currentTimeMillis() / 1000);
        p.setUploadStatus(5);
        PhotoDao.insert(p);
    }

    @Test
    public void twoPendingPhotosAreListedAndReachTheServerOnTap() throws Exception {
        pending("a.jpg");
        pending("b.jpg");
        UpLoadActivity activity = Robolectric.buildActivity(UpLoadActivity.class).setup().get();
        // Both pending rows are listed, and emptyLayout is visible even with two items; the next
        // step taps it.
        assertEquals(2, activity.uploadAdapter.getItemCount());
        assertEquals(View.VISIBLE, activity.emptyLayout.getVisibility());

        activity.emptyLayout.performClick();
        // Tapping emptyLayout restarts the uploads. The list empties only as they finish, so the
        // test waits for a count of 0 before checking the empty image and the server.
        TestEnv.await(() -> activity.uploadAdapter.getItemCount() == 0);
        assertEquals(View.VISIBLE, activity.emptyImage.getVisibility());
        assertEquals(2, TestEnv.offMain(() -> ApiRequests.getAlbumAtTime(me, album, 0)).albumDetail.photos.length);
    }

    @Test
    public void clearingTheQueueAsksFirst() throws Exception {
        pending("a.jpg");
        UpLoadActivity activity = Robolectric.buildActivity(UpLoadActivity.class).setup().get();

        activity.toolbar.getActionText().performClick();
        // Cancelling first must leave the single pending row in place.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
        // Idling the main looper lets work posted by the dialog run before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.uploadAdapter.getItemCount());

        activity.toolbar.getActionText().performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.uploadAdapter.getItemCount());
        assertEquals(View.VISIBLE, activity.emptyImage.getVisibility());
        // Confirming must also empty the photo service, not just the adapter.
        assertTrue(AlbumRepository.getPhotoService().listAllPhotos().isEmpty());
    }
}
