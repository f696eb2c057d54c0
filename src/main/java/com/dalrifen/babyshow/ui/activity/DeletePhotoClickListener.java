/*
 * Opens PhotoManagerActivity for the current album when the delete-photo row is tapped, or shows a
 * toast if the album has no uploaded photos. Edit mode is ended first in both cases.
 */
package com.dalrifen.babyshow.ui.activity;

import com.dalrifen.babyshow.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalrifen.babyshow.analytics.UmengReporter;
import com.dalrifen.babyshow.util.AppLog;
import com.dalrifen.babyshow.util.ToastHelper;

class DeletePhotoClickListener implements View.OnClickListener {
	final MemberListAdapter adapter;
	DeletePhotoClickListener(MemberListAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {
		if (adapter.owner.editMode) { // 退出管理
			adapter.owner.setEditMode(false);
		}
		UmengReporter.reportEvent(380021);
		AppLog.logDebug("AlbumSetting", "delete_photo2::" + adapter.owner.isOwner + adapter.owner.album.hasUploadPhoto() + "::" + adapter.owner.album.getUploadPhotoCount());
		// Either test is enough: hasUploadPhoto false with a count of 3 still opens the manager;
		// only false together with 0 shows the toast.
		if (adapter.owner.album.hasUploadPhoto() || adapter.owner.album.getUploadPhotoCount() != 0) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// The album goes under the key album_obj, and the receiving activity must read that
			// same key.
			bundle.putParcelable("album_obj", adapter.owner.album);
			intent.putExtras(bundle);
			intent.setClass(adapter.owner.getActivity(), PhotoManagerActivity.class);
			adapter.owner.startActivity(intent);
		} else {
			ToastHelper.getInstance().show(R.string.tip_no_photo_delete);
		}
	}
}
