/*
 * Tests how the app surfaces a photo that another member added: the notification centre, the
 * background service that posts a system notification, and the new-photo pop-up. setUp builds the
 * shared starting point. Grandma uploads one photo to an album she shares with the signed-in user,
 * announces it to the server, and the user keeps both. Each test then reads the announcement
 * through one of the three routes and compares its title against the expected text held in news.
 */
package com.dalrifen.babyshow.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.android.volley.toolbox.RequestFuture;
import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.TestEnv;
import com.dalrifen.babyshow.api.ApiRequests;
import com.dalrifen.babyshow.dao.NotificationDao;
import com.dalrifen.babyshow.data.bean.NotificationBean;
import com.dalrifen.babyshow.event.message.GetNotifyMessageResponse;
import com.dalrifen.babyshow.event.message.NotificationPayload;
import com.dalrifen.babyshow.event.message.SendAlbumUpdateResponse;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.Photo;
import com.dalrifen.babyshow.model.User;
import com.dalrifen.babyshow.notify.KeepAliveNotifyService;
import com.dalrifen.babyshow.service.SaveServiceStarter;
import com.dalrifen.babyshow.util.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** New photos of another member: the notification centre, the background check and the pop-up. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    User grandma;
    User me;
    Album album;
    Photo photo;
    /**
     * The title every route is expected to show for grandma's single upload, built at the end of
     * setUp.
     */
    String news;

    /** Grandma's phone puts a photo into the family album and tells the family. */
    @Before
    public void setUp() throws Exception {
        TestEnv.reset();
        grandma = TestEnv.member("phone-grandma");
        me = TestEnv.signIn("phone-me");
        album = Family.album(grandma, me);
        photo = Family.putPhoto(grandma, album);
        RequestFuture<SendAlbumUpdateResponse> f = RequestFuture.newFuture();
        Family.call(ApiRequests.sendAlbumStatus(1, grandma, album, f, f), f);
        Family.keep(me, album, photo);
        // With a nickname N this reads "N added 1 photo to Baby", so tests compare the whole
        // string, including the count and the album name.
        news = grandma.getNickName() + " added 1 photo to Baby";
    }

    @Test
    public void centreListsTheServersNotificationsMarksThemReadAndOpensThePhoto() throws Exception {
        // what the home and album list screens do with the server's notifications
        RequestFuture<GetNotifyMessageResponse> f = RequestFuture.newFuture();
        ArrayList<NotificationBean> fetched = new ArrayList<>();
        // Each payload the server returns is wrapped in a NotificationBean so the save service can
        // store it the same way the list screens would.
        for (NotificationPayload p : Family.call(ApiRequests.sendUserStatus(me, 0, f, f), f).notifications) {
            fetched.add(new NotificationBean(p));
        }
        // The row count is taken before saving, so the assertion below shows that this save added
        // exactly one row rather than that rows already existed.
        int stored = NotificationDao.getInstance().getAll().size();
        SaveServiceStarter.startSavePhotos(Family.app(), null, fetched);
        // runSaveService is expected to report true before the store is checked, so the count
        // below is read after the save has run.
        assertTrue(TestEnv.runSaveService());
        assertEquals(stored + 1, NotificationDao.getInstance().getAll().size());
        // Seeds one unread notification so the next assertion can show that opening the centre
        // resets the counter to 0.
        AppPrefs.addNotifyCount(Family.app(), me.getRemoteId(), 1);

        NotifyCenterActivity centre = Robolectric.buildActivity(NotifyCenterActivity.class).setup().get();
        assertEquals(0, AppPrefs.getNotifyCount(Family.app(), me.getRemoteId()));
        // Rows are bound after setup returns, so the first child is read only once the
        // RecyclerView has laid one out.
        TestEnv.await(() -> centre.recyclerView.getChildCount() > 0);
        TextView newest = centre.recyclerView.getChildAt(0).findViewById(R.id.notification_title);
        assertEquals(news, newest.getText().toString());
        // After the centre has shown them, every stored notification is expected to carry channel
        // 1; the test takes this as marked read.
        for (NotificationBean read : NotificationDao.getInstance().getAll()) {
            assertEquals(1, read.getChannel());
        }

        centre.recyclerView.getChildAt(0).performClick();
        // Clicking the newest row must start PhotoViewActivity with the announced photo first in
        // its photo_list extra.
        Intent opened = shadowOf(centre).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), opened.getComponent().getClassName());
        List<Photo> photos = opened.getParcelableArrayListExtra("photo_list");
        assertEquals(photo.getRemoteId(), photos.get(0).getRemoteId());
    }

    /**
     * Returns the start intent the app already issued for KeepAliveNotifyService and runs the
     * service with it. A null intent fails the test, because the app is expected to start the
     * service on its own.
     */
    Intent startedByTheApp() {
        Intent start = TestEnv.started(KeepAliveNotifyService.class);
        assertNotNull(start);
        // startCommand(0, 1) calls onStartCommand with no flags and start id 1, as the first start
        // of the service would.
        Robolectric.buildService(KeepAliveNotifyService.class, start).create().startCommand(0, 1);
        return start;
    }

    @Test
    public void backgroundCheckPostsANotificationAndKeepsItselfAlive() {
        startedByTheApp(); // by DaemonManager when the app started
        NotificationManager manager = (NotificationManager) Family.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The service posts its notification in the background, so the test waits until the shadow
        // manager holds one.
        TestEnv.await(() -> shadowOf(manager).size() == 1);
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(news, shadowOf(posted).getContentTitle().toString());
        // The content text is the album's name, while the title carries the news sentence.
        assertEquals("Baby", shadowOf(posted).getContentText().toString());

        AlarmManager alarms = (AlarmManager) Family.app().getSystemService(Context.ALARM_SERVICE);
        // The service leaves an alarm scheduled; the connectivity broadcast that follows must also
        // bring it back.
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
        Family.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling the main looper delivers the broadcast to its receivers before the check that the
        // service was started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(TestEnv.started(KeepAliveNotifyService.class));
    }

    @Test
    public void popUpShowsTheNewPhotoAndOpensTheAlbumWhileNotificationsAreOff() {
        AppPrefs.setNewPhotoPopup(Family.app(), true);
        // With pop-ups on and system notifications off, the news can only reach the user through
        // PopWindowActivity, which the last assertion confirms.
        AppPrefs.setNewPhotoNotification(Family.app(), false);
        startedByTheApp();
        Family.home(1);
        // The pop-up is started from the application context, so the test waits on the
        // application's started activities rather than on an activity's.
        TestEnv.await(() -> shadowOf(Family.app()).peekNextStartedActivity() != null);
        Intent pop = shadowOf(Family.app()).getNextStartedActivity();
        assertEquals(PopWindowActivity.class.getName(), pop.getComponent().getClassName());

        PopWindowActivity window = Robolectric.buildActivity(PopWindowActivity.class, pop).setup().get();
        assertEquals("Baby", window.titleText.getText().toString());
        window.actionText.performClick();
        // Tapping the action closes the pop-up and hands over to the album page it started.
        assertTrue(window.isFinishing());
        ShareAlbumActivity page = Robolectric.buildActivity(ShareAlbumActivity.class,
                shadowOf(window).getNextStartedActivity()).setup().get();
        assertEquals(album.getRemoteId(), page.album.getRemoteId());
        assertEquals("Baby", page.shareFragment.titleView.getText().toString());
        // The album page fills its items after setup, so the test waits until grandma's photo is
        // among them.
        TestEnv.await(() -> page.shareFragment.items.contains(photo));
        NotificationManager manager = (NotificationManager) Family.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // No system notification may have been posted while the notification setting is off.
        assertEquals(0, shadowOf(manager).size());
    }
}
