package com.dalrifen.babyshow.ui.activity;

import android.content.Context;

import com.android.volley.Response;
import com.dalrifen.babyshow.event.message.ModifyUserInfoResponse;
import com.dalrifen.babyshow.util.AppPrefs;
import com.dalrifen.babyshow.util.AppLog;

class ModifyUserInfoCallback implements Response.Listener {

    final Context context;

    ModifyUserInfoCallback(Context context) {
        this.context = context;
    }

    public void onModifyResult(ModifyUserInfoResponse response) {
        AppLog.logInfo("ModifyUserInfoRSP", "result" + response.resultCode);
        // Only result 0 clears the upload flag set when the edition was chosen; any other code
        // leaves it set.
        if (response.resultCode == 0) {
            AppPrefs.setAppTypeUpload(context, false);
        }
    }

    @Override
    public void onResponse(Object response) {
        // The response must be a ModifyUserInfoResponse, or the cast throws ClassCastException.
        onModifyResult((ModifyUserInfoResponse) response);
    }
}
