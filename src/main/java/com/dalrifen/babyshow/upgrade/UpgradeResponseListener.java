/*
 * Turns a successful reply into a callback result. An update exists only when the response is
 * non-null and has a non-empty downloadUrl, and nothing is delivered once the checker's callback
 * has been cleared.
 */
package com.dalrifen.babyshow.upgrade;

import com.android.volley.Response;
import com.dalrifen.babyshow.event.message.CheckUpdateResponse;

class UpgradeResponseListener implements Response.Listener {
    final UpgradeChecker checker;

    UpgradeResponseListener(UpgradeChecker checker) {
        this.checker = checker;
    }

    public void onSuccess(CheckUpdateResponse result) {
        if (this.checker.callback != null) {
            this.checker.callback.onUpdateChecked(result != null && result.downloadUrl != null && result.downloadUrl.length() > 0, result);
        }
    }

    @Override
    public void onResponse(Object response) {
        // A reply that is not a CheckUpdateResponse fails this cast.
        onSuccess((CheckUpdateResponse) response);
    }
}
