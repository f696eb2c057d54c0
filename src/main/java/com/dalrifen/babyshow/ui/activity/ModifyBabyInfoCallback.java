package com.dalrifen.babyshow.ui.activity;

import com.dalrifen.babyshow.dao.BabyInfoDao;
import com.dalrifen.babyshow.event.message.BabyInfoResponse;
import com.dalrifen.babyshow.event.message.ModifyBabyInfoResponse;

/**
 * Applies a modify reply to the activity's babyInfo. Progress closes on every result.
 */
class ModifyBabyInfoCallback implements com.android.volley.Response.Listener   {

	final BabyAccountActivity activity;
	ModifyBabyInfoCallback(BabyAccountActivity activity) {
		this.activity = activity;
	}
	
	public void handleResponse(ModifyBabyInfoResponse response) {
		activity.dismissProgress();
		if (response.code == 0) {
			BabyInfoResponse updateInfo = response.data;
			// Success with a null data block leaves babyInfo unchanged.
			if(updateInfo != null){
				activity.babyInfo.setAccountId(activity.account.getRemoteId());
				activity.babyInfo.setRemoteId(updateInfo.remoteId);
				activity.babyInfo.setBirthday(updateInfo.birthday);
				activity.babyInfo.setNickName(updateInfo.nickName);
				activity.babyInfo.setStatus(updateInfo.status);
				activity.babyInfo.setAvatar(updateInfo.avatar);
				activity.refreshViews();
				// The record is stored after the views refresh, and under the current account's
				// remote id.
				BabyInfoDao.getInstance().insert(activity.babyInfo);
			}
		}
	}

	@Override
	public void onResponse(Object msg) {
		handleResponse((ModifyBabyInfoResponse) msg);
		
	}
	

}
