/*
 * Cancel listener for a dialog of AlbumListActivity; cancelling only writes a debug line under the
 * activity's LOG_TAG.
 */
package com.dalrifen.babyshow.ui.activity;

import android.content.DialogInterface;

import com.dalrifen.babyshow.util.AppLog;

class LogCancelListener
  implements DialogInterface.OnCancelListener
{
  final AlbumListActivity albumListActivity;

  LogCancelListener(AlbumListActivity paramAlbumListActivity)
  {
    this.albumListActivity = paramAlbumListActivity;
  }

  @Override
  public void onCancel(DialogInterface paramDialogInterface)
  {
    AppLog.logDebug(AlbumListActivity.LOG_TAG, "cancelListener.onClick()");
  }
}
