/*
 * Dialog button listener that shows a downloading toast and then starts the upgrade described by
 * the check response held here.
 */
package com.dalrifen.babyshow.ui.activity;

import com.dalrifen.babyshow.R;
import android.content.DialogInterface;

import com.dalrifen.babyshow.event.message.CheckUpdateResponse;
import com.dalrifen.babyshow.util.AppLog;
import com.dalrifen.babyshow.util.ToastHelper;

class RetryClickListener
  implements DialogInterface.OnClickListener
{
  final AlbumListActivity albumListActivity;
  /**
   * Passed unchanged to startUpgrade on every click.
   */
  private final CheckUpdateResponse request;

  RetryClickListener(AlbumListActivity paramAlbumListActivity, CheckUpdateResponse paramCheckUpdateResponse)
  {
    this.albumListActivity = paramAlbumListActivity;
    this.request = paramCheckUpdateResponse;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    AppLog.logDebug(AlbumListActivity.LOG_TAG, "negativeButton.onClick()");
    ToastHelper.getInstance().show(R.string.downloading_upgrade);
    // Every click starts the upgrade again with the same response.
    this.albumListActivity.startUpgrade(this.request);
  }
}
