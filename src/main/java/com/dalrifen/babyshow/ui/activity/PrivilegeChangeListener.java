/*
 * Reacts to the privilege switch only by turning off the members fragment's edit mode when it is
 * on.
 */
package com.dalrifen.babyshow.ui.activity;

import android.widget.CompoundButton;

class PrivilegeChangeListener implements CompoundButton.OnCheckedChangeListener {
	final MemberListAdapter adapter;
	PrivilegeChangeListener(MemberListAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (adapter.owner.editMode) { // 退出管理
			adapter.owner.setEditMode(false);
		}		
	}
}
