/*
 * Delete button of a MemberListAdapter row; it opens the remove confirmation for the member
 * captured when the row was bound.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.view.View;

import com.dalrifen.babyshow.model.Member;

class RemoveMemberClickListener implements View.OnClickListener {
    final MemberListAdapter adapter;
    private final Member member;

    RemoveMemberClickListener(MemberListAdapter adapter, Member member) {
        this.adapter = adapter;
        this.member = member;
    }

    public void onClick(View view) {
        adapter.confirmRemove(member);
    }
}
