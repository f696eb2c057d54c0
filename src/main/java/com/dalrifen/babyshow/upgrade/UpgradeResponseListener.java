package com.dalrifen.babyshow.upgrade;

import com.a.a.x;
import com.dalrifen.babyshow.event.message.CheckUpdateResponse;

class UpgradeResponseListener implements x {
    final UpgradeChecker checker;

    UpgradeResponseListener(UpgradeChecker checker) {
        this.checker = checker;
    }

    /**
     * An update counts as available only when the response is non-null and has a non-empty
     * downloadUrl.
     */
    public void onSuccess(CheckUpdateResponse result) {
        if (this.checker.callback != null) {
            this.checker.callback.onUpdateChecked(result != null && result.downloadUrl != null && result.downloadUrl.length() > 0, result);
        }
    }

    @Override
    public void a(Object response) {
        onSuccess((CheckUpdateResponse) response);
    }
}
