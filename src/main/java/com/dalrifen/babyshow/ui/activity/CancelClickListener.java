/*
 * Dialog button handler that closes PhotoManagerActivity's confirmation dialog through
 * dismissConfirmDialog; the button index passed in is ignored.
 */
package com.dalrifen.babyshow.ui.activity;

import android.content.DialogInterface;

class CancelClickListener implements android.content.DialogInterface.OnClickListener {
    final PhotoManagerActivity activity;

    CancelClickListener(PhotoManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.dismissConfirmDialog();
    }
}
