/*
 * Handles progress messages for CreatePage. Message -1 shows the action sheet. Message 0 dismisses
 * it and shows a failure toast chosen by arg1; code 300000 also restarts at WelcomeActivity in a
 * cleared task. Every other message is ignored.
 */
package com.dalrifen.babyshow.createalbum;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.ui.ActivityTrace;
import com.dalrifen.babyshow.ui.UploadProgressHandler;
import com.dalrifen.babyshow.ui.activity.WelcomeActivity;
import com.dalrifen.babyshow.util.AppLog;
import com.dalrifen.babyshow.util.ToastHelper;

class ResultHandler extends UploadProgressHandler {

    final CreatePage owner;

    ResultHandler(final CreatePage owner, ActivityTrace trace) {
        super(trace);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case -1:
                owner.actionSheet.show();
                break;
            case 0:
                owner.actionSheet.dismiss();
                // arg1 carries the result code. Any code other than 200000 or 300000, zero
                // included, gets the default failure toast.
                int code = message.arg1;
                Context context = (Context) owner.host;
                switch (code) {
                    case 200000:
                        ToastHelper.getInstance().show(R.string.create_create_failed);
                        break;

                    case 300000:
                        ToastHelper.getInstance().show(R.string.create_create_failed_trick_device);
                        Intent intent = new Intent(context, WelcomeActivity.class);
                        // NEW_TASK with CLEAR_TASK starts WelcomeActivity in a fresh task and
                        // removes the existing activities, so back cannot return to them.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        AppLog.logError("creatpage", "" + context.getClass().getName());
                        context.startActivity(intent);
                        break;
                    default:
                        ToastHelper.getInstance().show(R.string.create_create_failed_default);
                        break;
                }
                break;
            default:
                break;
        }
    }
}
