/*
 * Handles the server's reply to adding a baby's info for BabyAccountActivity. On a zero code it
 * copies the returned values into the activity's shared babyInfo bean. It then saves that bean to
 * BabyInfoDao and the BabyInfoManager cache and redraws the activity. Any other code is only
 * logged.
 */
package com.dalrifen.babyshow.ui.activity;

import com.dalrifen.babyshow.dao.BabyInfoDao;
import com.dalrifen.babyshow.data.cache.BabyInfoManager;
import com.dalrifen.babyshow.event.message.AddBabyInfoResponse;
import com.dalrifen.babyshow.event.message.BabyInfoResponse;
import com.dalrifen.babyshow.util.AppLog;

class AddBabyInfoCallback implements com.android.volley.Response.Listener {

	
	final BabyAccountActivity activity;
	AddBabyInfoCallback(BabyAccountActivity activity) {
		this.activity = activity;
	}
	
	public void handleResponse(AddBabyInfoResponse response) {
		
		if (response.code == 0) {
			BabyInfoResponse updateInfo = response.data;
			
			// BabyInfoBean's fields by meaning (dao/BabyInfoDao): name = account, gender = baby
			// id, weight = birthday, birthday = nickname, age = sex, height = avatar URL.
			activity.babyInfo.setName(activity.user.getRemoteId());
			// parseInt throws NumberFormatException if remoteId is not a decimal integer, which
			// stops the method before anything is saved.
			activity.babyInfo.setGender(Integer.parseInt(updateInfo.remoteId));
			activity.babyInfo.setWeight(updateInfo.birthday);
			activity.babyInfo.setBirthday(updateInfo.nickName);
			activity.babyInfo.setAge(updateInfo.status);
			activity.babyInfo.setHeight(updateInfo.avatar);
			BabyInfoDao.getInstance().insert(activity.babyInfo);
			BabyInfoManager.getInstance().addBabyInfo(activity.babyInfo);
			activity.refreshView();
			AppLog.logInfo(activity.className, "AddBabyInfo成功");
		} else {
			AppLog.logInfo(activity.className, "AddBabyInfo失败");
		}
	}

	@Override
	public void onResponse(Object msg) {
		// Volley passes the reply as Object, so this cast throws ClassCastException if the request
		// was made with another response type.
		handleResponse((AddBabyInfoResponse) msg);
		
	}
	

}
