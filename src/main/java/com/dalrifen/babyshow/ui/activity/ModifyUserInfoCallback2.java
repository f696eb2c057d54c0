package com.dalrifen.babyshow.ui.activity;

import com.android.volley.Response;
import com.dalrifen.babyshow.event.message.ModifyUserInfoResponse;
import com.dalrifen.babyshow.util.AppPrefs;
import com.dalrifen.babyshow.util.Log2;

class ModifyUserInfoCallback2 implements Response.Listener {

    final SystemSettingActivity activity;

    ModifyUserInfoCallback2(SystemSettingActivity activity) {
        this.activity = activity;
    }

    public void onModifyResult(ModifyUserInfoResponse response) {
        Log2.logInfo("ModifyUserInfoRSP", "result" + response.resultCode);
        // Only result 0 clears the upload flag set in ConfirmModifyClickListener; any other code
        // leaves it set.
        if (response.resultCode == 0) {
            AppPrefs.setAppTypeUpload(activity.context, false);
        }
    }

    @Override
    public void onResponse(Object response) {
        // The response must be a ModifyUserInfoResponse, or the cast throws ClassCastException.
        onModifyResult((ModifyUserInfoResponse) response);
    }
}
