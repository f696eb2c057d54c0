/*
 * Handles the result of a member delete started by AlbumMemberAdapter. The progress dialog is
 * dismissed first, whatever the result. Result code 0 counts as success, and any other code shows
 * an error toast that names the member.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.os.Bundle;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.analytics.UmengReporter;
import com.dalrifen.babyshow.data.cache.MemberCache;
import com.dalrifen.babyshow.model.Member;
import com.dalrifen.babyshow.service.ServiceCallback;
import com.dalrifen.babyshow.ui.activity.AlbumEventDispatcher;
import com.dalrifen.babyshow.util.ToastHelper;

import java.util.ArrayList;

class DeleteFriendCallback implements ServiceCallback {
    final AlbumMemberAdapter adapter;
    private final ArrayList list;
    private final Member member;

    DeleteFriendCallback(AlbumMemberAdapter adapter, ArrayList list, Member member) {
        this.adapter = adapter;
        this.list = list;
        this.member = member;
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        adapter.dismissProgressDialog();
        // Without a context the adapter cannot build messages, so the result is dropped once the
        // dialog is gone.
        if(adapter.context == null) {
            return;
        }

        switch(resultCode) {
            case 0:
                // On success the album event goes out with the one-element list first; then the
                // member is removed from the adapter, and after that from the shared MemberCache.
                UmengReporter.reportEvent(380019);
                UmengReporter.reportEventName("album_manage_delFriend");
                AlbumEventDispatcher.notifyAlbumPhotosLoaded(adapter.album, 3, list);
                adapter.removeMember(member);
                MemberCache.getInstance().removeMember(member);
                break;
            default:
                // The network error format is filled in with the member's nickname, and the list
                // is left unchanged.
                String errorTmp = adapter.context.getString(R.string.network_error_fmt);
                String errorMsg = String.format(errorTmp, new Object[]{
                    member.getNickName()
                });
                ToastHelper.getInstance().show(errorMsg);
                break;
        }
    }
}
