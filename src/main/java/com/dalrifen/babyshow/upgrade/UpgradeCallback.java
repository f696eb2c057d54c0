/*
 * Receives whether an update exists, together with the server response, which may be null.
 */
package com.dalrifen.babyshow.upgrade;

import com.dalrifen.babyshow.event.message.CheckUpdateResponse;

public interface UpgradeCallback {
    void onUpdateChecked(boolean hasUpdate, CheckUpdateResponse checkUpdateResponse);
}
