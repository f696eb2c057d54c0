/*
 * Cancel listener for a progress dialog of AlbumListActivity. Cancelling stops the running upgrade
 * check, and does nothing when the activity has no upgradeChecker.
 */
package com.dalrifen.babyshow.ui.activity;

import android.content.DialogInterface;

class CancelProgressListener
  implements DialogInterface.OnCancelListener
{
  final AlbumListActivity albumListActivity;

  CancelProgressListener(AlbumListActivity paramAlbumListActivity)
  {
    this.albumListActivity = paramAlbumListActivity;
  }

  @Override
  public void onCancel(DialogInterface paramDialogInterface)
  {
    if (this.albumListActivity.upgradeChecker != null)
      this.albumListActivity.upgradeChecker.cancelCheck(this.albumListActivity);
  }
}
