/*
 * Dialog button listener that calls logout on AccountInfoActivity for any button index.
 */
package com.dalrifen.babyshow.ui.activity;

import android.content.DialogInterface;

class LogoutClickListener
  implements DialogInterface.OnClickListener
{
  final AccountInfoActivity activity;

  LogoutClickListener(AccountInfoActivity paramAccountInfoActivity)
  {
    this.activity = paramAccountInfoActivity;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.activity.logout();
  }
}
