/*
 * Handles the confirm button of ConfirmLoginActivity. Depending on the activity's distribution
 * value, it opens AlbumListActivity either to create an album or to show the album the user was
 * invited to. It then always closes the confirmation screen. Analytics events are sent only in
 * debug mode.
 */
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
		// distribution 0 opens album creation. distribution 1 opens the invited album, but only
		// when albumId is set.
		if (activity.distribution == 0) {
			if (GlobalSettings.isDebugMode()) {
				UmengReporter.reportEventName("newUser_createAlbum_start");
			}
			Intent intent = new Intent();
			intent.putExtra(AlbumListActivity.extraAction, 1);//创建专辑
			intent.setClass(activity, AlbumListActivity.class);
			activity.startActivity(intent);
		} else if (activity.distribution == 1 && !TextUtils.isEmpty(activity.albumId)) {
			if (GlobalSettings.isDebugMode()) {
				UmengReporter.reportEventName("newUser_beInvited_goCheck");
			}
			// The album is looked up in the local database by its remote id and passed whole as an
			// extra.
			Album album = AlbumDao.queryByRemoteId(activity.albumId);
			Intent intent = new Intent();
			intent.putExtra(AlbumListActivity.extraAction, 3);//被邀请
			intent.putExtra(AlbumListActivity.extraAlbum, album);
			intent.setClass(activity, AlbumListActivity.class);
			activity.startActivity(intent);			
		}
		
		activity.finish();
	}
}
