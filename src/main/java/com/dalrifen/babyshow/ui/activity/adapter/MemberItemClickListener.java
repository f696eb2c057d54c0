/*
 * Handles clicks on an AlbumMemberAdapter row and acts only on control items; clicks on real
 * members do nothing. The add item opens the add-member screen for the album. The manage and leave
 * items switch delete mode by rewriting the tail of the adapter's list.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.content.Intent;
import android.view.View;

import com.dalrifen.babyshow.analytics.UmengReporter;
import com.dalrifen.babyshow.model.Member;
import com.dalrifen.babyshow.ui.activity.AddMemberActivity;

class MemberItemClickListener implements View.OnClickListener {
    final AlbumMemberAdapter adapter;
    private final Member member;

    MemberItemClickListener(AlbumMemberAdapter adapter, Member member) {
        this.adapter = adapter;
        this.member = member;
    }

    public void onClick(View view) {
        if(member.getId() == AlbumMemberAdapter.ADD_BUTTON_ID) {
            UmengReporter.reportEvent(380016);
            UmengReporter.reportEventName("album_manage_addFriend_start");
            Intent intent = new Intent(adapter.context, AddMemberActivity.class);
            intent.putExtra(AddMemberActivity.EXTRA_ALBUM, adapter.album);
            intent.putExtra("from", 2);
            adapter.context.startActivity(intent);
        } else if(member.getId() == AlbumMemberAdapter.ENTER_DELETE_ID) {
            // Replace the "add" and "manage" items with the "exit manage" item
            adapter.members.remove(adapter.members.size() - 1);
            // Relies on fillPlaceholders having put add and then manage last, which holds whenever
            // the manage item exists. Example: [A, B, add, manage] becomes [A, B, exit].
            adapter.members.remove(adapter.members.size() - 1);
            Member newMember = new Member();
            newMember.setId(AlbumMemberAdapter.EXIT_DELETE_ID);
            adapter.members.add(newMember);
            adapter.inDeleteMode = true;
            adapter.notifyDataSetChanged();
        } else if(member.getId() == AlbumMemberAdapter.EXIT_DELETE_ID) {
            // Drops the leave item and lets fillPlaceholders count the remaining members, so [A,
            // B, exit] returns to [A, B, add, manage].
            adapter.members.remove(adapter.members.size() - 1);
            adapter.fillPlaceholders(adapter.members);
            adapter.inDeleteMode = false;
            adapter.notifyDataSetChanged();
        }
    }
}
