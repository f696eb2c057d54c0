/*
 * Confirm button of AlbumMemberAdapter's delete dialog. It shows the progress dialog before
 * starting the remote delete, so DeleteFriendCallback has a dialog to dismiss when the result
 * arrives.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.content.DialogInterface;

import com.dalrifen.babyshow.model.Member;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final AlbumMemberAdapter adapter;
    private final Member member;

    ConfirmDeleteListener(AlbumMemberAdapter adapter, Member member) {
        this.adapter = adapter;
        this.member = member;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        adapter.showProgressDialog();
        adapter.deleteMemberRemote(member);
    }
}
