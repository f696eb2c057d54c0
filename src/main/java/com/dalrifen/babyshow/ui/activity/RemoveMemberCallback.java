/*
 * Handles the service answer to removing one member, started by AlbumMembersFragment.removeMember.
 * If the fragment is no longer attached to an activity, it only logs a warning. On success it
 * reports an event and passes the one-item selection to AlbumEventDispatcher with kind 3. On any
 * nonzero code it shows removeMemberFormat filled with the member's nickname.
 */
package com.dalrifen.babyshow.ui.activity;

import android.os.Bundle;

import com.dalrifen.babyshow.analytics.UmengReporter;
import com.dalrifen.babyshow.model.Member;
import com.dalrifen.babyshow.service.ServiceCallback;
import com.dalrifen.babyshow.util.AppLog;
import com.dalrifen.babyshow.util.ToastHelper;

import java.util.ArrayList;

class RemoveMemberCallback implements ServiceCallback {
    final AlbumMembersFragment fragment;
    private final ArrayList	members;
    private final Member member;

    RemoveMemberCallback(AlbumMembersFragment fragment, ArrayList list, Member member) { this.fragment = fragment; members = list; this.member = member; }

    @Override
    public void onResult(int resultCode, Bundle data) {
        if (fragment.getActivity() == null) {
            AppLog.logWarning(AlbumMembersFragment.TAG, "onReceiveResult getActivity() == null");
        } else {
            switch (resultCode) {
                case 0:
                    UmengReporter.reportEvent(380019);
                    AlbumEventDispatcher.notifyAlbumPhotosLoaded(fragment.album, 3,
                            members);
                    break;
                default:
                    String toast = String.format(fragment.removeMemberFormat, member.getNickName());
                    ToastHelper.getInstance().show(toast);
            }
        }
    }
}
