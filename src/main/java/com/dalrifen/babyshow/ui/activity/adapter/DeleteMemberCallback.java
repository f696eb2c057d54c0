/*
 * Handles the result of a member delete started by MemberListAdapter.deleteMember. It dismisses
 * the progress dialog for any result and ignores the result when the adapter has no context. On
 * code 0 it dispatches the album event, clears the invited flag stored for the current user, and
 * removes the member from the adapter and then from MemberCache.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.os.Bundle;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.data.cache.MemberCache;
import com.dalrifen.babyshow.model.Member;
import com.dalrifen.babyshow.service.ServiceCallback;
import com.dalrifen.babyshow.ui.activity.AlbumEventDispatcher;
import com.dalrifen.babyshow.util.AppPrefs;
import com.dalrifen.babyshow.util.ToastHelper;

import java.util.ArrayList;

class DeleteMemberCallback implements ServiceCallback {
    final MemberListAdapter adapter;
    private final ArrayList list;
    private final Member member;

    DeleteMemberCallback(MemberListAdapter adapter, ArrayList list, Member member) {
        this.adapter = adapter;
        this.list = list;
        this.member = member;
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        adapter.dismissProgressDialog();
        if(adapter.context == null) {
            return;
        }

        switch(resultCode) {
            case 0:
                AlbumEventDispatcher.notifyAlbumPhotosLoaded(adapter.album, 3, list);
                AppPrefs.setInvited(adapter.context, adapter.currentUser.getRemoteId(), false);
                adapter.removeMember(member);
                MemberCache.getInstance().removeMember(member);
                break;
            default:
                // Any non-zero code shows a toast built from the network error format and the
                // member's nickname, and the list is left unchanged.
                String errorTmp = adapter.context.getString(R.string.network_error_fmt);
                String errorMsg = String.format(errorTmp, new Object[]{
                    member.getNickName()
                });
                ToastHelper.getInstance().show(errorMsg);
                break;
        }
    }
}
