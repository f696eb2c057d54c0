package com.dalrifen.babyshow;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.toolbox.RequestFuture;
import com.dalrifen.babyshow.api.ApiRequests;
import com.dalrifen.babyshow.event.message.AuthCodeResponse;
import com.dalrifen.babyshow.model.User;
import com.dalrifen.babyshow.request.RequestHelper;
import com.dalrifen.babyshow.standin.AlbumServer;
import com.dalrifen.babyshow.util.AccountUtils;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.function.BooleanSupplier;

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

    /** Forgets everything the server holds. */
    public static void reset() {
        AlbumServer.reset();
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

    /** Signs in the device's user: the server's AuthCode answer, kept as the device account. */
    public static User signIn(String deviceId) throws Exception {
        RequestFuture<AuthCodeResponse> reply = RequestFuture.newFuture();
        RequestHelper.addRequest(ApiRequests.registerDevice(deviceId, "code", reply, reply));
        AuthCodeResponse answer = offMain(reply::get);
        User user = new User();
        user.setRemoteId(answer.userInfo.userId);
        user.setAuthKey(answer.authKey);
        user.setNickName(answer.userInfo.nickName);
        AccountUtils.saveUser(RuntimeEnvironment.getApplication(), user);
        return user;
    }
}
