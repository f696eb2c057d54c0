/*
 * Handles the server's reply to editing a baby's info in BabyAccountActivity, closing the loading
 * dialog on every reply. When the code is zero and data is present, it copies the returned values
 * into the shared babyInfo bean. It then redraws the activity and saves the bean to BabyInfoDao
 * and the BabyInfoManager cache.
 */
package com.dalrifen.babyshow.ui.activity;

import com.dalrifen.babyshow.dao.BabyInfoDao;
import com.dalrifen.babyshow.data.cache.BabyInfoManager;
import com.dalrifen.babyshow.event.message.BabyInfoResponse;
import com.dalrifen.babyshow.event.message.ModifyBabyInfoResponse;

class ModifyBabyInfoCallback implements com.android.volley.Response.Listener   {

	final BabyAccountActivity activity;
	ModifyBabyInfoCallback(BabyAccountActivity activity) {
		this.activity = activity;
	}
	
	public void handleResponse(ModifyBabyInfoResponse response) {
		// The dialog is dismissed before the code check, so a nonzero or empty reply does not
		// leave it open.
		activity.dismissLoadingDialog();
		if (response.code == 0) {
			BabyInfoResponse updateInfo = response.data;
			if(updateInfo != null){
				// BabyInfoBean's fields by meaning (dao/BabyInfoDao): name = account, gender = baby
				// id, weight = birthday, birthday = nickname, age = sex, height = avatar URL.
				activity.babyInfo.setName(activity.user.getRemoteId());
				// parseInt throws NumberFormatException if remoteId is not a decimal integer,
				// leaving the bean partly updated.
				activity.babyInfo.setGender(Integer.parseInt(updateInfo.remoteId));
				activity.babyInfo.setWeight(updateInfo.birthday);
				activity.babyInfo.setBirthday(updateInfo.nickName);
				activity.babyInfo.setAge(updateInfo.status);
				activity.babyInfo.setHeight(updateInfo.avatar);
				activity.refreshView();
				BabyInfoDao.getInstance().insert(activity.babyInfo);
				BabyInfoManager.getInstance().addBabyInfo(activity.babyInfo);
			}
		}
	}

	@Override
	public void onResponse(Object msg) {
		handleResponse((ModifyBabyInfoResponse) msg);
		
	}
	

}
