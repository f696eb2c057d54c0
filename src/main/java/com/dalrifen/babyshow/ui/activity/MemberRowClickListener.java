/*
 * When the member row is tapped, leaves edit mode if it is on, then asks the members fragment to
 * leave the album.
 */
package com.dalrifen.babyshow.ui.activity;

import android.view.View;

class MemberRowClickListener implements View.OnClickListener {
	final MemberListAdapter adapter;
	MemberRowClickListener(MemberListAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {
		if (adapter.owner.editMode) { // 退出管理
			adapter.owner.setEditMode(false);
		}
		adapter.owner.leaveAlbum();
	}
}
