/*
 * On any request error, reports no update with a null response, if the checker still has a
 * callback.
 */
package com.dalrifen.babyshow.upgrade;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UpgradeErrorListener implements Response.ErrorListener {
    final UpgradeChecker checker;

    UpgradeErrorListener(UpgradeChecker checker) {
        this.checker = checker;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (this.checker.callback != null) {
            this.checker.callback.onUpdateChecked(false, null);
        }
    }
}
