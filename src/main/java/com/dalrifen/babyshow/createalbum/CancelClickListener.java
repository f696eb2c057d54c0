/*
 * Negative-button handler for the network confirmation dialog: it only closes that dialog and
 * sends nothing.
 */
package com.dalrifen.babyshow.createalbum;

import android.content.DialogInterface;

class CancelClickListener
  implements DialogInterface.OnClickListener
{
  CancelClickListener(SelectPage selectPage)
  {
      page = selectPage;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
      page.dismissDialog();
  }

  final SelectPage page;
}
