/*
 * Follows a user from launch through sign-in, the choice of edition and joining albums, asserting
 * on the activity each step starts. Screens are built one at a time from the intent the previous
 * step started, read from the application's started-activity queue by next and awaitNext. A shared
 * album link is passed by openLink through WXApiStandIn.showMessage to WXEntryActivity and then on
 * to AddToAlbumActivity. The save job those screens start is run by TestEnv.runSaveService, and
 * the screen its result opens is checked. Albums are created and read on the server through
 * ApiRequests.
 */
package com.dalrifen.babyshow.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.TestEnv;
import com.dalrifen.babyshow.api.ApiRequests;
import com.dalrifen.babyshow.dao.AlbumDao;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.User;
import com.dalrifen.babyshow.util.AccountUtils;
import com.dalrifen.babyshow.util.ShareUrlBuilder;
import com.dalrifen.babyshow.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.WXApiStandIn;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Start, sign-in and first use, through the real screens, the stand-in WeChat and the server. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestEnv.reset();
    }

    @Test
    public void signedOutLaunchOpensTheWelcomeScreen() {
        assertEquals(WelcomeActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void signInAndEditionChoiceEndAtHomeWithTheDefaultAlbum() throws Exception {
        User user = TestEnv.signIn(new Intent());
        // Sign-in must leave exactly one account of the passport type in the AccountManager.
        assertEquals(1, AccountManager.get(app).getAccountsByType(app.getString(R.string.account_type_passport)).length);
        // The intent that sign-in started opens the edition choice; picking the normal layout must
        // lead home.
        SetAppStyleActivity style = Robolectric.buildActivity(SetAppStyleActivity.class, next()).setup().get();
        style.findViewById(R.id.layout_normal).performClick();

        Intent home = awaitNext();
        assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
        // The home intent carries the album that was made, stored locally with the default title
        // and readable on the server with result code 0.
        Album album = home.getParcelableExtra(AlbumListActivity.extraAlbum);
        assertEquals(app.getString(R.string.default_album_title), AlbumDao.queryByRemoteId(album.getRemoteId()).getTitle());
        assertEquals(0, TestEnv.offMain(() -> ApiRequests.getAlbumAtTime(user, album, 0L)).resultCode);
    }

    @Test
    public void signedInLaunchGoesStraightHome() {
        TestEnv.signIn(new Intent());
        // next() takes the screen started by sign-in off the queue, so that launch() reads the
        // splash's target and not it.
        next();
        assertEquals(HomePageActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void invitationSignInJoinsTheInvitersAlbum() throws Exception {
        String albumId = invitersAlbum("Grandma's album");
        openLink(albumId);
        // The sign-in is given the intent AddToAlbumActivity started, so the invitation from the
        // link comes before sign-in.
        TestEnv.signIn(next());
        SetAppStyleActivity style = Robolectric.buildActivity(SetAppStyleActivity.class, runSaveService()).setup().get();
        style.findViewById(R.id.layout_normal).performClick();

        // A second save job leads to the confirm screen, whose text must name the inviter's album
        // through the invite_content format.
        ConfirmLoginActivity confirm = Robolectric.buildActivity(ConfirmLoginActivity.class, runSaveService()).setup().get();
        assertEquals(app.getString(R.string.invite_content, "Grandma's album"),
                ((TextView) confirm.findViewById(R.id.invite_desc_text)).getText().toString());
        confirm.findViewById(R.id.invite_container).performClick();
        Intent album = next();
        assertEquals(AlbumListActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(albumId, ((Album) album.getParcelableExtra(AlbumListActivity.extraAlbum)).getRemoteId());
    }

    @Test
    public void signedInUserJoinsFromASharedLink() throws Exception {
        TestEnv.signIn(new Intent());
        next();
        String albumId = invitersAlbum("Cousins");
        openLink(albumId);
        // Already signed in, the save job must open the shared album straight away, carrying its
        // title.
        Intent album = runSaveService();
        assertEquals(AlbumListActivity.class.getName(), album.getComponent().getClassName());
        assertEquals("Cousins", ((Album) album.getParcelableExtra(AlbumListActivity.extraAlbum)).getTitle());
    }

    @Test
    public void expiredTokenSignsOutToTheWelcomeScreen() throws Exception {
        TestEnv.signIn(new Intent());
        next();
        String albumId = invitersAlbum("Cousins");
        // The environment is reset between the sign-in and the link, which is what the test relies
        // on for the stored token to fail.
        TestEnv.reset();
        openLink(albumId);
        Intent welcome = runSaveService();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        // The mask checks only that CLEAR_TASK is set; other flags may be present as well.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, welcome.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The main looper is run before the account check, so the sign-out work posted there has
        // happened.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(AccountUtils.getCurrentAccount(app));
    }

    /** The launcher's splash, past its delay: the screen it opens. */
    private Intent launch() {
        Robolectric.buildActivity(FlashActivity.class).setup();
        // Idling the main looper for two seconds runs past the splash's delay, so the screen it
        // opens is queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return next();
    }

    /** Another user's album, made through the API: its remote id. */
    private String invitersAlbum(String title) {
        User inviter = TestEnv.member("inviter-phone");
        Album album = new Album();
        album.setCreator(inviter.getRemoteId());
        album.setTitle(title);
        album.setDescription("");
        // The remote id is read from the albumDetail.info.title field of the create response, as
        // signIn in the photo test does.
        return TestEnv.offMain(() -> ApiRequests.getAlbumSync(inviter, album)).albumDetail.info.title;
    }

    /** The user opens the album's link in WeChat: it reaches the app as WeChat hands it on. */
    private void openLink(String albumId) {
        Robolectric.buildActivity(WXEntryActivity.class,
                WXApiStandIn.showMessage(app, ShareUrlBuilder.buildShareUrl(albumId))).create();
        // Both link screens are only created, which is enough for each to start the next intent or
        // save job.
        Robolectric.buildActivity(AddToAlbumActivity.class, next()).create();
    }

    /** Runs the SaveService job the screen started: the screen its result opens. */
    private Intent runSaveService() {
        // Fails the test if the job could not be run, then waits for the screen the job's result
        // started.
        assertTrue(TestEnv.runSaveService());
        return awaitNext();
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    private Intent awaitNext() {
        // Waits on a peek so the intent stays queued until next() takes it.
        TestEnv.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        return next();
    }
}
