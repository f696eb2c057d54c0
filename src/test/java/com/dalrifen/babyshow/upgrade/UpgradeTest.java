package com.dalrifen.babyshow.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The server's offer of a newer version, the dialog it opens and the download's integrity check. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestEnv.reset();
    }

    private static Dialog upgradeDialog() {
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            TextView title = shown.findViewById(R.id.dialog_title);
            if (shown.isShowing() && title != null && "Version 2".contentEquals(title.getText())) {
                return shown;
            }
        }
        return null;
    }

    private Intent startedUpgrade() {
        for (Intent started : shadowOf(app).getAllStartedServices()) {
            if (SelfUpgradeIntentService.class.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
        }
        return null;
    }

    @Test
    public void anOfferedUpgradeOpensTheDialogAndItsDownloadStartsTheService() throws Exception {
        TestEnv.signIn("phone-1");
        String url = TestEnv.SERVER + "/files/babyshow-2.apk";
        AlbumServer.setNewestVersion(2, 1, "Version 2", "Faster uploads", url);
        // The home screen checks when the last check is more than 15 days old.
        AppPrefs.setLastUpgradeCheckTime(app, System.currentTimeMillis() - 16L * 24 * 3600 * 1000);
        Robolectric.buildActivity(AlbumListActivity.class).setup();

        TestEnv.await(() -> upgradeDialog() != null);
        upgradeDialog().findViewById(R.id.dialog_confirm).performClick();
        TestEnv.await(() -> startedUpgrade() != null);
        assertEquals(url, startedUpgrade().getStringExtra("key_url"));
    }

    @Test
    public void aDownloadThatIsNotThisAppsPackageIsNotInstalled() throws Exception {
        User user = TestEnv.signIn("phone-1");
        // A file the server serves, which is no package of this app.
        RequestFuture<ModifyUserInfoResponse> reply = RequestFuture.newFuture();
        RequestHelper.addRequest(ApiRequests.modifyUserInfo(user, null, "not a package".getBytes(), 1, reply, reply));
        String url = TestEnv.offMain(reply::get).friendInfo.avatarUrl;

        Intent intent = SelfUpgradeIntentService.createIntent(app, url);
        Robolectric.buildIntentService(SelfUpgradeIntentService.class, intent).create().get().onHandleIntent(intent);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
