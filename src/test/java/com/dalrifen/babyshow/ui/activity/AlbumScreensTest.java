/*
 * Drives the album screens end to end under Robolectric. Each test signs users in, creates albums
 * and photos through the API, pulls them into the local database with a SaveService sync, opens a
 * screen with an Intent carrying the Album, and clicks views and dialog buttons. It then runs the
 * queued SaveService work and checks screen text, toasts, the server's AlbumDetail from
 * TestEnv.albums and DAO rows. The helpers at the bottom share this flow and call TestEnv.await
 * after each UI step, before anything is read back. A sync must run before
 * AlbumDao.queryByRemoteId can return an album.
 */
package com.dalrifen.babyshow.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.TestEnv;
import com.dalrifen.babyshow.api.ApiRequests;
import com.dalrifen.babyshow.dao.AlbumDao;
import com.dalrifen.babyshow.dao.MemberDao;
import com.dalrifen.babyshow.dao.PhotoDao;
import com.dalrifen.babyshow.data.PhotoGroup;
import com.dalrifen.babyshow.event.message.AlbumDetail;
import com.dalrifen.babyshow.event.message.MemberInfo;
import com.dalrifen.babyshow.event.message.PacketInfo;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.Member;
import com.dalrifen.babyshow.model.Photo;
import com.dalrifen.babyshow.model.User;
import com.dalrifen.babyshow.service.SaveReceiver;
import com.dalrifen.babyshow.service.SaveServiceStarter;
import com.dalrifen.babyshow.util.AccountUtils;
import com.dalrifen.babyshow.util.ShareUrlBuilder;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXApiStandIn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The album screens through their own classes, as the app joins them, against the stand-in
 * server: users sign in and make albums and photos through the API, SaveService runs the
 * intents the screens start, and the results are read back from the server and the database.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumScreensTest {
    /**
     * Context for AccountUtils and SaveServiceStarter, which read and write the signed-in account.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Every test starts from whatever state TestEnv.reset leaves, so accounts, albums and rows
        // from earlier tests do not carry over.
        TestEnv.reset();
    }

    @Test
    public void theFeedListsTheAlbumsPhotosWithTheirCounts() throws Exception {
        User a = TestEnv.signIn("phone-a");
        String family = TestEnv.album(a, "Family");
        TestEnv.photo(a, family, "md5-1");
        TestEnv.photo(a, family, "md5-2");
        // Syncing first gives the Album its local row and id, which the feed and the PhotoDao
        // lookups use.
        Album album = synced(a, family);
        // Per Family.home, this waits until home holds two photos of the first album and then
        // drains the SaveService jobs it started.
        Family.home(2);

        AlbumDinamicActivity feed = open(AlbumDinamicActivity.class, new Intent()
                .putExtra(AlbumDinamicActivity.extraAlbumKey, album));
        // The feed fills items asynchronously, so the counts below are read only once it is
        // non-empty.
        TestEnv.await(() -> feed.items != null && !feed.items.isEmpty());

        // Photos are split into groups, so the total is summed over all groups; the two uploads
        // give 2 however they are grouped.
        int photos = 0;
        for (PhotoGroup group : feed.items) {
            photos += group.getPhotos().size();
        }
        assertEquals(2, photos);
        // The row at adapter position 1 is the one whose comment, like and nickname views are
        // checked.
        View first = Family.holder(feed.recyclerView, 1).itemView;
        // Zero comments and zero likes, since the test made none; the expected text is built from
        // the same format string.
        assertEquals(feed.getString(R.string.n_comment_and_like, 0, 0),
                ((TextView) first.findViewById(R.id.comment_body)).getText().toString());
        assertEquals(a.getNickName(), ((TextView) first.findViewById(R.id.comment_nickname)).getText().toString());
        assertEquals("Family", ((TextView) feed.findViewById(R.id.album_title)).getText().toString());
    }

    @Test
    public void aRenameShowsTheNewTitleHereAndOnTheServer() throws Exception {
        User a = TestEnv.signIn("phone-a");
        String family = TestEnv.album(a, "Family");
        AlbumSettingActivityNew settings = settings(synced(a, family));

        rename(settings, "Our family");
        // The rename is queued as a SaveService job, and the test requires runSaveService to
        // return true for it.
        assertTrue(TestEnv.runSaveService());

        assertEquals("Our family", ((TextView) settings.findViewById(R.id.album_obj_name_text)).getText().toString());
        // The server's detail carries the album name in info.cover, which is the field compared
        // here.
        assertEquals("Our family", TestEnv.albums(a).get(family).info.cover);
    }

    @Test
    public void aRenameTheServerRefusesKeepsTheOldTitle() throws Exception {
        User a = TestEnv.signIn("phone-a");
        String family = TestEnv.album(a, "Family");
        Album album = synced(a, family);
        // The saved account now carries an auth key the server refuses; the test expects the
        // update_fail_auth toast as the result.
        a.setAuthKey("expired");
        AccountUtils.saveUser(app, a);
        AlbumSettingActivityNew settings = settings(album);

        rename(settings, "Our family");
        assertTrue(TestEnv.runSaveService());

        // Both the screen's Album model and its title view must still hold the old name after the
        // failure.
        assertEquals("Family", settings.album.getTitle());
        assertEquals("Family", ((TextView) settings.findViewById(R.id.album_obj_name_text)).getText().toString());
        assertEquals(settings.getString(R.string.update_fail_auth), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCreatorDeletesTheAlbumAndAMemberLeavesIt() throws Exception {
        // b creates Theirs and a joins it, then a creates Mine; the single sync pulls both albums
        // into a's database.
        User b = TestEnv.signIn("phone-b");
        String theirs = TestEnv.album(b, "Theirs");
        User a = TestEnv.signIn("phone-a");
        join(a, theirs);
        String mine = TestEnv.album(a, "Mine");
        sync(a);

        AlbumSettingActivityNew own = settings(AlbumDao.queryByRemoteId(mine));
        // On an album a created, the delete button deletes it and the screen finishes with
        // delete_success.
        own.findViewById(R.id.delete_album).performClick();
        confirm();
        assertTrue(TestEnv.runSaveService());
        assertTrue(own.isFinishing());
        assertEquals(own.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());

        AlbumSettingActivityNew other = settings(AlbumDao.queryByRemoteId(theirs));
        // The same button on b's album makes a leave it, and this screen finishes too.
        other.findViewById(R.id.delete_album).performClick();
        confirm();
        assertTrue(TestEnv.runSaveService());
        assertTrue(other.isFinishing());

        // Nothing is left for a: Mine was deleted and Theirs was left.
        assertTrue(TestEnv.albums(a).isEmpty());
        // b's album survives with its member count down from two to one.
        assertEquals(1, TestEnv.albums(b).get(theirs).members.length);
    }

    @Test
    public void aChosenCoverIsSaved() throws Exception {
        User a = TestEnv.signIn("phone-a");
        String family = TestEnv.album(a, "Family");
        TestEnv.photo(a, family, "md5-1");
        Album album = synced(a, family);
        // The extras "album_obj" and "from_cover" are passed as string literals.
        SelectAlbumCoverActivity picker = open(SelectAlbumCoverActivity.class, new Intent()
                .putExtra("album_obj", album).putExtra("from_cover", true));
        CoverPickerFragment grid = (CoverPickerFragment) picker.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_content);
        // The test waits until the fragment's list has two entries for the one uploaded photo,
        // then taps position 1.
        TestEnv.await(() -> grid.photos.size() == 2);

        // tapAnimated is used because this listener acts only after the click animation has run.
        Family.tapAnimated(((CoverPickerViewHolder) Family.holder((RecyclerView) picker.findViewById(R.id.cover_photo_grid), 1)).colorView);
        picker.findViewById(R.id.action_bottombar).performClick();
        assertTrue(TestEnv.runSaveService());

        String sample = PhotoDao.getByAlbumLocalId(album.getId()).get(0).getSampleUrl();
        assertNotNull(sample);
        // The chosen cover is stored on the server as the photo's sample URL in info.extra.
        assertEquals(sample, TestEnv.albums(a).get(family).info.extra);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void aMemberIsRemovedAndAFriendIsAdded() throws Exception {
        // b joins Family, while d joins only Other, so d is a's friend but not a Family member and
        // can be added below.
        User b = TestEnv.signIn("phone-b");
        User d = TestEnv.signIn("phone-d");
        User a = TestEnv.signIn("phone-a");
        String family = TestEnv.album(a, "Family");
        join(b, family);
        join(d, TestEnv.album(a, "Other"));
        Album album = synced(a, family);
        // Family has no photos, so home is awaited with zero.
        Family.home(0);

        AlbumSettingActivity members = open(AlbumSettingActivity.class, new Intent()
                .putExtra(AlbumSettingActivity.extraAlbum, album));
        AlbumMembersFragment fragment = members.removeMemberFragment;
        // The list needs both members (a and b), and no loader may still be running before
        // positions are taken.
        TestEnv.await(() -> fragment.memberListAdapter.getCount() == 2
                && !fragment.getLoaderManager().hasRunningLoaders());
        RecyclerView grid = (RecyclerView) members.findViewById(R.id.recycler_view);
        // Actions, count, the two members, the add tile, then the management tile.
        Family.holder(grid, 5).itemView.findViewById(R.id.avatar).performClick();
        // Members start at position 2, after the actions and count tiles. If member 0 is b, b's
        // tile is at 2; otherwise a comes first and b is at 3.
        int position = fragment.memberListAdapter.getMember(0).getRemoteId().equals(b.getRemoteId()) ? 2 : 3;
        Family.holder(grid, position).itemView.findViewById(R.id.delete).performClick();
        assertTrue(TestEnv.runSaveService());
        // If the screen is still in edit mode, back leaves it before the add tile is used.
        if (fragment.editMode) {
            members.onBackPressed();
        }

        // The add tile sits right after the members. Once b is removed, the count is 1, so it is
        // at position 3.
        Family.holder(grid, 2 + fragment.memberListAdapter.getCount()).itemView.findViewById(R.id.avatar).performClick();
        // The add member screen is built from the Intent the members screen started.
        AddMemberActivity add = open(AddMemberActivity.class, shadowOf(members).getNextStartedActivity());
        // This runs the job the add member screen started when it opened.
        assertTrue(TestEnv.runSaveService());
        RecyclerView list = (RecyclerView) add.findViewById(R.id.recyclerView);
        TestEnv.await(() -> friend(list, d.getNickName()) != null);
        friend(list, d.getNickName()).addButton.performClick();
        assertTrue(TestEnv.runSaveService());

        // Sets compare membership without order: b is gone and d is in, both on the server and in
        // MemberDao.
        Set<String> server = new HashSet<>();
        for (MemberInfo member : TestEnv.albums(a).get(family).members) {
            server.add(member.user.userId);
        }
        Set<String> local = new HashSet<>();
        for (Member member : MemberDao.getByAlbumLocalId(album.getId())) {
            local.add(member.getRemoteId());
        }
        Set<String> expected = new HashSet<>(Arrays.asList(a.getRemoteId(), d.getRemoteId()));
        assertEquals(expected, server);
        assertEquals(expected, local);
    }

    @Test
    public void addMemberListsNoneOfTheFriendsOfAnAccountThatSignedOutOfThePhone() throws Exception {
        // d joins a's album Other, which makes d one of a's friends.
        User d = TestEnv.signIn("phone-d");
        User e = TestEnv.signIn("phone-e");
        User a = TestEnv.signIn("phone-a");
        join(d, TestEnv.album(a, "Other"));
        RecyclerView friendsOfA = addMember(synced(a, TestEnv.album(a, "Family")));
        TestEnv.await(() -> friend(friendsOfA, d.getNickName()) != null);
        // a signs out through the account screen, and the test waits until no current user is
        // stored.
        AccountInfoActivity info = open(AccountInfoActivity.class, new Intent());
        info.findViewById(R.id.account_logout).performClick();
        confirm();
        TestEnv.await(() -> AccountUtils.getCurrentUser(app) == null);

        // b signs in next on the same phone; e joins b's album, so e is b's friend.
        User b = TestEnv.signIn("phone-b");
        join(e, TestEnv.album(b, "Theirs"));
        RecyclerView friendsOfB = addMember(synced(b, TestEnv.album(b, "Ours")));
        // The test waits for at least one row, so the missing d below is not just a list that has
        // not loaded yet.
        TestEnv.await(() -> friendsOfB.getAdapter().getItemCount() > 0);
        assertNull(friend(friendsOfB, d.getNickName()));
        assertNotNull(friend(friendsOfB, e.getNickName()));
    }

    @Test
    public void theWeChatInviteSendsTheAlbumsLink() throws Exception {
        User a = TestEnv.signIn("phone-a");
        String family = TestEnv.album(a, "Family");
        Album album = synced(a, family);
        FamilyMemberActivity members = open(FamilyMemberActivity.class, new Intent().putExtra("album", album));

        members.findViewById(R.id.btn_invite).performClick();

        // The most recent request in sentRequests is the one the invite button sent.
        SendMessageToWX.Req sent = (SendMessageToWX.Req) WXApiStandIn.sentRequests.get(WXApiStandIn.sentRequests.size() - 1);
        String link = ((WXWebpageObject) sent.message.mediaObject).webpageUrl;
        // The link must equal the shared URL builder's output and end in albumId= followed by the
        // album's remote id.
        assertEquals(ShareUrlBuilder.buildShareUrl(family), link);
        assertTrue(link.endsWith("albumId=" + family));
    }

    @Test
    public void twoSelectedPhotosAreDeletedFromTheServerAndTheDatabase() throws Exception {
        User a = TestEnv.signIn("phone-a");
        String family = TestEnv.album(a, "Family");
        TestEnv.photo(a, family, "md5-1");
        TestEnv.photo(a, family, "md5-2");
        String kept = TestEnv.photo(a, family, "md5-3");
        Album album = synced(a, family);
        PhotoManagerActivity manager = open(PhotoManagerActivity.class, new Intent().putExtra("album_obj", album));
        // The fragment lists four entries for three photos; the selection loop below starts at
        // position 1.
        TestEnv.await(() -> manager.albumFragment.photos.size() == 4);
        RecyclerView grid = (RecyclerView) manager.findViewById(R.id.recyclerView);

        // The loop walks positions from 1 and taps the first two photos that are not kept. If kept
        // sits at position 2, it taps positions 1 and 3.
        for (int position = 1, chosen = 0; chosen < 2; position++) {
            if (!kept.equals(manager.albumFragment.photos.get(position).getRemoteId())) {
                Family.tapAnimated(((PhotoViewHolder) Family.holder(grid, position)).colorView);
                chosen++;
            }
        }
        // The delete bar shows once photos are selected.
        assertEquals(View.VISIBLE, manager.findViewById(R.id.action_bottombar).getVisibility());
        manager.findViewById(R.id.action_bottombar).performClick();
        confirm();
        // The selection is cleared once the deletion has succeeded.
        TestEnv.await(() -> manager.selectedPhotos.isEmpty());

        // Only the kept photo may remain, both on the server and in PhotoDao.
        AlbumDetail server = TestEnv.albums(a).get(family);
        assertEquals(1, server.photos.length);
        assertEquals(kept, server.photos[0].photoId);
        List<Photo> local = PhotoDao.getByAlbumLocalId(album.getId());
        assertEquals(1, local.size());
        assertEquals(kept, local.get(0).getRemoteId());
    }

    /** The friend list of add member, opened from the album's member settings, once its friend sync has run. */
    private RecyclerView addMember(Album album) {
        // Opens member settings the same way aMemberIsRemovedAndAFriendIsAdded does.
        AlbumSettingActivity members = open(AlbumSettingActivity.class, new Intent()
                .putExtra(AlbumSettingActivity.extraAlbum, album));
        AlbumMembersFragment fragment = members.removeMemberFragment;
        // At least one member is required, and all loaders must have finished, before the add tile
        // position is computed.
        TestEnv.await(() -> fragment.memberListAdapter.getCount() > 0
                && !fragment.getLoaderManager().hasRunningLoaders());
        RecyclerView grid = (RecyclerView) members.findViewById(R.id.recycler_view);
        // The add tile follows the members. With only the creator as a member, it is at 2 + 1 = 3.
        Family.holder(grid, 2 + fragment.memberListAdapter.getCount()).itemView.findViewById(R.id.avatar).performClick();
        AddMemberActivity add = open(AddMemberActivity.class, shadowOf(members).getNextStartedActivity());
        // This runs the add screen's friend sync before its list is returned.
        assertTrue(TestEnv.runSaveService());
        return (RecyclerView) add.findViewById(R.id.recyclerView);
    }

    /** The row of the friend list that shows this nickname, or null. */
    private static FriendViewHolder friend(RecyclerView list, String nickName) {
        // Family.holder lays the list out 20000 pixels tall, so every adapter position is tried in
        // turn; if no nickname matches, the result is null.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            FriendViewHolder row = (FriendViewHolder) Family.holder(list, position);
            if (nickName.equals(row.nickName.getText().toString())) {
                return row;
            }
        }
        return null;
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start and resume before it is returned.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Runs TestEnv.await once after setup, before the caller touches the screen.
        TestEnv.await(() -> true);
        return activity;
    }

    private AlbumSettingActivityNew settings(Album album) {
        return open(AlbumSettingActivityNew.class, new Intent()
                .putExtra(AlbumSettingActivityNew.EXTRA_ALBUM_KEY, album));
    }

    /** Types the new title into the rename dialog and confirms it. */
    private static void rename(AlbumSettingActivityNew settings, String title) {
        // Tapping the title opens the rename dialog, which is fetched as the latest dialog.
        settings.findViewById(R.id.title_of_setting).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.input_edit)).setText(title);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_input_confirm).performClick();
        TestEnv.await(() -> true);
    }

    private static void confirm() {
        // Confirms whichever dialog was shown last, such as a delete, photo deletion or logout
        // prompt.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        TestEnv.await(() -> true);
    }

    /** The user's albums, photos and members from the server into the database, as the album list syncs them. */
    private void sync(User user) throws Exception {
        // Starts the sync job for this user, and the assertion below requires a queued job to run.
        SaveServiceStarter.startSave(app, user, new SaveReceiver(null));
        assertTrue(TestEnv.runSaveService());
    }

    private Album synced(User user, String albumId) throws Exception {
        sync(user);
        // The sync has stored the album, so it can be found by its remote id with its local id
        // set.
        return AlbumDao.queryByRemoteId(albumId);
    }

    private static void join(User user, String albumId) throws Exception {
        // Only the remote id is set, as that is all shareAlbumSync is given here for joining.
        Album album = new Album();
        album.setRemoteId(albumId);
        // Runs through TestEnv.offMain, as Family does for its blocking API calls.
        TestEnv.offMain(() -> ApiRequests.shareAlbumSync(user, album));
    }
}
