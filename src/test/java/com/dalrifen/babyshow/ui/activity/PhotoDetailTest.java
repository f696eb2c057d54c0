/*
 * Tests the photo detail screen, PhotoViewActivity, against a live test server, and the
 * full-screen PhotoActivity reached from it. setUp signs one user in and gives them an album with
 * one photo they keep. Helpers open the detail screen on chosen photos, find the page the pager
 * shows, open the "more" dialog and read the album back from the server. Screens built separately
 * are linked by hand: a started intent is passed to the next Robolectric controller, and a result
 * is fed back with receiveResult. Server checks go through awaitServer because uploads finish
 * after the UI returns.
 */
package com.dalrifen.babyshow.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.toolbox.RequestFuture;
import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.TestEnv;
import com.dalrifen.babyshow.WallpaperKeeper;
import com.dalrifen.babyshow.api.ApiRequests;
import com.dalrifen.babyshow.dao.CommentDao;
import com.dalrifen.babyshow.dao.PhotoDao;
import com.dalrifen.babyshow.event.message.AddPhotoCommentResponse;
import com.dalrifen.babyshow.event.message.BatchItemResult;
import com.dalrifen.babyshow.event.message.FaverRequestItem;
import com.dalrifen.babyshow.event.message.GetAlbumSocialInfoResponse;
import com.dalrifen.babyshow.event.message.PhotoInfo;
import com.dalrifen.babyshow.event.message.SetViewStatusV2Response;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.Photo;
import com.dalrifen.babyshow.model.User;
import com.dalrifen.babyshow.service.SetViewstatusService;
import com.dalrifen.babyshow.ui.activity.adapter.EditViewHolder;
import com.dalrifen.babyshow.util.StorageUtils2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import uk.co.senab.photoview.PhotoView;

/** The photo detail screen (likes, comments, views, the description, the "more" menu) and the full-screen viewer. */
@RunWith(RobolectricTestRunner.class)
public class PhotoDetailTest {
    User me;
    Album album;
    Photo photo;
    /**
     * Kept by open so a test can drive later lifecycle steps, such as pause and stop, on the same
     * activity.
     */
    ActivityController<PhotoViewActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestEnv.reset();
        me = TestEnv.signIn("phone-a");
        album = Family.album(me);
        photo = Family.putPhoto(me, album);
        Family.keep(me, album, photo);
    }

    /**
     * With no arguments the screen opens on the photo from setUp; otherwise it opens on the given
     * photos in order, starting at index 0. The method returns only once the pager has a child, so
     * page() can find one straight away.
     */
    PhotoViewActivity open(Photo... photos) {
        Intent intent = new Intent(Family.app(), PhotoViewActivity.class);
        intent.putExtra("album_obj", album);
        intent.putExtra("index-hint", 0);
        intent.putParcelableArrayListExtra("photo_list", new ArrayList<>(Arrays.asList(photos.length > 0 ? photos : new Photo[] {photo})));
        controller = Robolectric.buildActivity(PhotoViewActivity.class, intent).setup();
        PhotoViewActivity activity = controller.get();
        TestEnv.await(() -> activity.photoFragment.viewPager.getChildCount() > 0);
        return activity;
    }

    /** The page the pager shows. */
    static EditViewHolder page(PhotoViewActivity activity) {
        // The shown page is the child whose left edge equals the pager's scroll offset. With pages
        // the width of the pager, a scroll of 0 picks the first page and a scroll of one width
        // picks the second. If no child lines up, for example before layout, the method returns
        // null.
        ViewPager pager = activity.photoFragment.viewPager;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                // Each page view carries its EditViewHolder as its tag, which gives tests direct
                // access to the page's widgets.
                return (EditViewHolder) pager.getChildAt(i).getTag();
            }
        }
        return null;
    }

    /** Grandma, a member of my album. */
    User grandma() throws Exception {
        User grandma = TestEnv.member("phone-grandma");
        // Sharing the album makes grandma a member, so her comments, likes and photos count as a
        // member's.
        TestEnv.offMain(() -> ApiRequests.shareAlbumSync(grandma, album));
        return grandma;
    }

    static Dialog more(PhotoViewActivity activity) {
        // The toolbar's action image opens the menu as a dialog, which is read back as the latest
        // dialog shown.
        activity.toolbar.getActionImage().performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** Waits until the server's state satisfies the check. */
    static void awaitServer(Callable<Boolean> check) {
        TestEnv.await(() -> {
            try {
                return check.call();
            } catch (Exception e) {
                // A checked exception from a server call is rethrown as an unchecked
                // AssertionError with the original as its cause, so the lambda given to
                // TestEnv.await needs no throws clause.
                throw new AssertionError(e);
            }
        });
    }

    GetAlbumSocialInfoResponse social() throws Exception {
        RequestFuture<GetAlbumSocialInfoResponse> f = RequestFuture.newFuture();
        // The social info response carries the album's comments and histories, where each history
        // holds the favorite and viewTime values checked below.
        return Family.call(ApiRequests.requestStringItem(me, album.getRemoteId(), f, f), f);
    }

    PhotoInfo[] serverPhotos() throws Exception {
        return serverPhotos(album);
    }

    PhotoInfo[] serverPhotos(Album of) throws Exception {
        // Reads the album's photo list as the server holds it, independent of the local store.
        return TestEnv.offMain(() -> ApiRequests.getAlbumAtTime(me, of, 0)).albumDetail.photos;
    }

    @Test
    public void likeCommentDeleteAndViewReachTheServerAndShow() throws Exception {
        PhotoViewActivity activity = open();
        EditViewHolder page = page(activity);

        // Tapping the bottom layout likes the photo. The view-status service is run after each
        // action because the changes reach the server through it.
        page.bottomLayout.performClick();
        TestEnv.runViewStatusService();
        page.descriptionEdit.setText("so sweet [微笑]");
        page.confirmButton.performClick();
        TestEnv.runViewStatusService();
        // Two children are expected: one for the like mark and one for the user's avatar.
        assertEquals(2, page.photoLayout.getChildCount()); // the like mark and my avatar
        TextView comment = page.albumLayout.getChildAt(0).findViewById(R.id.comment_item_text);
        assertEquals("so sweet [微笑]", comment.getText().toString());
        // Both the comment and the like must reach the server; the emoji token in the text is
        // expected back unchanged in the list row.
        awaitServer(() -> social().comments.length == 1 && social().histories[0].favorite == 1);
        assertEquals(photo.getRemoteId(), social().comments[0].photoRemoteId);

        page.albumLayout.getChildAt(0).performClick();
        // Tapping the comment row opens a dialog, and the entry with this label removes the
        // comment locally and on the server.
        Family.tap(ShadowDialog.getLatestDialog(), "删除");
        TestEnv.runViewStatusService();
        assertEquals(0, page.albumLayout.getChildCount());
        awaitServer(() -> social().comments.length == 0);

        // Leaving the screen makes it report how long the photo was viewed; the next service run
        // sends this, giving a viewTime above 0.
        controller.pause().stop();
        TestEnv.runViewStatusService();
        awaitServer(() -> social().histories[0].viewTime > 0);
    }

    @Test
    public void blankCommentIsNotSent() {
        EditViewHolder page = page(open());
        // Text of only spaces must add no comment row and must never start SetViewstatusService.
        page.descriptionEdit.setText("   ");
        page.confirmButton.performClick();
        assertEquals(0, page.albumLayout.getChildCount());
        assertNull(TestEnv.started(SetViewstatusService.class));
    }

    @Test
    public void editedDescriptionReachesTheServerAndShows() throws Exception {
        PhotoViewActivity activity = open();
        page(activity).descriptionText.performClick();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        // The description editor is started for a result with request code 4, the code the detail
        // screen expects back.
        assertEquals(4, asked.requestCode);

        EditActivity editor = Robolectric.buildActivity(EditActivity.class, asked.intent).setup().get();
        ((EditText) editor.findViewById(R.id.edit_txt)).setText("first steps");
        editor.toolbar.getActionText().performClick();
        assertTrue(editor.isFinishing());
        // The editor's result is fed back by hand because the two activities were built separately
        // and Robolectric does not route results between them.
        shadowOf(activity).receiveResult(asked.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        TestEnv.await(() -> "first steps".equals(page(activity).descriptionText.getText().toString()));
        // Only one photo exists, so index 0 of the server list is the edited one.
        assertEquals("first steps", serverPhotos()[0].description);
    }

    @Test
    public void aMembersDescriptionOfAnotherMembersPhotoOnTheSecondPageBelongsToThatPhotoAndStays() throws Exception {
        // Grandma's album, which I joined: neither it nor its photos are mine.
        User grandma = grandma();
        // Grandma creates the album and every photo in it, so the edit is made by a member who
        // owns neither.
        Album trip = Family.album("Trip", grandma, me);
        Family.keep(me, trip);
        Family.putPhoto(grandma, trip);
        Family.putPhoto(grandma, trip);
        Family.putPhoto(grandma, trip);
        Family.home(1);
        // Index 1 opens the second photo of the grid. The photo actually shown is read from the
        // pager so the test follows the screen, not the index passed in.
        PhotoViewActivity activity = Family.openPhoto("Trip", 1);
        int shown = activity.photoFragment.viewPager.getCurrentItem();
        String second = ((Photo) activity.photoFragment.photos.get(shown)).getRemoteId();
        page(activity).descriptionText.performClick();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, asked.intent).setup().get();
        ((EditText) editor.findViewById(R.id.edit_txt)).setText("first steps");
        editor.toolbar.getActionText().performClick();
        shadowOf(activity).receiveResult(asked.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        awaitServer(() -> Arrays.stream(serverPhotos(trip)).anyMatch(p -> "first steps".equals(p.description)));
        for (PhotoInfo p : serverPhotos(trip)) {
            // Only the edited photo may carry the new text; the other two must keep an empty
            // description, which shows that the edit was not applied to the wrong page.
            assertEquals(p.photoId.equals(second) ? "first steps" : "", p.description);
        }
        TestEnv.await(() -> "first steps".equals(PhotoDao.getByRemoteId(second).get(0).getDescription()));
        // After the result comes back, the pager must still show the same photo at the same
        // position, with the new text.
        assertEquals(second, ((Photo) activity.photoFragment.photos.get(shown)).getRemoteId());
        assertEquals(shown, activity.photoFragment.viewPager.getCurrentItem());
        assertEquals("first steps", page(activity).descriptionText.getText().toString());
    }

    @Test
    public void anotherMembersCommentAndLikeShowOnThePhotoOnceTheAlbumIsSynced() throws Exception {
        User grandma = grandma();
        BatchItemResult comment = new BatchItemResult();
        comment.albumRemoteId = album.getRemoteId();
        comment.photoRemoteId = photo.getRemoteId();
        comment.content = "lovely";
        RequestFuture<AddPhotoCommentResponse> sent = RequestFuture.newFuture();
        Family.call(ApiRequests.sendMessageBatch(grandma, album.getRemoteId(), new BatchItemResult[] {comment}, sent, sent), sent);
        FaverRequestItem like = new FaverRequestItem();
        // The like names the photo by its remote id; the batch comment names both the album and
        // the photo.
        like.itemId = photo.getRemoteId();
        like.width = 1;
        RequestFuture<SetViewStatusV2Response> liked = RequestFuture.newFuture();
        Family.call(ApiRequests.setViewStatus(grandma, album.getRemoteId(), new FaverRequestItem[] {like}, liked, liked), liked);

        Family.home(1);
        // The album's comments come a moment after its photos.
        TestEnv.await(() -> !CommentDao.getInstance().queryByAlbumId(album.getRemoteId()).isEmpty());
        EditViewHolder page = page(Family.openPhoto("Baby", 0));
        View shown = page.albumLayout.getChildAt(0);
        // The first comment row shows grandma's text and her nickname.
        assertEquals("lovely", ((TextView) shown.findViewById(R.id.labelMessageInput)).getText().toString());
        assertEquals(grandma.getNickName(), ((TextView) shown.findViewById(R.id.labelHeadIntro)).getText().toString());
        assertEquals(2, page.photoLayout.getChildCount()); // the like mark and grandma's avatar
    }

    @Test
    public void aPhotoTappedOnTheAlbumPageOpensInTheViewerThoughAnOlderPhotoWasUploadedAfterIt() throws Exception {
        Thread.sleep(1100); // the server dates uploads in whole seconds
        // Passing a taken date earlier than the first photo's makes upload order and date order
        // disagree.
        Family.putPhoto(me, album, photo.getDateTaken() - 86400); // taken yesterday, uploaded after mine
        Family.home(2);
        // The grid goes by date taken, the newest first: my photo, then yesterday's.
        PhotoViewActivity activity = Family.openPhoto("Baby", 0);
        // The viewer must open on the tapped photo, so the index is mapped by the grid's order and
        // not by upload order.
        Photo shown = (Photo) activity.photoFragment.photos.get(activity.photoFragment.viewPager.getCurrentItem());
        assertEquals(photo.getRemoteId(), shown.getRemoteId());
    }

    @Test
    public void theWallpaperMenuSetsThePhotoAsWallpaper() throws Exception {
        Family.home(1);
        Family.tap(more(Family.openPhoto("Baby", 0)), "设为手机墙纸");
        // The wallpaper manager's shadow is a WallpaperKeeper, which stores the bitmap the app
        // sets; a non-null bitmap means the menu entry ran.
        WallpaperKeeper wallpaper = Shadow.extract(WallpaperManager.getInstance(Family.app()));
        TestEnv.await(() -> wallpaper.bitmap != null);
    }

    @Test
    public void fullScreenViewerShowsTheSwipedPhotoAndReturnsItsIndex() throws Exception {
        Photo second = Family.putPhoto(me, album);
        PhotoViewActivity detail = open(photo, second);
        page(detail).photoImage.performClick();
        // Tapping the image starts the full-screen viewer for a result, and the intent is carried
        // over to build PhotoActivity.
        Intent full = shadowOf(detail).getNextStartedActivityForResult().intent;
        PhotoActivity viewer = Robolectric.buildActivity(PhotoActivity.class, full).setup().get();
        ViewPager pager = viewer.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());

        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        PhotoView shown = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page with view id 1 is taken as the one for position 1; its tag holds the
            // PhotoPageHolder with the PhotoView.
            if (pager.getChildAt(i).getId() == 1) {
                shown = ((PhotoPageHolder) pager.getChildAt(i).getTag()).photoView;
            }
        }
        assertTrue(shown.canZoom());
        // A single tap on the photo closes the viewer. Its result must hold return_index 1, and
        // the -1 default would show the extra was missing.
        shown.getOnViewTapListener().onViewTap(shown, 1, 1);
        assertTrue(viewer.isFinishing());
        assertEquals(1, shadowOf(viewer).getResultIntent().getIntExtra("return_index", -1));

        shadowOf(detail).receiveResult(full, Activity.RESULT_OK, shadowOf(viewer).getResultIntent());
        // Once the result is delivered, the detail pager moves to the photo last shown in full
        // screen.
        assertEquals(1, detail.photoFragment.viewPager.getCurrentItem());
    }

    @Test
    public void creatorDeletesThePhoto() throws Exception {
        PhotoViewActivity activity = open();
        Family.tap(more(activity), "删除此照片");
        // Deleting takes a second confirmation inside a further dialog before the screen closes.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        TestEnv.await(activity::isFinishing);
        // The album held one photo, so after the delete the server must list none.
        assertEquals(0, serverPhotos().length);
    }

    @Test
    public void anotherMemberMayNotDeleteThePhoto() throws Exception {
        // From this point the other user is the one signed in. Sharing and keeping the album makes
        // them a member who did not upload the photo.
        User other = TestEnv.signIn("phone-b");
        TestEnv.offMain(() -> ApiRequests.shareAlbumSync(other, album));
        Family.keep(other, album);
        Dialog menu = more(open());
        // The menu offers saving to this member but not deleting.
        assertNull(Family.find(menu.getWindow().getDecorView(), "删除此照片"));
        assertNotNull(Family.find(menu.getWindow().getDecorView(), "保存本地"));
    }

    @Test
    public void savedPhotoLandsInThePicturesFolder() {
        File folder = new File(StorageUtils2.getPicturesDirPath(Family.app()));
        // The folder may not exist before the first save, which counts as 0 files.
        int before = folder.exists() ? folder.list().length : 0;
        Family.tap(more(open()), "保存本地");
        // The save finishes in the background, so the test waits for exactly one more file, not a
        // fixed delay.
        TestEnv.await(() -> folder.exists() && folder.list().length == before + 1);
        for (File saved : folder.listFiles()) {
            // Every file in the folder must have content, including any present before the save.
            assertTrue(saved.length() > 0);
        }
    }
}
