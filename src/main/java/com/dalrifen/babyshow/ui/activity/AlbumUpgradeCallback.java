/*
 * Handles the result of an upgrade check for AlbumListActivity; showProgress marks a check that
 * showed a loading dialog.
 */
package com.dalrifen.babyshow.ui.activity;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.event.message.CheckUpdateResponse;
import com.dalrifen.babyshow.upgrade.UpgradeCallback;
import com.dalrifen.babyshow.util.ToastHelper;

class AlbumUpgradeCallback
  implements UpgradeCallback
{
  final AlbumListActivity activity;
  private final boolean showProgress;

  AlbumUpgradeCallback(AlbumListActivity paramAlbumListActivity, boolean paramBoolean)
  {
    this.activity = paramAlbumListActivity;
    this.showProgress = paramBoolean;
  }

  @Override
  public void onUpdateChecked(boolean paramBoolean, CheckUpdateResponse paramCheckUpdateResponse)
  {
    // With showProgress, the loading dialog is dismissed whatever the result.
    if (this.showProgress)
      this.activity.dismissLoading();
    // An available upgrade shows the dialog even when showProgress is false.
    if (paramBoolean)
    {
      this.activity.showUpgradeDialog(paramCheckUpdateResponse);
      return;
    }
    // The no-upgrade toast appears only for a check that showed progress.
    if (this.showProgress)
      ToastHelper.getInstance().show(R.string.no_upgrade);
  }
}
