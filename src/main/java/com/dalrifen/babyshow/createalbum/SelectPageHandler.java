/*
 * Turns upload messages into UI updates on the selection page. What 0 re-enables the done button,
 * closes the wait dialog and picks a toast by arg1. What 2 closes the dialog, refreshes the album
 * and re-enables the button, and what -1 shows the dialog.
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

class SelectPageHandler extends UploadProgressHandler
{
  SelectPageHandler(SelectPage selectpage, ActivityTrace activityTrace)
  {
    super(activityTrace);
    this.page = selectpage;
  }

  @Override
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case SelectPage.MSG_DISMISS_WAIT_DIALOG: // 0
      page.actionText.setEnabled(true);
      page.waitDialog.dismiss();
      int appCode = msg.arg1;
      Context localContext = (Context)page.host;
      switch (appCode)
      {
      case 200000:
        ToastHelper.getInstance().show(R.string.toast_login_expired);
        return;
      case 300000: 
        ToastHelper.getInstance().show(R.string.toast_token_expired);
        // Code 300000 restarts at WelcomeActivity in a new task and clears every activity of the
        // existing task.
        Intent localIntent = new Intent(localContext, WelcomeActivity.class);
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        AppLog.logError("selectpage", localContext.getClass().getName());
        localContext.startActivity(localIntent);
        return;
      default:
        // Any other arg1, including 0, gets the general upload-failure toast.
        ToastHelper.getInstance().show(R.string.toast_upload_photo_failed);
      }
      return;

    case SelectPage.MSG_UPDATE_FINISHED: // 2
      page.waitDialog.dismiss();
      int code = msg.arg1;
      page.refreshAlbum();

      page.actionText.setEnabled(true);
      return;
    case SelectPage.MSG_SHOW_WAIT_DIALOG: // -1
      page.waitDialog.show();
      return;
    default:
      break;
    }
  }

  final SelectPage page;
}
