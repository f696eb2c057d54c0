/*
 * Delete button of one row in AlbumMemberAdapter's delete mode. It records an analytics event and
 * opens the confirm dialog for the member captured when the row was bound.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.view.View;

import com.dalrifen.babyshow.analytics.UmengReporter;
import com.dalrifen.babyshow.model.Member;

class DeleteButtonClickListener implements View.OnClickListener {
    final AlbumMemberAdapter adapter;
    private final Member member;

    DeleteButtonClickListener(AlbumMemberAdapter adapter, Member member) {
        this.adapter = adapter;
        this.member = member;
    }

    public void onClick(View view) {
        UmengReporter.reportEvent(380018);
        adapter.confirmDelete(member);
    }
}
