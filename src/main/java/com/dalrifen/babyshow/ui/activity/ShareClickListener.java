/*
 * Shares the album to WeChat as an app message. It builds the album's share URL and fills the
 * title and description formats from resources. It shows a toast when the WeChat send returns
 * false.
 */
package com.dalrifen.babyshow.ui.activity;

import com.dalrifen.babyshow.R;
import android.view.View;

import com.dalrifen.babyshow.util.ShareUrlBuilder;
import com.dalrifen.babyshow.util.ToastHelper;
import com.dalrifen.babyshow.wxapi.WeChatApiManager;

class ShareClickListener implements View.OnClickListener {
	final MemberListAdapter adapter;
	ShareClickListener(MemberListAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {
		if (adapter.owner.editMode) { // 退出管理
			adapter.owner.setEditMode(false);
		}
		
		String albumUrl = ShareUrlBuilder.buildShareUrl(adapter.owner.album.getRemoteId());
		
		String title = adapter.owner.getResources().getString(R.string.album_share_title_format);
		String description = adapter.owner.getResources().getString(R.string.album_share_description_format);
		title = String.format(title, adapter.owner.album.getTitle());
		// The description format takes two arguments in this order: the current user's nickname,
		// then the album's photo count.
		description = String.format(description, AlbumMembersFragment.currentUser.getNickName(), adapter.owner.album.getPhotoCount());
		
		boolean result = WeChatApiManager.getInstance(adapter.owner.getActivity()).sendAppData(title, description, albumUrl);
		if (!result) {
			ToastHelper.getInstance().show(R.string.not_support_wx);
		}
	}
}
