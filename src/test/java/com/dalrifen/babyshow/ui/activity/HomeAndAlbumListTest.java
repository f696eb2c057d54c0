package com.dalrifen.babyshow.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.RequestFuture;
import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.TestEnv;
import com.dalrifen.babyshow.api.ApiRequests;
import com.dalrifen.babyshow.dao.AlbumDao;
import com.dalrifen.babyshow.data.PhotoGroup;
import com.dalrifen.babyshow.event.message.GetNotifyMessageResponse;
import com.dalrifen.babyshow.event.message.PacketInfo;
import com.dalrifen.babyshow.event.message.PutPhotoInitResponse;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.Photo;
import com.dalrifen.babyshow.model.User;
import com.dalrifen.babyshow.request.RequestHelper;
import com.dalrifen.babyshow.ui.widget.LoadingDialog;
import com.dalrifen.babyshow.ui.widget.refreshRecyclerView.RefreshCallback;
import com.dalrifen.babyshow.util.AccountUtils;
import com.dalrifen.babyshow.util.CallbackHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The home timeline and the album list, through the real screens and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeAndAlbumListTest {
    /**
     * The application of this test's sandbox; strings, toasts and started activities are read
     * through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private User grandma;
    private User me;
    /**
     * Static and never reset, so every put in the JVM gets a new md5 ("md5-1", "md5-2", and so on)
     * even across tests.
     */
    private static int photos;

    @Before
    public void setUp() throws Exception {
        // Must come first: it empties the server and the local tables before any user is made, so
        // ids and rows from an earlier test never show.
        TestEnv.reset();
        // Only registered at the server, not saved on the phone, so grandma acts as the other
        // family member.
        grandma = TestEnv.member("grandma-phone");
        // Registers and saves this user as the phone's account, so the screens act as "me".
        me = TestEnv.signIn("my-phone");
    }

    @Test
    public void homeShowsTheServersPhotosOfTheBabyAlbumAsATimelineByDay() throws Exception {
        // Grandma creates the album and "me" joins it, so it is among the signed-in user's albums.
        Album baby = album(grandma, "Baby", me);
        // Two photos from grandma and one from "me"; home(3) waits until all three have become
        // photo rows.
        String first = put(grandma, baby), second = put(grandma, baby), mine = put(me, baby);
        HomePageActivity home = home(3);

        assertEquals("Baby", AlbumDao.queryByRemoteId(baby.getRemoteId()).getTitle());
        // One row a photo, newest first; the first row opens its day.
        assertEquals(Set.of(first, second, mine), ids(photoGroups(home)));
        assertTrue(photoGroups(home).get(0).isStartsNewDay());
        // The recycler has laid out at least one photo view, so the rows are drawn and not only
        // held in the list.
        assertNotNull(home.recyclerView.findViewById(R.id.timeline_photo));
    }

    @Test
    public void aPhotoAnotherMemberUploadsAppearsAfterPullToRefresh() throws Exception {
        Album baby = album(grandma, "Baby", me);
        put(grandma, baby);
        // Home already shows one row before the second upload, so the added photo can reach it
        // only through the refresh below.
        HomePageActivity home = home(1);
        String added = put(grandma, baby);

        ((RefreshCallback) ReflectionHelpers.getField(home.recyclerView, "loadListener")).onRefresh();
        TestEnv.await(() -> ids(photoGroups(home)).contains(added));
        // Two rows: the refresh added the new photo without repeating the one already shown.
        assertEquals(2, photoGroups(home).size());
    }

    @Test
    public void uploadsShowAsAGroupAndWhenDoneTheOtherMembersAreTold() throws Exception {
        Album baby = album(grandma, "Baby", me);
        // The album is empty, so the only timeline item to wait for is the upload group.
        HomePageActivity home = home(0);
        put(me, baby);

        // The first notify must bring a type 5 group with status 3; the second must move it to
        // status 1. Grandma's inbox then holds one notification.
        CallbackHolder.notifyCallback(1, 0);
        TestEnv.await(() -> uploadGroup(home) != null && uploadGroup(home).getStatus() == 3);
        CallbackHolder.notifyCallback(0, 0);
        TestEnv.await(() -> uploadGroup(home).getStatus() == 1);
        TestEnv.await(() -> inbox(grandma) == 1);
    }

    @Test
    public void aPublishedPhotoShowsOnHomeOnceUploadedAndItsRowSaysTheyWentUp() throws Exception {
        album(grandma, "Baby", me);
        // The controller is kept so that home can later be paused, handed the publish screen's
        // intent and resumed.
        ActivityController<HomePageActivity> screen = Robolectric.buildActivity(HomePageActivity.class).setup();
        HomePageActivity home = screen.get();
        // Wait for home's album first; the editor's intent is built from this activity.
        TestEnv.await(() -> home.album != null);
        // A picked photo in the editor, as the add button's screen opens it, then published.
        File picture = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PhotoEditActivity editor = Robolectric.buildActivity(PhotoEditActivity.class, new Intent(home, PhotoEditActivity.class)
                .putExtra("bitmapuri", picture.getPath()).putExtra("cut", false).putExtra("isfount", false)).setup().get();
        editor.findViewById(R.id.nextButton).performClick();
        // next() takes the start the editor's next button made, so the publish screen opens with
        // the editor's own extras.
        SharedActivity publish = Robolectric.buildActivity(SharedActivity.class, next()).setup().get();
        publish.findViewById(R.id.action_text).performClick();
        // The publish screen's start is delivered to home as a new intent, between pause and
        // resume, the way Android would hand it over.
        screen.pause().newIntent(next()).resume();

        TestEnv.await(() -> photoGroups(home).size() == 1);
        // Status 1 is the state the upload group reaches in the test above after its final notify.
        assertEquals(1, uploadGroup(home).getStatus());
        assertNotNull(find(home.recyclerView, "Photos uploaded, tap to close"));
    }

    @Test
    public void aDeleteOfAnotherMembersPhotoThatTheServerRefusesSaysSoAndClosesItsProgressDialog() throws Exception {
        Album baby = album(grandma, "Baby", me);
        put(grandma, baby);
        HomePageActivity home = home(1);
        // The only row is grandma's photo, so the first more button found belongs to another
        // member's photo.
        home.recyclerView.findViewById(R.id.more_text).performClick();
        // Picks the dialog row by its exact text; Family.tap climbs to the nearest view that has a
        // click listener.
        Family.tap(ShadowDialog.getLatestDialog(), "删除此照片");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();

        // The server's refusal surfaces only as this toast; the loop idles the main looper until
        // it appears.
        TestEnv.await(() -> app.getString(R.string.delete_failed).equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog is now the progress dialog the delete opened; it must have been closed
        // after the refusal.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof LoadingDialog);
        assertFalse(progress.isShowing());
        assertEquals(1, photoGroups(home).size());
    }

    @Test
    public void drawerAndAddButtonOpenTheirScreens() throws Exception {
        album(grandma, "Baby", me);
        HomePageActivity home = home(0);
        // entries[i] is expected to open screens[i]; each next() consumes one start, so each check
        // sees only the latest click.
        int[] entries = {R.id.leftmenu_setting_actionitem, R.id.leftmenu_family_actionitem,
                R.id.leftmenu_feedback_actionitem, R.id.leftmenu_about_actionitem,
                R.id.leftmenu_answer_actionitem, R.id.index_title_add_btn};
        Class<?>[] screens = {SystemSettingActivity.class, FamilyMemberActivity.class,
                ConversationDetailActivity.class, AboutActivity.class, NotifyCenterActivity.class,
                TakePhotoActivity.class};
        for (int i = 0; i < entries.length; i++) {
            home.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), next().getComponent().getClassName());
        }
    }

    @Test
    public void anExpiredSignInOnHomeGoesBackToWelcome() throws Exception {
        album(grandma, "Baby", me);
        // A second reset empties the server while the phone has no account cached, so home's first
        // requests carry a sign-in the server no longer knows.
        TestEnv.reset();
        Robolectric.buildActivity(HomePageActivity.class).setup();
        // Peek does not consume the start, so the loop can poll until the welcome screen is the
        // one waiting.
        TestEnv.await(() -> shadowOf(app).peekNextStartedActivity() != null
                && WelcomeActivity.class.getName().equals(shadowOf(app).peekNextStartedActivity().getComponent().getClassName()));
        assertNull(AccountUtils.getCurrentAccount(app));
    }

    @Test
    public void albumListShowsEachAlbumWithItsCountsAndItsPageShowsTheNewPhotosAtOnceAndAfterAPull() throws Exception {
        // Trip belongs to grandma with one photo of hers; Garden belongs to "me" with two. home(1)
        // matches Trip's single photo.
        Album trip = album(grandma, "Trip", me);
        String first = put(grandma, trip);
        Album garden = album(me, "Garden");
        put(me, garden);
        put(me, garden);
        home(1);
        // Builds the list only after home has loaded, and runs the SaveService jobs the list
        // started.
        AlbumListFragment list = albumList();

        View tripTile = tile(list, "Trip");
        // Each count is read from the album's tile, found by its title text.
        assertEquals(app.getString(R.string.albumlist_photocount, 2), text(tile(list, "Garden"), R.id.photo_count));
        assertEquals(app.getString(R.string.albumlist_photocount, 1), text(tripTile, R.id.photo_count));
        assertEquals("+1", text(tripTile, R.id.new_photo_counts));

        tripTile.performClick();
        // The tile's click started the album page; its intent carries the album the page must
        // show.
        ShareAlbumActivity page = Robolectric.buildActivity(ShareAlbumActivity.class, next()).setup().get();
        assertEquals(trip.getRemoteId(), page.album.getRemoteId());
        assertEquals("Trip", page.shareFragment.titleView.getText().toString());
        // Home has loaded this album already; the page shows its photos without a pull.
        TestEnv.await(() -> page.shareFragment.photosLoaded);
        assertEquals(Set.of(first), pagePhotos(page.shareFragment));

        // Uploaded after the page has loaded, so only the pull and its sync can bring this photo.
        String second = put(grandma, trip);
        ((RefreshCallback) ReflectionHelpers.getField(page.shareFragment.recyclerView, "loadListener")).onRefresh();
        // The pull must have asked SaveService for a job; running it is what fetches the new
        // photo.
        assertTrue(TestEnv.runSaveService());
        TestEnv.await(() -> pagePhotos(page.shareFragment).contains(second));
    }

    @Test
    public void aMemberWhoLeavesTheAlbumLosesHisAvatarOnItsPageAfterAPull() throws Exception {
        // A third member, so the page starts with three avatars: grandma, me and aunt.
        User aunt = TestEnv.member("aunt-phone");
        Album trip = album(grandma, "Trip", me, aunt);
        home(0);
        tile(albumList(), "Trip").performClick();
        ShareAlbumFragment page = Robolectric.buildActivity(ShareAlbumActivity.class, next()).setup().get().shareFragment;
        TestEnv.await(() -> page.membersLoaded && page.avatarLayout.getChildCount() == 3);
        while (TestEnv.runSaveService()) { // the page's own sync
        }

        // The leave happens only on the server; the page learns of it through the pull below.
        TestEnv.offMain(() -> ApiRequests.leaveAlbumSync(aunt, trip));
        ((RefreshCallback) ReflectionHelpers.getField(page.recyclerView, "loadListener")).onRefresh();
        assertTrue(TestEnv.runSaveService());
        // Count only once the sync has ended and the members are reloaded, otherwise the old
        // avatars may still be there.
        TestEnv.await(() -> page.membersLoaded && !page.syncing);
        assertEquals(2, page.avatarLayout.getChildCount());
    }

    /**
     * The page's items mix photos with other rows; only Photo items count, by their remote id.
     */
    private static Set<String> pagePhotos(ShareAlbumFragment page) {
        Set<String> ids = new HashSet<>();
        for (Object item : page.items) {
            if (item instanceof Photo) {
                ids.add(((Photo) item).getRemoteId());
            }
        }
        return ids;
    }

    @Test
    public void refreshFetchesNotificationsIntoTheHeaderBar() throws Exception {
        Album trip = album(grandma, "Trip", me);
        put(grandma, trip);
        RequestFuture<Object> told = RequestFuture.newFuture();
        // Grandma tells the server about the album; the future is waited for off the main thread,
        // so the notification exists before the list opens.
        RequestHelper.addRequest(ApiRequests.sendAlbumStatus(1, grandma, trip, told, told));
        TestEnv.offMain(told::get);
        AlbumListFragment list = albumList();

        // The header bar stays hidden until the list's refresh brings the notification.
        TestEnv.await(() -> list.friendBar.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.notify_center, 1), list.friendCountText.getText().toString());
        list.friendBar.performClick();
        assertEquals(NotifyCenterActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void theMoreMenuOpensFromTheToolbarAndEachEntryOpensItsScreen() throws Exception {
        // No album or photo is needed: each entry only opens a screen.
        AlbumListActivity activity = Robolectric.buildActivity(AlbumListActivity.class).setup().get();
        int[] entries = {R.id.menu_main_manage, R.id.menu_main_broadcast, R.id.menu_main_movie,
                R.id.menu_main_join, R.id.menu_main_new};
        Class<?>[] screens = {NotifyCenterActivity.class, AccountInfoActivity.class,
                SystemSettingActivity.class, ConversationDetailActivity.class, AboutActivity.class};
        for (int i = 0; i < entries.length; i++) {
            // Each round reopens the menu, because a tap on an entry closes it, as the next check
            // asserts.
            activity.toolbar.getActionImage().performClick();
            assertTrue(activity.moreMenu.isShowing());
            activity.moreMenu.getContentView().findViewById(entries[i]).performClick();
            assertFalse(activity.moreMenu.isShowing());
            assertEquals(screens[i].getName(), next().getComponent().getClassName());
        }
        // The last entry asks the server for a newer version; with none, it says so.
        activity.toolbar.getActionImage().performClick();
        // The upgrade entry gives no new screen; its result is only the toast awaited below.
        activity.moreMenu.getContentView().findViewById(R.id.menu_main_edit).performClick();
        TestEnv.await(() -> activity.getString(R.string.no_upgrade).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Home, once it shows the album's photos. */
    private HomePageActivity home(int photos) {
        // Unlike the list helper below, this one runs no SaveService jobs; it waits for an exact
        // row count, so one row too many times out after 30 s.
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        TestEnv.await(() -> home.album != null && photoGroups(home).size() == photos);
        return home;
    }

    /**
     * Treats every timeline item as a PhotoGroup and keeps the type 0 ones, the photo rows the
     * tests count.
     */
    private static List<PhotoGroup> photoGroups(HomePageActivity home) {
        List<PhotoGroup> groups = new ArrayList<>();
        for (Object item : home.timelineItems) {
            if (((PhotoGroup) item).getType() == 0) {
                groups.add((PhotoGroup) item);
            }
        }
        return groups;
    }

    /**
     * The first type 5 item, the upload group, or null when home shows none yet.
     */
    private static PhotoGroup uploadGroup(HomePageActivity home) {
        for (Object item : home.timelineItems) {
            if (((PhotoGroup) item).getType() == 5) {
                return (PhotoGroup) item;
            }
        }
        return null;
    }

    /**
     * A set of remote ids, so the order of rows and any photo repeated across groups do not
     * matter.
     */
    private static Set<String> ids(List<PhotoGroup> groups) {
        Set<String> ids = new HashSet<>();
        for (PhotoGroup group : groups) {
            for (Photo photo : group.getPhotos()) {
                ids.add(photo.getRemoteId());
            }
        }
        return ids;
    }

    /** The album list after its refresh: the SaveService jobs it started run as Android would. */
    private AlbumListFragment albumList() throws Exception {
        AlbumListActivity activity = Robolectric.buildActivity(AlbumListActivity.class).setup().get();
        AlbumListFragment list = (AlbumListFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.album_listview_fragment);
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            TestEnv.await(() -> true);
            if (TestEnv.runSaveService()) {
                end = System.currentTimeMillis() + 1000;
            }
        }
        return list;
    }

    /**
     * Climbs from the title text to the recycler's direct child, the row that takes the tap; a
     * missing title fails with that title as the message.
     */
    private static View tile(AlbumListFragment list, String title) {
        View tile = find(list.recyclerView, title);
        assertNotNull(title, tile);
        while (!(tile.getParent() == list.recyclerView)) {
            tile = (View) tile.getParent();
        }
        return tile;
    }

    private static String text(View tile, int id) {
        return ((TextView) tile.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first in child order; the first view whose whole text equals the given one wins.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The notifications the server holds for the user; reading them empties the inbox. */
    private static int inbox(User user) {
        RequestFuture<GetNotifyMessageResponse> f = RequestFuture.newFuture();
        RequestHelper.addRequest(ApiRequests.sendUserStatus(user, 0, f, f));
        try {
            return TestEnv.offMain(f::get).notifications.length;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Consumes the start from Robolectric's queue, so successive calls return successive starts.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** A new album of the creator on the server, which the others join. */
    private static Album album(User creator, String title, User... others) throws Exception {
        Album album = new Album();
        album.setTitle(title);
        album.setDescription("");
        album.setCreator(creator.getRemoteId());
        // The remote id is set before the joins, so each shareAlbumSync names the created album.
        album.setRemoteId(TestEnv.offMain(() -> ApiRequests.getAlbumSync(creator, album)).albumDetail.info.title);
        for (User u : others) {
            TestEnv.offMain(() -> ApiRequests.shareAlbumSync(u, album));
        }
        return album;
    }

    /** A photo the member puts into the album in packets, as the upload queue does: its id. */
    private static String put(User user, Album album) throws Exception {
        byte[] data = {1, 2, 3, 4};
        Photo photo = new Photo();
        photo.setAlbumRemoteId(album.getRemoteId());
        photo.setCreator(user.getRemoteId());
        // Pre-increment: the first photo of the run gets "md5-1".
        photo.setMd5("md5-" + ++photos);
        photo.setSize(data.length);
        photo.setDateTaken(System.currentTimeMillis() / 1000);
        // The first info call returns the packet list; each listed packet is then sent with all
        // four bytes.
        PutPhotoInitResponse init = TestEnv.offMain(() -> ApiRequests.uploadPhotoInfoSync(user, photo, 1));
        for (PacketInfo p : init.packetPosSizeList) {
            TestEnv.offMain(() -> ApiRequests.uploadPhotoFileSync(user, photo, 1, p, data));
        }
        // A second info call after the packets returns the stored photo, whose id is returned.
        return TestEnv.offMain(() -> ApiRequests.uploadPhotoInfoSync(user, photo, 1)).photoInfo.photoId;
    }
}
