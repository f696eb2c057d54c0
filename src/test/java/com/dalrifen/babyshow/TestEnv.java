package com.dalrifen.babyshow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.provider.Settings;

import com.android.volley.toolbox.RequestFuture;
import com.dalrifen.babyshow.api.ApiRequests;
import com.dalrifen.babyshow.db.DatabaseHelper;
import com.dalrifen.babyshow.event.message.AuthCodeResponse;
import com.dalrifen.babyshow.model.User;
import com.dalrifen.babyshow.request.RequestHelper;
import com.dalrifen.babyshow.standin.AlbumServer;
import com.dalrifen.babyshow.ui.activity.WelcomeActivity;
import com.dalrifen.babyshow.util.AccountUtils;
import com.dalrifen.babyshow.wxapi.WXEntryActivity;
import com.dalrifen.babyshow.wxapi.WeChatApiManager;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * What the Robolectric tests share: the stand-in album server, started once per JVM before any
 * app class reads its address; a clean slate per test; a user signed in through the API; and
 * blocking calls (the API's *Sync helpers, the services built on them) run off the main thread
 * while the main looper, on which Volley delivers, keeps running.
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

    private TestEnv() {
    }

    /**
     * Empties the server and the local tables. The database helper is a process-wide singleton,
     * so it outlives each test's application and keeps the rows of earlier tests.
     */
    public static void reset() {
        AlbumServer.reset();
        SQLiteDatabase db = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        for (String table : new String[] {"album", "photo", "member", "friend", "babyinfo", "comment",
                "photofaver", "notification", "viewhistory_v2"}) {
            db.delete(table, null, null);
        }
        // statics that live as long as the one Application on a phone; here each test has its own
        ReflectionHelpers.setStaticField(AccountUtils.class, "cachedUser", null);
        ReflectionHelpers.setStaticField(WeChatApiManager.class, "instance", null);
    }

    /** Signs the device's user in through AuthCode and makes him the current account. */
    public static User signIn(String deviceId) {
        RequestFuture<AuthCodeResponse> future = RequestFuture.newFuture();
        RequestHelper.addRequest(ApiRequests.registerDevice(deviceId, "code-" + deviceId, future, future));
        AuthCodeResponse response = offMain(future::get);
        User user = new User();
        user.setRemoteId(response.userInfo.userId);
        user.setAuthKey(response.authKey);
        user.setNickName(response.userInfo.nickName);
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
