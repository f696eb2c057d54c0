/*
 * Runs the self-upgrade flow under Robolectric against the in-memory AlbumServer. Each download is
 * first stored on that server through the avatar upload, so its URL serves known bytes. The first
 * test offers version 2 with that URL and opens AlbumListActivity. It then polls for the dialog,
 * confirms it and reads the SelfUpgradeIntentService intent that was started. The package manager
 * must be primed with downloadParsesAs before runUpgrade, because the service checks the parsed
 * archive before it starts an install. The second test skips the dialog and feeds the service a
 * download whose package name is not the app's.
 */
package com.dalrifen.babyshow.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.widget.TextView;

import com.android.volley.toolbox.RequestFuture;
import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.TestEnv;
import com.dalrifen.babyshow.api.ApiRequests;
import com.dalrifen.babyshow.event.message.ModifyUserInfoResponse;
import com.dalrifen.babyshow.model.User;
import com.dalrifen.babyshow.request.RequestHelper;
import com.dalrifen.babyshow.standin.AlbumServer;
import com.dalrifen.babyshow.ui.activity.AlbumListActivity;
import com.dalrifen.babyshow.util.AppPrefs;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

/** The server's offer of a newer version, the dialog it opens and the download's integrity check. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestEnv.reset();
    }

    /**
     * Scans every dialog Robolectric recorded as shown and picks one still showing whose
     * dialog_title reads exactly "Version 2", the title passed to setNewestVersion. It returns
     * null until then, so await can poll it.
     */
    private static Dialog upgradeDialog() {
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            TextView title = shown.findViewById(R.id.dialog_title);
            if (shown.isShowing() && title != null && "Version 2".contentEquals(title.getText())) {
                return shown;
            }
        }
        return null;
    }

    /**
     * Walks every service start recorded on the application shadow and matches the component's
     * class name. It returns the first SelfUpgradeIntentService start, or null before the confirm
     * click.
     */
    private Intent startedUpgrade() {
        for (Intent started : shadowOf(app).getAllStartedServices()) {
            if (SelfUpgradeIntentService.class.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
        }
        return null;
    }

    /** A file the stand-in serves, put there as an avatar: its address. */
    private static String served(User user, String content) throws Exception {
        // The future is both the success listener and the error listener, so get() yields the
        // response or throws the request's error.
        RequestFuture<ModifyUserInfoResponse> reply = RequestFuture.newFuture();
        RequestHelper.addRequest(ApiRequests.modifyUserInfo(user, null, content.getBytes(), 1, reply, reply));
        // The server keeps a non-empty avatar under /files/ and returns its URL in
        // friendInfo.avatarUrl, so the URL serves exactly the bytes of content.
        return TestEnv.offMain(reply::get).friendInfo.avatarUrl;
    }

    /**
     * What the package parser reports for the download, signed as the installed app is: the
     * host parses no archive itself.
     */
    private void downloadParsesAs(String packageName) {
        // The same Signature object goes on the installed package and on the parsed archive, so
        // only the package name can differ between them.
        Signature ours = new Signature("0a1b2c");
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        // This edits the package manager's own record of the installed app in place rather than a
        // copy.
        packages.getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {ours};
        PackageInfo archive = new PackageInfo();
        archive.packageName = packageName;
        archive.signatures = new Signature[] {ours};
        // Archive info is looked up by absolute path. It is registered at download/PhotoShare.apk
        // in the external cache when storage is mounted, else in the internal cache, and a file
        // parsed anywhere else gets none of it.
        File cache = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? app.getExternalCacheDir() : app.getCacheDir();
        packages.setPackageArchiveInfo(new File(new File(cache, "download"), "PhotoShare.apk").getAbsolutePath(), archive);
    }

    private void runUpgrade(Intent intent) {
        // onHandleIntent is protected, but the test shares the service's package. Calling it
        // directly runs the whole download and check synchronously on the test thread.
        Robolectric.buildIntentService(SelfUpgradeIntentService.class, intent).create().get().onHandleIntent(intent);
    }

    @Test
    public void anOfferedUpgradeOpensTheDialogAndItsDownloadIsInstalled() throws Exception {
        String url = served(TestEnv.signIn("phone-1"), "version 2");
        // Version 2 is offered to any client whose versionCode is below 2. Type 1 marks the offer
        // as optional.
        AlbumServer.setNewestVersion(2, 1, "Version 2", "Faster uploads", url);
        // The home screen checks when the last check is more than 15 days old.
        AppPrefs.setLastUpgradeCheckTime(app, System.currentTimeMillis() - 16L * 24 * 3600 * 1000);
        // setup() takes the activity through create, start and resume, which is where the home
        // screen runs its check.
        Robolectric.buildActivity(AlbumListActivity.class).setup();

        // The check and the dialog come back asynchronously, so the test polls instead of
        // asserting at once.
        TestEnv.await(() -> upgradeDialog() != null);
        upgradeDialog().findViewById(R.id.dialog_confirm).performClick();
        TestEnv.await(() -> startedUpgrade() != null);
        assertEquals(url, startedUpgrade().getStringExtra("key_url"));
        // Priming happens after the intent exists and before the service runs, so the downloaded
        // file is parsed as this app, signed alike.
        downloadParsesAs(app.getPackageName());
        runUpgrade(startedUpgrade());
        // getNextStartedActivity removes and returns the oldest recorded activity start.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install URI points at the downloaded file, and its bytes must equal the "version 2"
        // payload stored earlier.
        assertEquals("version 2", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath())));
    }

    @Test
    public void aDownloadThatIsNotThisAppsPackageIsNotInstalled() throws Exception {
        String url = served(TestEnv.signIn("phone-1"), "another app");
        // The signatures match and only the package name is foreign, so the name check alone must
        // stop the install.
        downloadParsesAs("com.example.other");
        runUpgrade(SelfUpgradeIntentService.createIntent(app, url));
        // Null means the service started no activity at all, so no install intent was sent.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
