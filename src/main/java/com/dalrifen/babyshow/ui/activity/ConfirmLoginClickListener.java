package com.dalrifen.babyshow.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.dalrifen.babyshow.app.GlobalSettings;
import com.dalrifen.babyshow.dao.AlbumDao;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.analytics.UmengReporter;

class ConfirmLoginClickListener implements View.OnClickListener {
	
	final ConfirmLoginActivity activity;
	
	ConfirmLoginClickListener(ConfirmLoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// fromType 0 opens album creation. fromType 1 opens the invited album, but only when
		// albumRemoteId is set.
		if (activity.fromType == 0) {
			// The analytics events are sent only in debug mode.
			if (GlobalSettings.isDebugMode()) {
				UmengReporter.reportEventName("newUser_createAlbum_start");
			}
			Intent intent = new Intent();
			intent.putExtra(AlbumListActivity.EXTRA_MODE, 1);//创建专辑
			intent.setClass(activity, AlbumListActivity.class);
			activity.startActivity(intent);
		} else if (activity.fromType == 1 && !TextUtils.isEmpty(activity.albumRemoteId)) {
			if (GlobalSettings.isDebugMode()) {
				UmengReporter.reportEventName("newUser_beInvited_goCheck");
			}
			Album album = AlbumDao.queryByRemoteId(activity.albumRemoteId);
			Intent intent = new Intent();
			intent.putExtra(AlbumListActivity.EXTRA_MODE, 3);//被邀请
			intent.putExtra(AlbumListActivity.EXTRA_ALBUM, album);
			intent.setClass(activity, AlbumListActivity.class);
			activity.startActivity(intent);			
		}
		
		// The activity finishes in every case, even when neither branch started an activity.
		activity.finish();
	}
}
