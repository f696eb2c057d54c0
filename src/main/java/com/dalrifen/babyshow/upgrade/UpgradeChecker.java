/*
 * Asks the server whether a newer build exists and passes the answer to the current
 * UpgradeCallback. checkAsync stores the callback and queues a request through RequestHelper. The
 * listeners read callback only when the reply arrives, so after cancelCheck clears it a late reply
 * goes nowhere. A later checkAsync replaces the callback, so a reply still pending from an earlier
 * check reaches the new callback.
 */
package com.dalrifen.babyshow.upgrade;

import android.content.Context;
import android.content.pm.PackageManager;

import com.dalrifen.babyshow.api.ApiRequest;
import com.dalrifen.babyshow.app.GalleryAppImpl;
import com.dalrifen.babyshow.event.message.CheckUpdateRequest;
import com.dalrifen.babyshow.event.message.CheckUpdateResponse;
import com.dalrifen.babyshow.util.AppLog;
import com.dalrifen.babyshow.request.RequestHelper;

public class UpgradeChecker {
    UpgradeCallback callback = null;

    private int getVersionCode() {
        int versionCode = 0;
        try {
            return GalleryAppImpl.getAppContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A version code of 0 is sent when the app's own package cannot be found.
            return versionCode;
        }
    }

    private String getPackageName() {
        return GalleryAppImpl.getAppContext().getPackageName();
    }

    public synchronized void cancelCheck(Context context) {
        AppLog.logDebug("FlashActivity", "cancelCheck()");
        RequestHelper.cancel(context);
        this.callback = null;
    }

    public synchronized void checkAsync(Context context, UpgradeCallback upgradeCallback, boolean force) {
        AppLog.logDebug("FlashActivity", "checkAsyc()");
        this.callback = upgradeCallback;
        requestCheck(context, force);
    }

    public synchronized void requestCheck(Context context, boolean force) {
        CheckUpdateRequest r = new CheckUpdateRequest();
        r.clientType = 2;
        r.versionCode = getVersionCode();
        // The server base comes from the babyshow.server system property, with a built-in default.
        RequestHelper.addRequest(new ApiRequest(System.getProperty("babyshow.server", "http://api.upgrade.example"), "pmsessionserver", "CheckSoftUpdate", r, CheckUpdateResponse.class, new UpgradeResponseListener(this), new UpgradeErrorListener(this)));
    }
}
