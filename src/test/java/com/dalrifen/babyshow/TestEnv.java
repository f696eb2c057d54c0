package com.dalrifen.babyshow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.provider.MediaStore;
import android.provider.Settings;
import android.net.Uri;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.RequestFuture;
import com.dalrifen.babyshow.api.ApiRequests;
import com.dalrifen.babyshow.app.DisplayState;
import com.dalrifen.babyshow.data.cache.AlbumDataManagerFactory;
import com.dalrifen.babyshow.data.cache.AlbumViewCache;
import com.dalrifen.babyshow.data.cache.BabyInfoManager;
import com.dalrifen.babyshow.data.cache.MemberCache;
import com.dalrifen.babyshow.data.cache.PhotoGroupManager;
import com.dalrifen.babyshow.data.info.AlbumInfo;
import com.dalrifen.babyshow.data.info.FriendInfo;
import com.dalrifen.babyshow.data.info.MemberInfo;
import com.dalrifen.babyshow.db.DatabaseHelper;
import com.dalrifen.babyshow.db.cache.CacheRepositoryProvider;
import com.dalrifen.babyshow.db.cache.EntityCache;
import com.dalrifen.babyshow.event.message.AlbumDetail;
import com.dalrifen.babyshow.event.message.AuthCodeResponse;
import com.dalrifen.babyshow.event.message.PacketInfo;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.Photo;
import com.dalrifen.babyshow.model.User;
import com.dalrifen.babyshow.request.RequestHelper;
import com.dalrifen.babyshow.service.AlbumSyncService;
import com.dalrifen.babyshow.service.SaveService;
import com.dalrifen.babyshow.service.SetViewstatusService;
import com.dalrifen.babyshow.standin.AlbumServer;
import com.dalrifen.babyshow.storage.db.impl.PhotoService;
import com.dalrifen.babyshow.ui.activity.AlbumEventDispatcher;
import com.dalrifen.babyshow.ui.activity.WelcomeActivity;
import com.dalrifen.babyshow.util.AccountUtils;
import com.dalrifen.babyshow.util.CallbackHolder;
import com.dalrifen.babyshow.wxapi.WXEntryActivity;
import com.dalrifen.babyshow.wxapi.WeChatApiManager;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * What the Robolectric tests share: the stand-in album server, started once per JVM before any
 * app class reads its address; a clean slate per test; users signed in through the API or the
 * screens; the app's services run as Android runs them; and blocking calls (the API's *Sync
 * helpers, the services built on them) run off the main thread while the main looper, on which
 * Volley delivers, keeps running.
 */
public final class TestEnv {

    public static final String SERVER;

    static {
        try {
            SERVER = AlbumServer.start();
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
        System.setProperty(AlbumServer.PROPERTY, SERVER);
    }

    /** The request queue of the test before: the application of each test makes its own. */
    private static RequestQueue lastQueue;

    private TestEnv() {
    }

    /**
     * Empties the server, the local tables and what lives as long as the app's process. A phone
     * runs one Application; here each test gets one, in one shared sandbox, and the statics below
     * would carry an earlier test's users, albums (keyed by server ids, which start again) and
     * contexts into it. The database helper stays, as the provider holds it: its rows go.
     */
    public static void reset() {
        // An answer to the test before reaches none of this test's screens.
        if (lastQueue != null) {
            lastQueue.cancelAll(request -> true);
        }
        lastQueue = ReflectionHelpers.getStaticField(RequestHelper.class, "requestQueue");
        AlbumServer.reset();
        SQLiteDatabase db = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        for (String table : new String[] {"album", "photo", "member", "friend", "babyinfo", "comment",
                "photofaver", "notification", "viewhistory_v2"}) {
            db.delete(table, null, null);
        }
        for (Class<?> singleton : new Class<?>[] {WeChatApiManager.class, EntityCache.class,
                CacheRepositoryProvider.class, AlbumInfo.class, MemberInfo.class, FriendInfo.class,
                PhotoService.class, PhotoGroupManager.class, AlbumDataManagerFactory.class, BabyInfoManager.class}) {
            ReflectionHelpers.setStaticField(singleton, "instance", null);
        }
        ReflectionHelpers.setStaticField(AccountUtils.class, "cachedUser", null);
        ReflectionHelpers.setField(MemberCache.getInstance(), "membersByAlbum", null);
        ReflectionHelpers.setField(AlbumViewCache.getInstance(), "viewsByAlbum", new HashMap<>());
        AlbumEventDispatcher.listeners.clear();
        CallbackHolder.clearListener();
        AlbumSyncService.albumMd5Cache.clear();
        AlbumSyncService.newPhotoAlbumIds.clear();
        DisplayState.store(null, 0, 0, 0, 0);
    }

    /** A family member's phone signed in at the server with a WeChat code (AuthCode). */
    public static User member(String deviceId) {
        RequestFuture<AuthCodeResponse> future = RequestFuture.newFuture();
        RequestHelper.addRequest(ApiRequests.registerDevice(deviceId, "code-" + deviceId, future, future));
        AuthCodeResponse response = offMain(future::get);
        User user = new User();
        user.setRemoteId(response.userInfo.userId);
        user.setAuthKey(response.authKey);
        user.setNickName(response.userInfo.nickName);
        user.setAvatarUrl(response.userInfo.avatarUrl);
        return user;
    }

    /** Signs the device's user in through the API and makes him this phone's account. */
    public static User signIn(String deviceId) {
        User user = member(deviceId);
        AccountUtils.saveUser(RuntimeEnvironment.getApplication(), user);
        return user;
    }

    /**
     * Signs in as a user does: the welcome screen's sign-in page (welcome may carry its extras),
     * the stand-in WeChat's answer through WXEntryActivity, AuthCode, the saved account. What the
     * welcome screen starts next stays the next started activity. The phone's ANDROID_ID, which
     * Robolectric leaves unset, names the device to the server.
     */
    public static User signIn(Intent welcome) {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "phone-1");
        ActivityController<WelcomeActivity> screen =
                Robolectric.buildActivity(WelcomeActivity.class, welcome.putExtra("page", 4)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        screen.get().findViewById(R.id.wechat_login_button).performClick();
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).create();
        screen.newIntent(shadowOf(app).getNextStartedActivity());
        await(() -> AccountUtils.getCurrentUser(app) != null);
        return AccountUtils.getCurrentUser(app);
    }

    /** The next start of that service the app asked for, or null; starts of other services are passed over. */
    public static Intent started(Class<?> service) {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (intent != null && !service.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    /**
     * Runs the next job the app gave SaveService as Android does: on the service's worker thread,
     * its result handed to the job's receiver on the main looper (Robolectric would call the
     * receiver on the worker). False when the app gave it none.
     */
    public static boolean runSaveService() {
        Intent job = started(SaveService.class);
        if (job == null) {
            return false;
        }
        ResultReceiver receiver = job.getParcelableExtra(SaveService.receiverExtra);
        if (receiver != null) {
            job.putExtra(SaveService.receiverExtra, new ResultReceiver(null) {
                @Override
                protected void onReceiveResult(int code, Bundle data) {
                    new Handler(Looper.getMainLooper()).post(() -> receiver.send(code, data));
                }
            });
        }
        SaveService service = Robolectric.buildIntentService(SaveService.class, job).create().get();
        offMain(() -> ReflectionHelpers.callInstanceMethod(service, "onHandleIntent",
                ReflectionHelpers.ClassParameter.from(Intent.class, job)));
        return true;
    }

    /** Runs SetViewstatusService on the next command the app sent it, as Android would. */
    public static void runViewStatusService() {
        Robolectric.buildService(SetViewstatusService.class, started(SetViewstatusService.class))
                .create().startCommand(0, 1);
    }

    /** An album the owner creates on the server; returns its id. */
    public static String album(User owner, String title) {
        Album album = new Album();
        album.setCreator(owner.getRemoteId());
        album.setTitle(title);
        album.setDescription("About " + title);
        return offMain(() -> ApiRequests.getAlbumSync(owner, album)).albumDetail.info.title;
    }

    /** Puts a three-byte photo into the album in one packet, as the uploader does; returns its id. */
    public static String photo(User owner, String albumId, String md5) {
        Photo photo = new Photo();
        photo.setAlbumRemoteId(albumId);
        photo.setMd5(md5);
        photo.setSize(3);
        PacketInfo all = new PacketInfo();
        all.packetSize = 3;
        return offMain(() -> {
            ApiRequests.uploadPhotoInfoSync(owner, photo, 1);
            ApiRequests.uploadPhotoFileSync(owner, photo, 1, all, new byte[] {1, 2, 3});
            return ApiRequests.uploadPhotoInfoSync(owner, photo, 1).photoInfo.photoId;
        });
    }

    /** The user's albums as the server holds them, by album id. */
    public static Map<String, AlbumDetail> albums(User user) {
        Map<String, AlbumDetail> albums = new HashMap<>();
        for (AlbumDetail detail : offMain(() -> ApiRequests.getTimeSync(user, 0)).albumDetails) {
            albums.put(detail.info.title, detail);
        }
        return albums;
    }

    /** A gallery row, as the media scanner would leave it, with a JPEG of width x 3/4 width. */
    /** A gallery row, as the media scanner would leave it, with a JPEG of width x 3/4 width. */
    public static Uri galleryPhoto(String name, long modified, int width) throws IOException {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DATE_ADDED, modified);
        values.put(MediaStore.Images.Media.DATE_MODIFIED, modified);
        values.put(MediaStore.Images.Media.DATE_TAKEN, modified * 1000);
        values.put(MediaStore.Images.Media.SIZE, 40000 + width);
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        ContentValues type = new ContentValues();
        type.put("media_type", 1);
        resolver.update(uri, type, null, null);
        resolver.notifyChange(uri, null);
        Cursor cursor = resolver.query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null);
        cursor.moveToFirst();
        File file = new File(cursor.getString(0));
        cursor.close();
        file.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(width, width * 3 / 4, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(width);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, random.nextInt());
            }
        }
        ImageIO.write(image, "jpg", file);
        return uri;
    }

    /** Runs the main looper until the condition holds; fails after 30 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs a blocking call on its own thread, as the app does, idling the main looper until it ends. */
    public static <T> T offMain(Callable<T> blocking) {
        FutureTask<T> task = new FutureTask<>(blocking);
        new Thread(task, "test-call").start();
        long end = System.currentTimeMillis() + 30000;
        try {
            while (!task.isDone()) {
                shadowOf(Looper.getMainLooper()).idle();
                if (System.currentTimeMillis() > end) {
                    task.cancel(true);
                    throw new AssertionError("blocking call did not end");
                }
                Thread.sleep(5);
            }
            shadowOf(Looper.getMainLooper()).idle();
            return task.get();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        } catch (ExecutionException e) {
            throw new AssertionError(e.getCause());
        }
    }
}
