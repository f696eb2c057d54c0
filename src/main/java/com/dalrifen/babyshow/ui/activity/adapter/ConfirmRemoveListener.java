/*
 * Confirm button of MemberListAdapter's remove dialog. It dispatches an album event with code 3
 * and the adapter's whole member list, then starts the remote delete of the single member through
 * deleteMember.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.content.DialogInterface;

import com.dalrifen.babyshow.model.Member;
import com.dalrifen.babyshow.ui.activity.AlbumEventDispatcher;

class ConfirmRemoveListener implements DialogInterface.OnClickListener {
    final MemberListAdapter adapter;
    private final Member member;

    ConfirmRemoveListener(MemberListAdapter adapter, Member member) {
        this.adapter = adapter;
        this.member = member;
    }


    public void onClick(DialogInterface dialogInterface, int i) {
        AlbumEventDispatcher.notifyAlbumPhotosLoaded(adapter.album, 3, adapter.members);
        adapter.deleteMember(member);
    }
}
