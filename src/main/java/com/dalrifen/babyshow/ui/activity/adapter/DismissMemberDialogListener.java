/*
 * Dismiss button of MemberListAdapter's remove dialog; it cancels the adapter's pending dialog if
 * one is held and clears that reference.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.content.DialogInterface;

class DismissMemberDialogListener implements DialogInterface.OnClickListener {
    final MemberListAdapter adapter;

    DismissMemberDialogListener(MemberListAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(DialogInterface dialog, int which) {
        adapter.dismissPendingDialog();
    }

}
