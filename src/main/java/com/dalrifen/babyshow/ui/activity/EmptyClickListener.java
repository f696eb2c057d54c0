/*
 * Dialog click listener whose onClick does nothing; on a standard alert dialog the click still
 * closes it.
 */
package com.dalrifen.babyshow.ui.activity;

import android.content.DialogInterface;

class EmptyClickListener
  implements DialogInterface.OnClickListener
{
  final AlbumListActivity albumListActivity;

  EmptyClickListener(AlbumListActivity paramAlbumListActivity)
  {
    this.albumListActivity = paramAlbumListActivity;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }
}
