package com.dalrifen.babyshow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.provider.Settings;

import com.dalrifen.babyshow.db.DatabaseHelper;
import com.dalrifen.babyshow.model.User;
import com.dalrifen.babyshow.standin.AlbumServer;
import com.dalrifen.babyshow.ui.activity.WelcomeActivity;
import com.dalrifen.babyshow.util.AccountUtils;
import com.dalrifen.babyshow.wxapi.WXEntryActivity;
import com.dalrifen.babyshow.wxapi.WeChatApiManager;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * What every test shares: the stand-in album server (started once, before any app class reads its
 * address), and waiting for work that other threads hand back to the main looper.
 */
public final class TestEnv {
    public static final String SERVER;

    static {
        try {
            SERVER = AlbumServer.start();
        } catch (java.io.IOException e) {
            throw new ExceptionInInitializerError(e);
        }
        System.setProperty(AlbumServer.PROPERTY, SERVER);
    }

    private static final ExecutorService background = Executors.newCachedThreadPool();

    private TestEnv() {
    }

    /**
     * Forgets everything the server holds, the local tables, and what the app keeps in static
     * fields for the life of its one Application on a phone, where here each test has an
     * Application of its own: the database helper, the user AccountUtils remembers and the WeChat
     * API bound to the first Application.
     */
    public static void reset() {
        AlbumServer.reset();
        SQLiteDatabase db = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        for (String table : new String[] {"album", "photo", "member", "friend", "babyinfo", "comment",
                "photofaver", "notification", "viewhistory_v2"}) {
            db.delete(table, null, null);
        }
        ReflectionHelpers.setStaticField(AccountUtils.class, "cachedUser", null);
        ReflectionHelpers.setStaticField(WeChatApiManager.class, "instance", null);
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

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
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

    /** Runs a blocking call on a background thread, as the app does, while the main looper delivers. */
    public static <T> T offMain(Callable<T> call) throws Exception {
        final Future<T> result = background.submit(call);
        await(result::isDone);
        return result.get();
    }
}
