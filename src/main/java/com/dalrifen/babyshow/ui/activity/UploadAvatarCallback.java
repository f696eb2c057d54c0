/*
 * Handles the reply to an avatar upload from AccountInfoActivity and closes the progress view on
 * every reply. On result code zero it stores the returned avatar URL on the user, saves the user
 * and refreshes the views. Any other code only shows a toast.
 */
package com.dalrifen.babyshow.ui.activity;

import com.dalrifen.babyshow.event.message.ModifyUserInfoResponse;
import com.dalrifen.babyshow.model.User;
import com.dalrifen.babyshow.util.AccountUtils;
import com.dalrifen.babyshow.util.AppLog;
import com.dalrifen.babyshow.util.ToastHelper;

class UploadAvatarCallback implements com.android.volley.Response.Listener {

	final AccountInfoActivity activity;
	private final User user;
	UploadAvatarCallback(AccountInfoActivity activity, User user) {
		this.activity = activity;
		this.user = user;
	}

	public void handleResponse(ModifyUserInfoResponse response) {
		AppLog.logInfo(AccountInfoActivity.TAG, "result" + response.resultCode);
		// This runs before the code check, so the progress view closes on both outcomes.
		activity.dismissProgress();
		if (response.resultCode == 0) {
			ToastHelper.getInstance().show("\u4e0a\u4f20\u5934\u50cf\u6210\u529f");
			// On code zero, friendInfo is read with no null check, so a successful reply must
			// include it.
			AppLog.logInfo(AccountInfoActivity.TAG, "avataurl:" + response.friendInfo.avatarUrl);
			AppLog.logInfo(AccountInfoActivity.TAG, "nickname:" + response.friendInfo.nickName);
			user.setAvatarUrl(response.friendInfo.avatarUrl);
			AccountUtils.saveUser(activity, user);
			activity.refreshViews();
		} else {
			ToastHelper.getInstance().show("\u4e0a\u4f20\u5934\u50cf\u5931\u8d25");
		}
	}

	@Override
	public void onResponse(Object msg) {
		handleResponse((ModifyUserInfoResponse) msg);
	}
}
